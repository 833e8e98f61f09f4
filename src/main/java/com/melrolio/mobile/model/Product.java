package com.melrolio.mobile.model;

import java.util.Set;

/**
 * One purchasable product of a goods: a combination of spec values with its own price and stock.
 */
public class Product {
    private int product_id;
    private double price;
    private int store;
    private int enable_store;
    /**
     * Holds SpecValue ids. As a Set, order and duplicates carry no meaning, so the order in which
     * specs are picked does not matter.
     */
    private Set<Integer> specsvIds;//所含规格值id

    public int getProduct_id() {
        return product_id;
    }

    public double getPrice() {
        return price;
    }

    public int getStore() {
        return store;
    }

    public int getEnable_store() {
        return enable_store;
    }

    public Set<Integer> getSpecsvIds() {
        return specsvIds;
    }
}
