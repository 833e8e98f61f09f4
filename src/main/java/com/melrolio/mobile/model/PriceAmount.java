package com.melrolio.mobile.model;

/**
 * A wallet top-up choice: the amount paid and the gift amount credited on top.
 */
public class PriceAmount {
    private double price;
    /**
     * Stays 0.0 unless filled.
     */
    private double gift_amount;

    public double getPrice() {
        return price;
    }

    public double getGift_amount() {
        return gift_amount;
    }
}
