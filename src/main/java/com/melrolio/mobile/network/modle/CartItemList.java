package com.melrolio.mobile.network.modle;

import com.melrolio.mobile.model.CartItem;

import java.util.List;

/**
 * The logged-in user's cart: its items and the cart count.
 */
public class CartItemList {
    private List<CartItem> goodslist;
    /**
     * Sent by the server; it is not derived from goodslist's size here.
     */
    private int count;

    public List<CartItem> getGoodslist() {
        return goodslist;
    }

    public int getCount() {
        return count;
    }
}
