/*
 * Wraps one ArticleBean reference in a single object; the getter returns the very reference the
 * constructor or setter stored, with no copying.
 */
package com.dorrenix.zhyg1.Event;

import com.dorrenix.zhyg1.bean.ArticleBean;

/**
 * EventBus
 *首页跳转到新闻详情页
 */

public class ArticleIndexEvent {
    private ArticleBean articleIndexBean;

    public ArticleIndexEvent(ArticleBean articleIndexBean) {
        this.articleIndexBean = articleIndexBean;
    }


    public ArticleBean getArticleIndexBean() {
        return articleIndexBean;
    }

    public void setArticleIndexBean(ArticleBean articleIndexBean) {
        this.articleIndexBean = articleIndexBean;
    }
}
