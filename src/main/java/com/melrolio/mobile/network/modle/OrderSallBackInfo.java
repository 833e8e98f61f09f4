package com.melrolio.mobile.network.modle;

/**
 * How many return requests a sub order has.
 */
public class OrderSallBackInfo {
    /**
     * Stays 0 unless filled, so a missing count reads as no requests.
     */
    private int total;

    public int getTotal() {
        return total;
    }
}
