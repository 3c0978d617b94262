package com.dorrenix.zhyg1.Event;

/**
 * Posted when the cart changes; item "del" means goods were taken out of it.
 */
public class CartRefreshEvent {
    private String item;

    public CartRefreshEvent(String item) {
        this.item = item;
    }

    public String getItem() {
        return item;
    }
}
