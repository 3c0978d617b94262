/*
 * Holds a chat partner's id, name and photo, set once in the constructor; being Serializable, it
 * can be put into an Intent or Bundle as an extra.
 */
package com.dorrenix.zhyg1.bean;

import java.io.Serializable;

/**
 * A person the user can chat with.
 */
public class FriendesBean implements Serializable {
    private String id;
    private String loginName;
    private String photo;

    public FriendesBean(String id, String loginName, String photo) {
        this.id = id;
        this.loginName = loginName;
        this.photo = photo;
    }

    public String getId() {
        return id;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getPhoto() {
        return photo;
    }
}
