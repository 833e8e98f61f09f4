package com.melrolio.mobile.network.modle;

import com.melrolio.mobile.model.CartItem;

import java.util.List;

/**
 * Goods looked up by product ids for the guest cart kept on the device.
 */
public class GoodsListCart {
    /**
     * Null unless filled; check it before iterating.
     */
    private List<CartItem> goodslist;

    public List<CartItem> getGoodslist() {
        return goodslist;
    }
}
