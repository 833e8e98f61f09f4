/*
 * Holds the hot search words as ResultBean entries, each wrapping one text in searchtext.
 */
package com.melrolio.mobile.model;

import java.util.List;

/**
 * Hot search words.
 */
public class SearchHot {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String searchtext;

        public String getSearchtext() {
            return searchtext;
        }
    }
}
