/*
 * A payment channel whose pay methods and destroy do nothing, so it never calls the listener; it
 * only exposes the Payment's id, name and type through the base class.
 */
package com.melrolio.mobile.sdk.pay;

import android.content.Context;

import com.melrolio.mobile.model.Order;
import com.melrolio.mobile.model.Payment;

public class MyWalletPay extends MobilePay {

    public MyWalletPay(Payment payment, PayCallBackListener listener) {
        super(payment, listener);
    }

    @Override
    public void pay(Context context, Order order) {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void pay(String sign) {

    }
}
