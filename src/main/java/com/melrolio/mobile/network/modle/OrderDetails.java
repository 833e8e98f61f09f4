/*
 * Gathers one order's data: the Order, its OrderItem entries grouped under string keys, a long
 * named now, a bonus type name, a Receipt and a list of SubOrder, each with a getter and setter
 * except the receipt.
 */
package com.melrolio.mobile.network.modle;

import com.melrolio.mobile.model.Order;
import com.melrolio.mobile.model.OrderItem;
import com.melrolio.mobile.model.Receipt;
import com.melrolio.mobile.model.SubOrder;

import java.util.List;
import java.util.Map;

public class OrderDetails {
    /**
     * Each string key owns its own list of OrderItem; the key order depends on whatever Map the
     * setter is given.
     */
    private Map<String, List<OrderItem>> packages;
    private Order order;
    private long now;
    private String bonus_type_name;
    private Receipt receipt;
    private List<SubOrder> subOrderList;


    /**
     * The receipt has no setter, so code outside this class cannot assign it and it reads null
     * unless filled reflectively.
     */
    public Receipt getReceipt() {
        return receipt;
    }

    public Map<String, List<OrderItem>> getPackages() {
        return packages;
    }

    public void setPackages(Map<String, List<OrderItem>> packages) {
        this.packages = packages;
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public long getNow() {
        return now;
    }

    public void setNow(long now) {
        this.now = now;
    }

    public String getBonus_type_name() {
        return bonus_type_name;
    }

    public void setBonus_type_name(String bonus_type_name) {
        this.bonus_type_name = bonus_type_name;
    }

    public List<SubOrder> getSubOrderList() {
        return subOrderList;
    }

    public void setSubOrderList(List<SubOrder> subOrderList) {
        this.subOrderList = subOrderList;
    }
}
