/*
 * Event holding an article id and its collect flag, both set only in the constructor and read back
 * through the two getters.
 */
package com.dorrenix.zhyg1.Event;

/**
 * An article was collected (1) or uncollected (0).
 */
public class ArticleCollectEvent {
    private String articleId;
    private int collect;

    public ArticleCollectEvent(String articleId, int collect) {
        this.articleId = articleId;
        this.collect = collect;
    }

    public String getArticleId() {
        return articleId;
    }

    public int getCollect() {
        return collect;
    }
}
