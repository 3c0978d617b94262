package com.dorrenix.zhyg1.Event;

/**
 * An article's comments changed: type 1 after a comment was sent, 0 after one was deleted.
 */
public class BBsAddCommentEvent {
    private int type;
    private String articleId;

    public BBsAddCommentEvent(int type, String articleId) {
        this.type = type;
        this.articleId = articleId;
    }

    public int getType() {
        return type;
    }

    public String getArticleId() {
        return articleId;
    }
}
