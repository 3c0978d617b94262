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
    public String nickName;
    public String realName;
    public String idCard;
    public String houseNo;
    public boolean isOwner;
    public String relative;
    public String position;
    public String age;
    public String birthday;
    public String nation;
    public String religion;
    public String party;
    public String address;
    public String setTopBox;
    public String telephone;
    public String broadband;
}
