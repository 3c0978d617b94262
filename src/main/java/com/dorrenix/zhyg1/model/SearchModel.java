package com.dorrenix.zhyg1.model;

/**
 * A shop found by doShopsSearch.
 */
public class SearchModel {
    public String id;
    public String shopsName;
    public String businessAddress;
    public String shopPhoto;
    public String distance;
    public float starLevel;
}
