package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the UnionPay payment control, a billing SDK that no registry serves: no payment can
 * be made from this device. startPay opens this screen, which answers the caller's
 * onActivityResult as the control does, with the "pay_result" extra: "cancel" (unpaid), unless a
 * test sets another answer.
 */
public class UPPayAssistEx extends Activity {

    private static String testPayResult = "cancel";

    /** Only tests call this, e.g. with "fail" or "success". */
    public static void setTestPayResult(String payResult) {
        testPayResult = payResult;
    }

    /**
     * Only context is used. UnionPay's control pays the order that orderInfo names.
     */
    public static void startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        ((Activity) context).startActivityForResult(new Intent(context, UPPayAssistEx.class), 10);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("pay_result", testPayResult));
        finish();
    }
}
