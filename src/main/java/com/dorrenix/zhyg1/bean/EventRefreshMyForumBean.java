/*
 * Carries a single boolean refresh flag, fixed at construction and changeable afterwards through
 * the setter.
 */
package com.dorrenix.zhyg1.bean;

/**
 * 重新加载我发的帖
 */

public class EventRefreshMyForumBean {
    private boolean isRefresh;

    public boolean isRefresh() {
        return isRefresh;
    }

    public EventRefreshMyForumBean(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
}
