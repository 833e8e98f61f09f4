package com.melrolio.mobile.network.modle;

/**
 * One guest cart line (product id and quantity) posted as JSON when the cart is bound to a user.
 */
public class LocalCartReq {
    /**
     * No getters: productid and num are the field names serialized to JSON.
     */
    private String productid;
    private String num;

    public LocalCartReq(String productId, String num) {
        this.productid = productId;
        this.num = num;
    }
}
