package com.melrolio.mobile.network.modle;

import com.melrolio.mobile.model.viewModel.ExchangeItem;

import java.util.List;

/**
 * The return requests of an order.
 */
public class ReturnOrderList {
    /**
     * Null unless filled; check it before iterating.
     */
    private List<ExchangeItem> resultList;

    public List<ExchangeItem> getResultList() {
        return resultList;
    }
}
