package com.melrolio.mobile.network.modle;

import com.melrolio.mobile.model.Bonus;

import java.util.List;

/**
 * Coupons that need a code, available for the current checkout.
 */
public class NeedCodeBonusReq {
    /**
     * No setter or constructor, so this is only read, never built with data.
     */
    private List<Bonus> bonusList;

    public List<Bonus> getBonusList() {
        return bonusList;
    }
}
