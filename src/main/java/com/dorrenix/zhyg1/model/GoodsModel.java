package com.dorrenix.zhyg1.model;

/**
 * A shop's goods; goodsCount is how many the user has put in the cart.
 */
public class GoodsModel {
    public String name;
    public String goodsPrice;
    public int goodsCount;
}
