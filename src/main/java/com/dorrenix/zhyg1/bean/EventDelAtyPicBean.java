package com.dorrenix.zhyg1.bean;

/**
 * A picture was removed from an edit grid: pos is its index among the pictures of its type,
 * "file" (picked on the device) or "url" (already on the server).
 */
public class EventDelAtyPicBean {
    private boolean del;
    private int pos;
    private String type;

    public EventDelAtyPicBean(boolean del, int pos, String type) {
        this.del = del;
        this.pos = pos;
        this.type = type;
    }

    public boolean isDel() {
        return del;
    }

    public int getPos() {
        return pos;
    }

    public String getType() {
        return type;
    }
}
