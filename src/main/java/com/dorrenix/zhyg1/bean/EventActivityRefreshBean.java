/*
 * Event holding one flag, set only through the constructor and read back with isRefresh.
 */
package com.dorrenix.zhyg1.bean;

/**
 * 活动列表刷新后重新加载活动类型
 */
public class EventActivityRefreshBean {
    private boolean isRefresh;

    public EventActivityRefreshBean(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public boolean isRefresh() {
        return isRefresh;
    }
}
