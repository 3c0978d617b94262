package com.dorrenix.zhyg1.Event;

import com.dorrenix.zhyg1.bean.CommentsListBean;

/**
 * A comment row's delete icon was tapped; the article screen deletes that comment.
 */
public class DelCommnetEvent {
    private CommentsListBean.CommentsBean commentsBean;

    public DelCommnetEvent(CommentsListBean.CommentsBean commentsBean) {
        this.commentsBean = commentsBean;
    }

    public CommentsListBean.CommentsBean getCommentsBean() {
        return commentsBean;
    }
}
