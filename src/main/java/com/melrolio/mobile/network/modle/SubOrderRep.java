package com.melrolio.mobile.network.modle;

import com.melrolio.mobile.model.SubOrder;

import java.util.List;

/**
 * One page of the member's sub orders.
 */
public class SubOrderRep {
    /**
     * Null unless filled; check it before iterating.
     */
    private List<SubOrder> suborderList;

    public List<SubOrder> getSuborderList() {
        return suborderList;
    }
}
