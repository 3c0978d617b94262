/*
 * Carries one load-complete flag; its false initializer is always overwritten, since the single
 * constructor stores the passed value.
 */
package com.dorrenix.zhyg1.bean;

public class EventIndexBbsBean {
    private boolean isLoadComplete=false;
    public EventIndexBbsBean(boolean isLoadComplete) {
        this.isLoadComplete = isLoadComplete;
    }
    public boolean isLoadComplete() {
        return isLoadComplete;
    }
    public void setLoadComplete(boolean loadComplete) {
        isLoadComplete = loadComplete;
    }
}
