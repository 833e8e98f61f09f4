/*
 * Reply for one sub order's tracking: courier log entries, the order items, and the sub order
 * itself, all read through getters.
 */
package com.melrolio.mobile.network.modle;

import com.melrolio.mobile.model.ExpressInfo;
import com.melrolio.mobile.model.OrderItem;
import com.melrolio.mobile.model.SubOrder;

import java.util.List;

/**
 * Tracking log of one sub order together with its goods.
 */
public class LogisticsInfoModel {
    private List<ExpressInfo> expressInfoList;
    private List<OrderItem> orderItemList;
    private SubOrder suborder;

    public List<ExpressInfo> getExpressInfoList() {
        return expressInfoList;
    }

    public List<OrderItem> getOrderItemList() {
        return orderItemList;
    }

    public SubOrder getSuborder() {
        return suborder;
    }
}
