/*
 * Carries one show-tip flag, given at construction and changeable later through the setter.
 */
package com.dorrenix.zhyg1.bean;

public class EventRefreshTipBean {
 private boolean showTip;

    public EventRefreshTipBean(boolean showTip) {
        this.showTip = showTip;
    }

    public boolean isShowTip() {
        return showTip;
    }

    public void setShowTip(boolean showTip) {
        this.showTip = showTip;
    }
}
