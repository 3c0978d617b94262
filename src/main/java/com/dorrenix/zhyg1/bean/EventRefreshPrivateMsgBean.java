package com.dorrenix.zhyg1.bean;

/**
 * Asks the private-message list to reload.
 */
public class EventRefreshPrivateMsgBean {
    private boolean refresh;

    public EventRefreshPrivateMsgBean(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
