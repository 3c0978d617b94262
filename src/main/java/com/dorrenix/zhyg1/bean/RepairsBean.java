package com.dorrenix.zhyg1.bean;

/**
 * 报修记录: one repair request of the user.
 */
public class RepairsBean {
    /** "1" 网上报修, "0" 上门服务. */
    public String type;
    public String content;
    public String phone;
    public String address;
    public String createDate;
    public String status;
}
