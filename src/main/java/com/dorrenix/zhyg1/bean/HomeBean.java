/*
 * Holds one content entry as a plain mutable bean: each field has a getter and setter that store
 * and return the value unchanged, and toString renders every field as text. Nothing is validated
 * or defaulted, so fields never set stay null for strings and 0 for numbers. Similar facts come in
 * mixed types, such as the String category settings beside the int item settings and a String
 * weightDate beside a long createDate, so code comparing them must convert first.
 */
package com.dorrenix.zhyg1.bean;

/**
 * 首页实体类
 */

public class HomeBean {

    /**
     * Width and its partner imageHeight are plain ints, so a missing dimension reads as 0 and
     * cannot be told apart from a real zero.
     */
    private int imageWidth;
    private String image;
    private String surveyId;
    private String articleName;
    /**
     * A count, separate from the allowComment setting below; an unset count also reads as 0.
     */
    private int comments;
    /**
     * Kept as a String while the item-level allowComment is an int, so comparing the two needs a
     * conversion, e.g. "1".equals(1) is false in Java.
     */
    private String categoryAllowComment;
    /**
     * No code here links weight to weightDate or orders entries by either.
     */
    private int weight;
    private int allowComment;
    private String title;
    private int imageHeight;
    private int collections;
    /**
     * Same String-versus-int split as categoryAllowComment, here against allowCollection.
     */
    private String categoryAllowCollection;
    private String id;
    private String weightDate;
    private String categoryId;
    private int allowCollection;
    private long createDate;
    /**
     * A bare int with no named values defined here; unset it reads as 0.
     */
    private int status;


    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(String surveyId) {
        this.surveyId = surveyId;
    }

    public String getArticleName() {
        return articleName;
    }

    public void setArticleName(String articleName) {
        this.articleName = articleName;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public String getCategoryAllowComment() {
        return categoryAllowComment;
    }

    public void setCategoryAllowComment(String categoryAllowComment) {
        this.categoryAllowComment = categoryAllowComment;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getAllowComment() {
        return allowComment;
    }

    public void setAllowComment(int allowComment) {
        this.allowComment = allowComment;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public int getCollections() {
        return collections;
    }

    public void setCollections(int collections) {
        this.collections = collections;
    }

    public String getCategoryAllowCollection() {
        return categoryAllowCollection;
    }

    public void setCategoryAllowCollection(String categoryAllowCollection) {
        this.categoryAllowCollection = categoryAllowCollection;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWeightDate() {
        return weightDate;
    }

    public void setWeightDate(String weightDate) {
        this.weightDate = weightDate;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public int getAllowCollection() {
        return allowCollection;
    }

    public void setAllowCollection(int allowCollection) {
        this.allowCollection = allowCollection;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "HomeBean{" +
                "imageWidth=" + imageWidth +
                ", image='" + image + '\'' +
                ", surveyId='" + surveyId + '\'' +
                ", articleName='" + articleName + '\'' +
                ", comments=" + comments +
                ", categoryAllowComment='" + categoryAllowComment + '\'' +
                ", weight=" + weight +
                ", allowComment=" + allowComment +
                ", title='" + title + '\'' +
                ", imageHeight=" + imageHeight +
                ", collections=" + collections +
                ", categoryAllowCollection='" + categoryAllowCollection + '\'' +
                ", id='" + id + '\'' +
                ", weightDate='" + weightDate + '\'' +
                ", categoryId='" + categoryId + '\'' +
                ", allowCollection=" + allowCollection +
                ", createDate=" + createDate +
                ", status=" + status +
                '}';
    }
}
