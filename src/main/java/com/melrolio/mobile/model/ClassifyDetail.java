/*
 * Carries the reply for one page of goods in a category: a result code, an error text, and a data
 * block with the total page count and this page's goods. Every goods field, price included, is
 * kept as text, so a caller must parse the price before doing arithmetic with it.
 */
package com.melrolio.mobile.model;

import java.util.List;

/**
 * One page of goods in a category, as returned by goods!listGoods.do.
 */
public class ClassifyDetail {
    private int result;
    private String errorDesc;
    private DataBean data;

    public int getResult() {
        return result;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Total number of pages for the category, not the number of items on this page.
         */
        private int totalPageCount;
        private List<ResultBean> result;

        public int getTotalPageCount() {
            return totalPageCount;
        }

        public List<ResultBean> getResult() {
            return result;
        }

        public static class ResultBean {
            private String goods_id;
            private String name;
            private String slogan;
            private String price;
            private String smallimage;

            public String getGoods_id() {
                return goods_id;
            }

            public String getName() {
                return name;
            }

            public String getSlogan() {
                return slogan;
            }

            public String getPrice() {
                return price;
            }

            public String getSmallimage() {
                return smallimage;
            }
        }
    }
}
