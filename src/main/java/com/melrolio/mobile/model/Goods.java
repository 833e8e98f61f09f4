/*
 * Holds one favorite goods entry with read-only fields: the numeric goods id, name, thumbnail,
 * slogan, and a goods type kept as text.
 */
package com.melrolio.mobile.model;

/**
 * A goods entry in the member's favorites list.
 */
public class Goods {
    private int goods_id;
    private String name;
    private String thumbnail;
    private String slogan;
    private String goods_type;

    public int getGoods_id() {
        return goods_id;
    }

    public String getName() {
        return name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getSlogan() {
        return slogan;
    }

    public String getGoods_type() {
        return goods_type;
    }
}
