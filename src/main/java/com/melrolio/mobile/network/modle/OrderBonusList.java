/*
 * Pairs an int count with a list of Bonus objects, both plain fields with getters and setters, and
 * nothing checks that the count matches the list size.
 */
package com.melrolio.mobile.network.modle;

import com.melrolio.mobile.model.Bonus;

import java.util.List;

public class OrderBonusList {

    /**
     * "aggreeNum": 2,
     * "bonusListOrder": [
     */

    private int aggreeNum;
    private List<Bonus> bonusListOrder;

    public int getAggreeNum() {
        return aggreeNum;
    }

    public void setAggreeNum(int aggreeNum) {
        this.aggreeNum = aggreeNum;
    }

    public List<Bonus> getBonusListOrder() {
        return bonusListOrder;
    }

    public void setBonusListOrder(List<Bonus> bonusListOrder) {
        this.bonusListOrder = bonusListOrder;
    }
}
