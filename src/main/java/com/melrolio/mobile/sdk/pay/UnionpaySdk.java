/*
 * Starts a UnionPay payment with the signed order string and turns the result, which comes back
 * through the activity's onActivityResult, into a listener callback. pay casts the listener to
 * Activity, so the listener must be the hosting activity. That activity must also pass
 * onActivityResult on to this object.
 */
package com.melrolio.mobile.sdk.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import com.melrolio.mobile.model.Order;
import com.melrolio.mobile.model.Payment;
import com.unionpay.UPPayAssistEx;

public class UnionpaySdk extends MobilePay{

    private ProgressDialog progressDialog;


    private final static String SERVER_MODE = "00";

    public UnionpaySdk(Payment payment,PayCallBackListener listener) {
        super(payment,listener);
    }



    @Override
    public void pay(String sign) {
        // The listener is passed as the Activity that launches the payment control.
        UPPayAssistEx.startPay((Activity) listener, null, null, sign, SERVER_MODE);
    }

    @Override
    public void destroy() {

    }

    @Override
    @Deprecated
    public void pay(Context context, Order order) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with no data counts as a failed payment.
        if( data == null ){
            listener.payCallBack(MobilePay.PAY_FAIL,"支付失败，请稍后重试！");
            return;
        }

        /*************************************************
         * 处理银联手机支付控件返回的支付结果
         ************************************************/
        String msg =  "";
        /*
		 * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
		 */

        String resultData=data.getExtras().getString("pay_result");
        // Case is ignored. fail and cancel both report PAY_FAIL and differ only in the message,
        // and any other string sends no callback at all.
        if(resultData.equalsIgnoreCase("success")){
           msg="订单支付成功！";
           listener.payCallBack(MobilePay.PAY_SUCCESS,msg);
        }else if(resultData.equalsIgnoreCase("fail")){
           msg="支付失败，请稍后重试！";
            listener.payCallBack(MobilePay.PAY_FAIL,msg);
        }else if(resultData.equalsIgnoreCase("cancel")){
            msg="您取消了支付！";
            listener.payCallBack(MobilePay.PAY_FAIL,msg);
        }
    }
}
