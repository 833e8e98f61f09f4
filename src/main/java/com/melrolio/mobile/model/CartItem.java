/*
 * Holds one cart line as the server sends it, plus three list flags that no server field fills.
 * Quantity, subtotal and the server's selected flag are the only server values that can be changed
 * here. itemEnable joins four fields into one sellable test, and getMarket_enable turns the
 * numeric shelf flag into a boolean.
 */
package com.melrolio.mobile.model;

/**
 * One cart line. checked, typeChecked and first are list state kept by the cart screen.
 */
public class CartItem {
    private int id;//购物车项id
    private int goods_id;
    private int product_id;
    private int brand_id;
    private String brandname;
    private String name;
    private String image_default;
    private String specs;//规格
    private int num;
    private double price;
    private double coupPrice;//优惠后单价
    private double subtotal;//小计
    private int enable_store;//可用库存
    private int market_enable;//1 上架
    private boolean productEnable;
    private boolean off;//已失效
    private boolean isPreSale;
    private String selected;//"1" 选中

    /**
     * These three flags start false on every new item and change only through their setters.
     */
    private boolean checked;
    private boolean typeChecked;
    private boolean first;

    public int getId() {
        return id;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public int getProduct_id() {
        return product_id;
    }

    public int getBrand_id() {
        return brand_id;
    }

    public String getBrandname() {
        return brandname;
    }

    public String getName() {
        return name;
    }

    public String getImage_default() {
        return image_default;
    }

    public String getSpecs() {
        return specs;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public double getPrice() {
        return price;
    }

    public double getCoupPrice() {
        return coupPrice;
    }

    public double getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(double subtotal) {
        this.subtotal = subtotal;
    }

    public int getEnable_store() {
        return enable_store;
    }

    /**
     * Only the value 1 counts as on the shelf; any other number, 0 included, gives false.
     */
    public boolean getMarket_enable() {
        return market_enable == 1;
    }

    public boolean isProductEnable() {
        return productEnable;
    }

    public boolean isOff() {
        return off;
    }

    public boolean IsPreSale() {
        return isPreSale;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    /**
     * Sellable: not invalid, on the shelf and in stock, the same checks the cart row shows.
     */
    public boolean itemEnable() {
        // Example: off false, market_enable 1 and productEnable true but enable_store 0 gives
        // false, so an out-of-stock line is not sellable.
        return !off && getMarket_enable() && productEnable && enable_store > 0;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isTypeChecked() {
        return typeChecked;
    }

    public void setTypeChecked(boolean typeChecked) {
        this.typeChecked = typeChecked;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }
}
