package com.dorrenix.zhyg1.model;

import java.util.List;

/**
 * getMinshengIndexData's retData: one page of nearby shops.
 */
public class ShopResponse {
    public List<ShopModel> shopList;
}
