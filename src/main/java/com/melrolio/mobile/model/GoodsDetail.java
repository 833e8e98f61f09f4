package com.melrolio.mobile.model;

import java.util.List;

/**
 * Goods detail header: name, slogan, price and the service entries shown under them.
 */
public class GoodsDetail {
    private String name;
    private String slogan;
    /**
     * A number here, unlike the text prices of the category list.
     */
    private double price;
    private List<ResultDate> serviceContents;

    public String getName() {
        return name;
    }

    public String getSlogan() {
        return slogan;
    }

    public double getPrice() {
        return price;
    }

    public List<ResultDate> getServiceContents() {
        return serviceContents;
    }

    public static class ResultDate {
        /**
         * Only each service entry's name is read.
         */
        private String name;

        public String getName() {
            return name;
        }
    }
}
