package com.melrolio.mobile.network.modle;

import com.melrolio.mobile.model.NewShipping;

import java.util.List;

/**
 * The delivery methods offered at checkout.
 */
public class PaymentShippingResp {
    /**
     * Null unless filled; check it before iterating.
     */
    private List<NewShipping> shipping;

    public List<NewShipping> getShipping() {
        return shipping;
    }
}
