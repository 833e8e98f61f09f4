package com.melrolio.mobile.network.modle;

import com.melrolio.mobile.model.CartItem;

import java.util.List;

/**
 * The cart items selected for checkout.
 */
public class CheckoutCartItem {
    /**
     * Spelled goodsList, unlike goodslist in CartItemList and GoodsListCart; keep each spelling as
     * it is.
     */
    private List<CartItem> goodsList;

    public List<CartItem> getGoodsList() {
        return goodsList;
    }
}
