package com.dorrenix.zhyg1.bean;

/**
 * 个人信息
 */

public class UserCenterBean {
}
