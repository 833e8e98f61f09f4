package com.melrolio.mobile.model;

import java.util.List;

/**
 * The member's search history kept on the server.
 */
public class SearchHistory {
    /**
     * Null unless filled; check it before iterating.
     */
    private List<SearchHistoryBean> result;

    public List<SearchHistoryBean> getResult() {
        return result;
    }
}
