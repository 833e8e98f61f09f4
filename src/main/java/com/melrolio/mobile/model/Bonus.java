/*
 * Models a coupon parsed from a JSON object, with derived checks for a special coding marker, for
 * whether brand and goods limits leave it usable on any item, display text for its scope and
 * minimum spend, and an agree flag computed from used and expired state. fromJson fills most
 * fields; note, type, type_money and isExpired are never read from JSON and change only through
 * setters.
 */
package com.melrolio.mobile.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Bonus implements Serializable {
    private String note;
    private int type;
    private boolean isExpired;
    /**
     * Byte constants that widen to int when compared with the type field.
     */
    public static final byte TYPE_NONE = 0;
    public static final byte TYPE_NORMAL = 1;
    public static final byte TYPE_CODE = 2;
    public static final byte TYPE_BMZDBZ = 3;

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isExpired() {
        return isExpired;
    }

    public void setExpired(boolean expired) {
        isExpired = expired;
    }

    /**
     * Calls equals on the literal, so a null need_coding gives false instead of throwing.
     */
    public boolean isBmzdbz(){
        if("BMZDBZ".equals(need_coding)){
            return true;
        }
        return false;
    }
    /**
     * Usable everywhere only when include_brands and include_goods are both exactly "ALL" and both
     * exclude strings are empty. Example: "ALL", "", "ALL", "" gives true; changing include_goods
     * to "12,15" gives false. With the "" defaults it returns false, and a null include_brands
     * short-circuits to false without throwing.
     */
    public boolean canUseForAll(){
        if(!"ALL".equals(include_brands) || include_brands.length() == 0  || !"".equals(exclude_brands)){
            return false;
        }
        if(!"ALL".equals(include_goods) || include_brands.length() == 0  || !"".equals(exclude_goods)){
            return false;
        }
        return true;
    }

    /**
     * Picks one of two fixed labels from canUseForAll.
     */
    public String getUseGoodsDesc(){
        if(canUseForAll()){
            return "不限商品";
        }else{
            return "限定商品";
        }
    }
    /**
     * min_goods_amount is a double, so 100 becomes "满100.0使用"; exactly 0 selects the no-threshold
     * text.
     */
    public String getLimitInfo(){
        if(min_goods_amount == 0){
            return "无门槛使用";
        }else{
            return "满"+min_goods_amount + "使用";
        }
    }

    /**
     * Returns null for null input. The first fifteen keys are required: a missing or unconvertible
     * one throws JSONException, and the catch only prints it, so a partly filled Bonus is still
     * returned with the remaining fields at their defaults.
     */
    public static Bonus fromJson(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        Bonus bonus = new Bonus();
        try {
            bonus.bonus_id = obj.getString("bonus_id");
            bonus.use_start_date = obj.getLong("use_start_date");
            bonus.use_end_date = obj.getLong("use_end_date");
            bonus.type_id = obj.getInt("type_id");
            bonus.need_coding = obj.getString("need_coding");
            bonus.type_name = obj.getString("type_name");
            bonus.send_type = obj.getInt("send_type");
            bonus.send_start_date = obj.getLong("send_start_date");
            bonus.send_end_date = obj.getLong("send_end_date");
            // Read with getInt, so this double holds only whole numbers when parsed here.
            bonus.min_goods_amount = obj.getInt("min_goods_amount");
            bonus.recognition = obj.getString("recognition");
            bonus.create_num = obj.getInt("create_num");
            bonus.use_num = obj.getInt("use_num");
            bonus.belong = obj.getInt("belong");
            bonus.order_sn = obj.getString("order_sn");
            // Each optional key is read only if present, so absent keys keep their defaults and
            // canUseForAll sees "" rather than null.
            if(obj.has("include_brands")){
                bonus.include_brands = obj.getString("include_brands");
            }

            if(obj.has("exclude_brands")){
                bonus.exclude_brands = obj.getString("exclude_brands");
            }

            if(obj.has("include_goods")){
                bonus.include_goods = obj.getString("include_goods");
            }

            if(obj.has("exclude_goods")){
                bonus.exclude_goods = obj.getString("exclude_goods");
            }

            if(obj.has("agree")){
                bonus.agree = obj.getInt("agree");
            }

            if(obj.has("used")){
                bonus.used = obj.getInt("used");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bonus;
    }

    private String bonus_id;
    private long use_start_date;
    private long use_end_date;
    private int type_id;
    private String need_coding;
    private String type_name;
    private double type_money;
    private int send_type;
    private long send_start_date;
    private long send_end_date;
    private double min_goods_amount;
    private String recognition;
    private int create_num;
    private int use_num;
    private int belong;
    private String order_sn;
    /**
     * Empty-string defaults let canUseForAll call equals and length without a null check after
     * plain construction.
     */
    private String include_brands = "";
    private String exclude_brands = "";
    private String include_goods = "";
    private String exclude_goods = "";
    /**
     * Stored as an int; isAgree counts only exactly 1, so any other value from JSON reads as
     * false.
     */
    private int agree;
    /**
     * Like agree, only 1 counts as used; setUsed writes 1 or 0.
     */
    private int used = 0;

    public String getBonus_id() {
        return bonus_id;
    }

    public void setBonus_id(String bonus_id) {
        this.bonus_id = bonus_id;
    }

    public long getUse_start_date() {
        return use_start_date;
    }

    public void setUse_start_date(long use_start_date) {
        this.use_start_date = use_start_date;
    }

    public long getUse_end_date() {
        return use_end_date;
    }

    public void setUse_end_date(long use_end_date) {
        this.use_end_date = use_end_date;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public String getNeed_coding() {
        return need_coding;
    }

    public void setNeed_coding(String need_coding) {
        this.need_coding = need_coding;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public double getType_money() {
        return type_money;
    }

    public void setType_money(double type_money) {
        this.type_money = type_money;
    }

    public int getSend_type() {
        return send_type;
    }

    public void setSend_type(int send_type) {
        this.send_type = send_type;
    }

    public long getSend_start_date() {
        return send_start_date;
    }

    public void setSend_start_date(long send_start_date) {
        this.send_start_date = send_start_date;
    }

    public long getSend_end_date() {
        return send_end_date;
    }

    public void setSend_end_date(long send_end_date) {
        this.send_end_date = send_end_date;
    }

    public double getMin_goods_amount() {
        return min_goods_amount;
    }

    public void setMin_goods_amount(double min_goods_amount) {
        this.min_goods_amount = min_goods_amount;
    }

    public String getRecognition() {
        return recognition;
    }

    public void setRecognition(String recognition) {
        this.recognition = recognition;
    }

    public int getCreate_num() {
        return create_num;
    }

    public void setCreate_num(int create_num) {
        this.create_num = create_num;
    }

    public int getUse_num() {
        return use_num;
    }

    public void setUse_num(int use_num) {
        this.use_num = use_num;
    }

    public int getBelong() {
        return belong;
    }

    public void setBelong(int belong) {
        this.belong = belong;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getInclude_brands() {
        return include_brands;
    }

    public void setInclude_brands(String include_brands) {
        this.include_brands = include_brands;
    }

    public String getExclude_brands() {
        return exclude_brands;
    }

    public void setExclude_brands(String exclude_brands) {
        this.exclude_brands = exclude_brands;
    }

    public String getInclude_goods() {
        return include_goods;
    }

    public void setInclude_goods(String include_goods) {
        this.include_goods = include_goods;
    }

    public String getExclude_goods() {
        return exclude_goods;
    }

    public void setExclude_goods(String exclude_goods) {
        this.exclude_goods = exclude_goods;
    }

    public boolean isAgree() {
        return agree == 1;
    }

    public void setAgree(boolean agree) {
        this.agree = agree ? 1 : 0;
    }

    /**
     * Overwrites agree with a value computed from state: 0 when used or expired, otherwise 1,
     * discarding any value from JSON or setAgree.
     */
    public void setAgreeByUserExpired()
    {
        if(isUsed() || isExpired)
        {
            agree = 0;
            return;
        }

        agree = 1;
    }

    public boolean isUsed() {
        return used == 1;
    }

    public void setUsed(boolean used) {
        this.used = used ? 1 : 0;
    }
}
