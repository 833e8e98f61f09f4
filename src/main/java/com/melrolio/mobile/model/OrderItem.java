/*
 * Read-only record of one ordered goods line: ids linking it to its order, goods and product,
 * display text and image, two prices, the quantity bought and returned, and flags for comment,
 * return and presale. Being Serializable, it can be put into Intents and Bundles to pass between
 * screens.
 */
package com.melrolio.mobile.model;

import java.io.Serializable;

/**
 * One line of goods in an order or sub order.
 */
public class OrderItem implements Serializable {
    /**
     * Only getters exist, so each field keeps the value it had when the object was built or
     * deserialized, and nothing in this class changes it.
     */
    private int item_id;
    private int order_id;
    private String sn;
    private int goods_id;
    private int product_id;
    private String name;
    private String specs;
    private String image;
    private double price;
    private double actual_unit_price;
    private int num;
    private int return_num;
    private boolean commented;
    private boolean canReturn;
    private boolean ispresale;
    /**
     * Presale start and end are declared as Object, so their runtime type depends on how the
     * object was filled, and callers must test or cast the value before using it.
     */
    private Object starttime_presale;
    private Object endtime_presale;

    public int getItem_id() {
        return item_id;
    }

    public int getOrder_id() {
        return order_id;
    }

    public String getSn() {
        return sn;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public int getProduct_id() {
        return product_id;
    }

    public String getName() {
        return name;
    }

    public String getSpecs() {
        return specs;
    }

    public String getImage() {
        return image;
    }

    public double getPrice() {
        return price;
    }

    public double getActual_unit_price() {
        return actual_unit_price;
    }

    public int getNum() {
        return num;
    }

    public int getReturn_num() {
        return return_num;
    }

    public boolean getCommented() {
        return commented;
    }

    public boolean isCanReturn() {
        return canReturn;
    }

    public boolean getIspresale() {
        return ispresale;
    }

    public Object getStarttime_presale() {
        return starttime_presale;
    }

    public Object getEndtime_presale() {
        return endtime_presale;
    }
}
