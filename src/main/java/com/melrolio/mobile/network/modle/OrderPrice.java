/*
 * The outer object carries the member discount as an amount plus two text fields, and
 * OrderPriceBean holds the price breakdown. All values are read-only.
 */
package com.melrolio.mobile.network.modle;

/**
 * Checkout totals plus the member discount (amount, rate text and level name).
 */
public class OrderPrice {
    private OrderPriceBean orderPrice;
    private double memberdis;
    private String memberdisp;
    private String memberdisn;

    public OrderPriceBean getOrderPrice() {
        return orderPrice;
    }

    public double getMemberdis() {
        return memberdis;
    }

    public String getMemberdisp() {
        return memberdisp;
    }

    public String getMemberdisn() {
        return memberdisn;
    }

    /**
     * Goods, shipping and discount amounts sit beside the order total and the amount to pay.
     * Nothing here computes one from the others; it only reports what it was given.
     */
    public static class OrderPriceBean {
        private double orderPrice;
        private double goodsPrice;
        private double shippingPrice;
        private double discountPrice;
        private double needPayMoney;

        public double getOrderPrice() {
            return orderPrice;
        }

        public double getGoodsPrice() {
            return goodsPrice;
        }

        public double getShippingPrice() {
            return shippingPrice;
        }

        public double getDiscountPrice() {
            return discountPrice;
        }

        public double getNeedPayMoney() {
            return needPayMoney;
        }
    }
}
