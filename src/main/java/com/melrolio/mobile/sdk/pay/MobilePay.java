/*
 * Base for payment channels: it holds the chosen Payment and the listener that receives a result
 * as one of the PAY_ codes plus a message. Subclasses implement pay(String sign) and destroy.
 * onActivityResult does nothing unless a channel that gets its result back through the activity
 * overrides it.
 */
package com.melrolio.mobile.sdk.pay;

import android.content.Context;
import android.content.Intent;

import com.melrolio.mobile.model.Order;
import com.melrolio.mobile.model.Payment;

public abstract class MobilePay {

    protected Payment payment;

    protected PayCallBackListener listener;

    public final static byte PAY_SUCCESS=1; //支付成功
    public final static byte PAY_FAIL=2; //支付失败
    public final static byte PAY_WAIT=3; //支付确认中


    @Deprecated
    public abstract void pay(Context context,Order order);

    public abstract void pay(String sign);

    public void onActivityResult(int requestCode, int resultCode, Intent data){}

    public abstract void destroy();

    public interface PayCallBackListener{
        /**
         * status carries one of the PAY_ byte constants, widened to int.
         */
        void payCallBack(int status,String msg);
    }

    public MobilePay(Payment payment, PayCallBackListener listener){
        this.payment=payment;
        this.listener=listener;
    }

    /**
     * The three getters read straight from payment, which must not be null.
     */
    public int getPayId(){
        return payment.getId();
    }

    public String getPayName(){
        return payment.getName();
    }

    public String getPayType(){
        return  payment.getType();
    }

}
