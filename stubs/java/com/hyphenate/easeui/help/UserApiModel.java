// Stand-in for the app's easeui helper UserApiModel (module not available): a chat user's id, name
// and avatar, as cached by UserInfoCacheSvc.
package com.hyphenate.easeui.help;

public class UserApiModel {
    String id;
    String username;
    String headImg;

    public void setId(String id) {
        this.id = id;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }
}
