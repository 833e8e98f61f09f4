/*
 * Nested holders for one page of goods search results. DataBean carries the page count and a
 * ResultBean, which lists the matching products and the categories they belong to. The outer class
 * has no fields and only groups these types.
 */
package com.melrolio.mobile.model;

import java.util.List;

/**
 * Goods search results; search!searchGoods.do returns one DataBean page.
 */
public class SearchGoods {

    public static class DataBean {
        private int totalPageCount;
        private ResultBean result;

        public int getTotalPageCount() {
            return totalPageCount;
        }

        public ResultBean getResult() {
            return result;
        }

        public static class ResultBean {
            private List<ProductBean> product;
            private List<CategoryBean> category;//结果所属分类，用于筛选

            public List<ProductBean> getProduct() {
                return product;
            }

            public List<CategoryBean> getCategory() {
                return category;
            }

            public static class ProductBean {
                private String goods_id;
                private String name;
                private String slogan;
                /**
                 * Every product value, including id and price, is kept as text, so numeric use
                 * needs parsing by the caller.
                 */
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

            public static class CategoryBean {
                private String name;

                public String getName() {
                    return name;
                }

                /**
                 * CategoryBean is the only type here with a setter, so a category's name can be
                 * replaced after the page is built.
                 */
                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}
