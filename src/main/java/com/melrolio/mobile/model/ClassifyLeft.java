/*
 * Carries the goods category list: a result code, an error text, and one DataBean per category
 * with its id, name and image. Only DataBean is Serializable, so a single category can go into a
 * Bundle while the wrapper cannot.
 */
package com.melrolio.mobile.model;

import java.io.Serializable;
import java.util.List;

/**
 * Goods category list as returned by goodscat!getGoodsCatlist.do.
 */
public class ClassifyLeft {
    private int result;
    private String errorDesc;
    private List<DataBean> data;

    public int getResult() {
        return result;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String cat_id;
        private String name;
        private String image;

        public String getCat_id() {
            return cat_id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }
    }
}
