package com.dorrenix.zhyg1.bean;

/**
 * 删除活动图片: pos counts within its type, "file" (a new local picture) or "url" (a stored one)
 */
public class EventDelAtyPicBean {
    private boolean isDel;
    private int pos;
    private String type;

    public EventDelAtyPicBean(boolean isDel, int pos, String type) {
        this.isDel = isDel;
        this.pos = pos;
        this.type = type;
    }

    public boolean isDel() {
        return isDel;
    }

    public int getPos() {
        return pos;
    }

    public String getType() {
        return type;
    }
}
