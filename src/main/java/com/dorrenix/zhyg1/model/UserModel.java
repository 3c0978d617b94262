package com.dorrenix.zhyg1.model;

/**
 * The logged-in user, stored as Gson JSON; the field names are the server's.
 */
public class UserModel {
    public String id;
    public String loginName;
    public String phone;
    public String photo;
    public boolean isPush = true;
}
