package com.melrolio.mobile.network.modle;

import com.melrolio.mobile.model.Order;

import java.util.List;

/**
 * One page of the member's orders.
 */
public class OrderListBean {
    /**
     * Null unless filled; check it before iterating.
     */
    private List<Order> orderList;

    public List<Order> getOrderList() {
        return orderList;
    }
}
