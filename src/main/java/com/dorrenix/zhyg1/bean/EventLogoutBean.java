package com.dorrenix.zhyg1.bean;

/**
 * Event posted on logout, so open screens can drop the user's data.
 */
public class EventLogoutBean {
    private boolean logout;

    public EventLogoutBean(boolean logout) {
        this.logout = logout;
    }

    public boolean isLogout() {
        return logout;
    }
}
