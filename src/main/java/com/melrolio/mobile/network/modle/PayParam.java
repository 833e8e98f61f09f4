/*
 * Holds two strings, orderSn and payparam, each stored and returned unchanged through a plain
 * getter and setter.
 */
package com.melrolio.mobile.network.modle;

public class PayParam {
    private String orderSn;

    private String payparam;

    public String getPayparam() {
        return payparam;
    }

    public void setPayparam(String payparam) {
        this.payparam = payparam;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

}
