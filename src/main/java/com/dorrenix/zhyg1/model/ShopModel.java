package com.dorrenix.zhyg1.model;

/**
 * A shop of the nearby list; distance is the server's text for how far the shop is.
 */
public class ShopModel {
    public String id;
    public String shopsName;
    public String businessAddress;
    public String shopPhoto;
    public String distance;
    public float starLevel;
}
