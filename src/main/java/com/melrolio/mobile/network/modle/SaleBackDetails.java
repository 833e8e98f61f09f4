/*
 * Pairs one ExchangeItem, held in a field named sellBackList though it is a single object, with a
 * list of OrderItem, each behind a plain getter and setter.
 */
package com.melrolio.mobile.network.modle;

import com.melrolio.mobile.model.OrderItem;
import com.melrolio.mobile.model.viewModel.ExchangeItem;

import java.util.List;

public class SaleBackDetails {


    private ExchangeItem sellBackList;

    private List<OrderItem> goodsList;

    public ExchangeItem getSellBackList() {
        return sellBackList;
    }

    public void setSellBackList(ExchangeItem sellBackList) {
        this.sellBackList = sellBackList;
    }

    public List<OrderItem> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<OrderItem> goodsList) {
        this.goodsList = goodsList;
    }
}
