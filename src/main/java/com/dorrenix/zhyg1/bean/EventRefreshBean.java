/*
 * Event holding one flag, fixed at construction and read by isFresh.
 */
package com.dorrenix.zhyg1.bean;

/**
 * 刷新活动列表
 */
public class EventRefreshBean {
    private boolean isFresh;

    public EventRefreshBean(boolean isFresh) {
        this.isFresh = isFresh;
    }

    public boolean isFresh() {
        return isFresh;
    }
}
