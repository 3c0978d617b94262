package com.dorrenix.zhyg1.model;

import java.util.List;

/**
 * getMerchantDetail's retData: the shop and the goods it sells.
 */
public class MerchantResponse {
    public ShopModel shop;
    public List<GoodsModel> goodsList;
}
