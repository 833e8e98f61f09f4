/*
 * Runs an Alipay payment from a signed order string and reports the outcome to the
 * PayCallBackListener. pay builds a PayTask from the context, runs payTask.pay on the io
 * scheduler, and on the main thread maps the result status to PAY_SUCCESS, PAY_WAIT or PAY_FAIL.
 * destroy cancels a payment that is still pending. getOrderInfo, sign and getSignType build and
 * sign an order string on the device from the partner, seller and key fields and from the order
 * field.
 */
package com.melrolio.mobile.sdk.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.pay.PayResult;
import com.alipay.sdk.pay.SignUtils;
import com.melrolio.mobile.model.Order;
import com.melrolio.mobile.model.Payment;
import com.melrolio.mobile.utils.LogUtil;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AliPaySdk extends MobilePay{
    /**
     * Read only by getOrderInfo.
     */
    private String partner = ""; // 商户PID

    private String seller = "";  // 商户收款账号

    private Order order;

    /**
     * Read only by sign.
     */
    private String rsa_private = ""; // 商户私钥，pkcs8格式

    private Context context;

    private Subscription sb;

    /**
     * The context is set only when the listener is itself a Context, such as the paying activity.
     */
    public AliPaySdk(Payment payment, MobilePay.PayCallBackListener listener) {
        super(payment, listener);
        if(listener instanceof Context){
            this.context=(Context)listener;
        }
    }

    @Override
    public void pay( final String sign) {
        try {
            // The cast needs an Activity; a ClassCastException here is caught below and only
            // printed.
            PayTask aliPay=new PayTask((Activity)context);
            sb=Observable.just(aliPay).map(new Func1<PayTask, PayResult>() {
                @Override
                public PayResult call(PayTask payTask) {
                    // Because this call sits inside map, it runs on the io scheduler chosen below
                    // and not on the main thread.
                    String result=payTask.pay(sign, true);
                    PayResult payResult = new PayResult(result);
                    return payResult;
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<PayResult>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors are only logged, so in this case the listener gets no
                            // callback.
                            LogUtil.e(e.getMessage());
                        }

                        @Override
                        public void onNext(PayResult payResult) {
                            // Any status other than the two checked below, including null, reports
                            // PAY_FAIL with the cancel message.
                            String resultStatus = payResult.getResultStatus();
                            // 判断resultStatus 为“9000”则代表支付成功
                            if (TextUtils.equals(resultStatus, "9000")) {
                                listener.payCallBack(PAY_SUCCESS,"订单支付成功！");
                            } else {
                                // “8000”代表支付结果还在等待确认
                                if (TextUtils.equals(resultStatus, "8000")) {
                                    listener.payCallBack(PAY_WAIT,"支付结果确认中！");
                                } else {
                                    // 其他值都按支付失败处理
                                    listener.payCallBack(PAY_FAIL,"您取消了支付");
                                }
                            }
                        }
                    });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void destroy() {
        // The context is cleared only when a live subscription was cancelled.
        if(sb!=null&&!sb.isUnsubscribed()){
            sb.unsubscribe();
            this.context=null;
        }
    }

    @Override
    @Deprecated
    public void pay(Context context, Order order) {

    }


    public void getSDKVersion() {
        // Shows the SDK version as a short toast; it needs the context to be an Activity.
        PayTask payTask = new PayTask((Activity) context);
        String version = payTask.getVersion();
        Toast.makeText(context, version, Toast.LENGTH_SHORT).show();
    }

    /**
     * create the order info. 创建订单信息
     *
     */
    public String getOrderInfo() {
        // 签约合作者身份ID
        String orderInfo = "partner=" + "\"" + partner + "\"";

        // 签约卖家支付宝账号
        orderInfo += "&seller_id=" + "\"" + seller + "\"";

        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + order.getTradeSn() + "\"";

        // 商品名称
        orderInfo += "&subject=" + "\"" + "网店订单："+order.getSn() + "\"";

        // 商品详情
        orderInfo += "&body=" + "\"" + "订单："+order.getSn() + "\"";

        // 商品金额
        orderInfo += "&total_fee=" + "\"" + String.format("%.2f", order.getNeed_pay_money()) + "\"";

        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + "http://shop.example/api/shop/s_alipayMobilePlugin_payment-callback.do"
                + "\"";

        // 服务接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";

        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";

        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";

        // 设置未付款交易的超时时间
        orderInfo += "&it_b_pay=\"60m\"";

        // 支付成功后返回商户app路径
        orderInfo += "&return_url=\"m.alipay.com\"";

        // The result is key="value" pairs joined by &. total_fee has two decimals, so 12.5 becomes
        // "12.50" through String.format in the default locale.
        return orderInfo;
    }

    /**
     * sign the order info. 对订单信息进行签名
     *
     * @param content
     *            待签名订单信息
     */
    public String sign(String content) {
        // Signs the content with rsa_private through SignUtils.
        return SignUtils.sign(content, rsa_private);
    }

    /**
     * get the sign type we use. 获取签名方式
     *
     */
    public String getSignType() {
        // Returns a key=value fragment quoted the same way as the pairs from getOrderInfo.
        return "sign_type=\"RSA\"";
    }
}
