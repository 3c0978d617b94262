/*
 * Gson target for one forum article, filled by field name and read through getters only. There are
 * no setters, so a change such as a new like count is not written back into this object.
 */
package com.dorrenix.zhyg1.bean;

/**
 * One forum article as the server sends it (getArticle); the field names are the wire names.
 */
public class ArticleBean {
    private String id;
    private String userId;
    private String userName;
    private String userPhoto;
    private String createDate;
    private String title;
    private String content;
    /**
     * Key imageUrl, while BbsBean's rows use imagesUrl; the two classes read different JSON keys.
     */
    private String imageUrl;
    /**
     * comments, likes and dislikes are int counts, but likeStatus and dislikeStatus below are
     * strings.
     */
    private int comments;
    private int likes;
    private int dislikes;
    /**
     * Compared as text, e.g. "1".equals(likeStatus), not as numbers.
     */
    private String likeStatus;
    private String dislikeStatus;
    private int readNum;
    /**
     * An int while the like states are strings, so each needs its own kind of comparison.
     */
    private int isCollect;
    private String categoryId;
    private String shareHtml;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getComments() {
        return comments;
    }

    public int getLikes() {
        return likes;
    }

    public int getDislikes() {
        return dislikes;
    }

    public String getLikeStatus() {
        return likeStatus;
    }

    public String getDislikeStatus() {
        return dislikeStatus;
    }

    public int getReadNum() {
        return readNum;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getShareHtml() {
        return shareHtml;
    }
}
