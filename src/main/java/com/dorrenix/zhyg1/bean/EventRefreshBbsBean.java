package com.dorrenix.zhyg1.bean;

/**
 * Tells the article lists that an article changed: kind "readnum", "like" or "dislike", with the
 * new like or dislike status ("1" or "0") for the last two.
 */
public class EventRefreshBbsBean {
    private String articleId;
    private String kind;
    private String likeStatus;
    private String dislikeStatus;

    public EventRefreshBbsBean(String articleId, String kind) {
        this.articleId = articleId;
        this.kind = kind;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getKind() {
        return kind;
    }

    public String getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(String likeStatus) {
        this.likeStatus = likeStatus;
    }

    public String getDislikeStatus() {
        return dislikeStatus;
    }

    public void setDislikeStatus(String dislikeStatus) {
        this.dislikeStatus = dislikeStatus;
    }
}
