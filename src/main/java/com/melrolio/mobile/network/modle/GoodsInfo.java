/*
 * Holds an item's follow flag, stored as text but read as a boolean, alongside two plain int
 * fields.
 */
package com.melrolio.mobile.network.modle;

public class GoodsInfo {
    private String is_keep = "0";//是否已被关注
    private int enable_store;//库存
    private int goods_off;//商品是否下架


    /**
     * True only when the stored text is exactly "1"; any other text, null included, reads as
     * false.
     */
    public boolean getIs_keep() {
        return "1".equals(is_keep);
    }

    /**
     * Writes only "1" or "0", so a value set here always reads back as the same boolean.
     */
    public void setIs_keep(boolean is_keep) {
        this.is_keep = is_keep ? "1" : "0";
    }

    public int getEnable_store() {
        return enable_store;
    }

    public void setEnable_store(int enable_store) {
        this.enable_store = enable_store;
    }

    public int getGoods_off() {
        return goods_off;
    }

    public void setGoods_off(int goods_off) {
        this.goods_off = goods_off;
    }
}
