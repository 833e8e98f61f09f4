/*
 * Plain data holder for one shipping option: name, codes, price fields, int flags, store and type
 * ids, and raw config, expressions and json strings. It also holds a list of area entries and a
 * nested TypeConfigBean with its own unit and price fields. Every accessor stores or returns its
 * field unchanged. Nothing here parses the strings, validates values or computes a fee. The nested
 * bean is static, so it can be created and filled without an enclosing NewShipping and then
 * attached through setTypeConfig.
 */
package com.melrolio.mobile.model;

import java.util.List;

public class NewShipping {


    /**
     * config, json and expressions are kept as opaque strings; any parsing is left to the caller.
     */
    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public int getCorp_id() {
        return corp_id;
    }

    public void setCorp_id(int corp_id) {
        this.corp_id = corp_id;
    }

    /**
     * Flag fields such as defaulte, disabled, has_cod, is_same and protect are ints, not booleans,
     * so any int value is accepted and returned as is.
     */
    public int getDefaulte() {
        return defaulte;
    }

    public void setDefaulte(int defaulte) {
        this.defaulte = defaulte;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getDisabled() {
        return disabled;
    }

    public void setDisabled(int disabled) {
        this.disabled = disabled;
    }

    public String getExpressions() {
        return expressions;
    }

    public void setExpressions(String expressions) {
        this.expressions = expressions;
    }

    public String getGycode() {
        return gycode;
    }

    public void setGycode(String gycode) {
        this.gycode = gycode;
    }

    public int getHas_cod() {
        return has_cod;
    }

    public void setHas_cod(int has_cod) {
        this.has_cod = has_cod;
    }

    public int getIs_same() {
        return is_same;
    }

    public void setIs_same(int is_same) {
        this.is_same = is_same;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getLogi_code() {
        return logi_code;
    }

    public void setLogi_code(String logi_code) {
        this.logi_code = logi_code;
    }

    /**
     * The fields named min_price and price are ints, so they cannot hold fractional amounts; they
     * are returned exactly as set.
     */
    public int getMin_price() {
        return min_price;
    }

    public void setMin_price(int min_price) {
        this.min_price = min_price;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrdernum() {
        return ordernum;
    }

    public void setOrdernum(int ordernum) {
        this.ordernum = ordernum;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getProtect() {
        return protect;
    }

    public void setProtect(int protect) {
        this.protect = protect;
    }

    public int getProtect_rate() {
        return protect_rate;
    }

    public void setProtect_rate(int protect_rate) {
        this.protect_rate = protect_rate;
    }

    public int getStore_id() {
        return store_id;
    }

    public void setStore_id(int store_id) {
        this.store_id = store_id;
    }

    /**
     * Returns the stored nested object itself, not a copy, so changes made through it are seen by
     * everything holding this NewShipping.
     */
    public TypeConfigBean getTypeConfig() {
        return typeConfig;
    }

    public void setTypeConfig(TypeConfigBean typeConfig) {
        this.typeConfig = typeConfig;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    /**
     * Typed List<?>, so elements come back as Object and nothing but null can be added through
     * this reference; the setter stores the given list by reference.
     */
    public List<?> getTypeAreaList() {
        return typeAreaList;
    }

    public void setTypeAreaList(List<?> typeAreaList) {
        this.typeAreaList = typeAreaList;
    }

    private String config;
    private int corp_id;
    private int defaulte;
    private String detail;
    private int disabled;
    private String expressions;
    private String gycode;
    private int has_cod;
    private int is_same;
    private String json;
    private String logi_code;
    private int min_price;
    private String name;
    private int ordernum;
    private int price;
    private int protect;
    private int protect_rate;
    private int store_id;
    /**
     * Null until setTypeConfig is called, so getTypeConfig returns null before then and callers
     * must check before reading it.
     */
    private TypeConfigBean typeConfig;
    private int type_id;
    private List<?> typeAreaList;

    /**
     * Static nested bean whose is_same field is separate from the outer is_same, and whose
     * have_cod is separate from the outer has_cod; no code here keeps them in step.
     */
    public static class TypeConfigBean {

        private int continueprice;
        private int continueunit;
        private int defAreaFee;
        /**
         * A single expression string, kept apart from the outer expressions field.
         */
        private String expression;
        private int firstprice;
        private int firstunit;
        private int have_cod;
        private int is_same;
        private int useexp;

        public int getContinueprice() {
            return continueprice;
        }

        public void setContinueprice(int continueprice) {
            this.continueprice = continueprice;
        }

        public int getContinueunit() {
            return continueunit;
        }

        public void setContinueunit(int continueunit) {
            this.continueunit = continueunit;
        }

        public int getDefAreaFee() {
            return defAreaFee;
        }

        public void setDefAreaFee(int defAreaFee) {
            this.defAreaFee = defAreaFee;
        }

        public String getExpression() {
            return expression;
        }

        public void setExpression(String expression) {
            this.expression = expression;
        }

        public int getFirstprice() {
            return firstprice;
        }

        public void setFirstprice(int firstprice) {
            this.firstprice = firstprice;
        }

        public int getFirstunit() {
            return firstunit;
        }

        public void setFirstunit(int firstunit) {
            this.firstunit = firstunit;
        }

        public int getHave_cod() {
            return have_cod;
        }

        public void setHave_cod(int have_cod) {
            this.have_cod = have_cod;
        }

        public int getIs_same() {
            return is_same;
        }

        public void setIs_same(int is_same) {
            this.is_same = is_same;
        }

        public int getUseexp() {
            return useexp;
        }

        public void setUseexp(int useexp) {
            this.useexp = useexp;
        }
    }


}
