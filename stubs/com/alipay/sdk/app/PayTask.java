package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK (com.alipay.sdk): no payment can be made from this device, so every
 * payment answers unpaid (resultStatus 6001, cancelled) unless a test sets another status.
 */
public class PayTask {

    private static String testResultStatus = "6001";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Only tests call this, e.g. with "9000" to have the next payments succeed. */
    public static void setTestResultStatus(String resultStatus) {
        testResultStatus = resultStatus;
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={" + testResultStatus + "};memo={};result={}";
    }

    public String getVersion() {
        return "stand-in";
    }
}
