/*
 * Wraps the single Order returned after creation.
 */
package com.melrolio.mobile.network.modle;

import com.melrolio.mobile.model.Order;

/**
 * Reply to order creation.
 */
public class OrderBean {
    private Order order;

    public Order getOrder() {
        return order;
    }
}
