/*
 * pay parses the server's sign JSON into a PayReq, registers the app id and sends the request to
 * WeChat. Any missing key or refused send reports PAY_FAIL to the listener, and destroy detaches
 * the API that pay created.
 */
package com.melrolio.mobile.sdk.pay;

import android.content.Context;

import com.jalvotro.winetas.BuildConfig;
import com.melrolio.mobile.model.Order;
import com.melrolio.mobile.model.Payment;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WeChat Pay: hands the server's pay parameters to WeChat; a request WeChat does not take counts
 * as failed.
 */
public class WeChatPaySdk extends MobilePay {

    private IWXAPI api;

    public WeChatPaySdk(Payment payment, PayCallBackListener listener) {
        super(payment, listener);
    }

    @Override
    public void pay(String sign) {
        // listener is cast to Context, so the listener passed in must itself be a Context such as
        // an Activity, or a ClassCastException is thrown.
        api = WXAPIFactory.createWXAPI((Context) listener, BuildConfig.WE_CHAT_APP_ID);
        api.registerApp(BuildConfig.WE_CHAT_APP_ID);
        PayReq req = new PayReq();
        try {
            // getString throws JSONException for any missing key, so one absent field aborts the
            // request before sendReq.
            JSONObject param = new JSONObject(sign);
            req.appId = param.getString("appid");
            req.partnerId = param.getString("partnerid");
            req.prepayId = param.getString("prepayid");
            req.nonceStr = param.getString("noncestr");
            req.timeStamp = param.getString("timestamp");
            req.packageValue = param.getString("package");
            req.sign = param.getString("sign");
        } catch (JSONException e) {
            listener.payCallBack(PAY_FAIL, "支付失败，请稍后重试！");
            return;
        }
        if (!api.sendReq(req)) {
            listener.payCallBack(PAY_FAIL, "支付失败，请稍后重试！");
        }
    }

    @Override
    public void destroy() {
        // api is null when pay was never called.
        if (api != null) {
            api.detach();
        }
    }

    @Override
    @Deprecated
    public void pay(Context context, Order order) {

    }
}
