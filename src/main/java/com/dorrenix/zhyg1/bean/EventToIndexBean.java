package com.dorrenix.zhyg1.bean;

/**
 * 回到首页: the home screen shows the tab named by index ("index" = the home tab)
 */
public class EventToIndexBean {
    private String index;

    public EventToIndexBean(String index) {
        this.index = index;
    }
}
