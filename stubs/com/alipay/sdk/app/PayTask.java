package com.alipay.sdk.app;

import android.app.Activity;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Alipay SDK (com.alipay.sdk): no payment can be made from this device, so every
 * payment answers unpaid (resultStatus 6001, cancelled) unless a test sets another status. With
 * "9000" the payment is made: like Alipay's servers, it first calls the order's notify_url.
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
        // isShowPayLoading is ignored here; the Alipay SDK shows a loading view when it is true.
        Matcher url = Pattern.compile("notify_url=\"([^\"]+)\"").matcher(orderInfo);
        Matcher sn = Pattern.compile("out_trade_no=\"([^\"]+)\"").matcher(orderInfo);
        if ("9000".equals(testResultStatus) && url.find() && sn.find()) {
            try {
                HttpURLConnection notify = (HttpURLConnection) new URL(url.group(1) + "?trade_status=TRADE_SUCCESS&out_trade_no="
                        + URLEncoder.encode(sn.group(1), "UTF-8")).openConnection();
                notify.getResponseCode();
                notify.disconnect();
            } catch (IOException e) {
                return "resultStatus={6002};memo={" + e + "};result={}";
            }
        }
        return "resultStatus={" + testResultStatus + "};memo={};result={}";
    }

    public String getVersion() {
        return "stand-in";
    }
}
