/*
 * Holds one list of strings; the setter keeps the caller's list reference itself, so later edits
 * to that list show through the getter.
 */
package com.melrolio.mobile.network.modle;

import java.util.List;

public class ExpressChargeInfo {
    private List<String> expressChargeInfo;

    public List<String> getExpressChargeInfo() {
        return expressChargeInfo;
    }

    public void setExpressChargeInfo(List<String> expressChargeInfo) {
        this.expressChargeInfo = expressChargeInfo;
    }
}
