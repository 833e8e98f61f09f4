/*
 * Shows the outcome of a wallet top-up. onCreate inflates the layout, binds the views, reads the
 * extras that showPayResultActivity packed and renders the status, pay way and amount. It then
 * asks the server for the wallet balance, which arrives asynchronously, updates the stored user
 * price and is written into payFailTxt. The result button either posts an event and returns to the
 * payment caller, or opens MainActivity, depending on the fromPayment flag the launcher set.
 */
package com.melrolio.mobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrolio.mobile.base.BaseActivity;
import com.melrolio.mobile.base.rxjava.ApiCallback;
import com.melrolio.mobile.base.rxjava.SubscriberCallBack;
import com.melrolio.mobile.model.Wallet;
import com.melrolio.mobile.network.modle.Response;
import com.melrolio.mobile.utils.StringUtils;
import com.melrolio.mobile.utils.ViewUtil;
import com.jalvotro.winetas.R;

import org.simple.eventbus.EventBus;

import rx.Observable;

public class PayMoneyResultActivity extends BaseActivity {
    @Bind(R.id.title_back)
    ImageView titleBack;

    @Bind(R.id.pay_result_context)
    TextView payResultContext;

    @Bind(R.id.pay_fail_txt)
    TextView payFailTxt;

    @Bind(R.id.pay_result_order)
    TextView payResultOrder;

    @Bind(R.id.pay_result_btn)
    TextView payResultBtn;

    @Bind(R.id.pay_way_txt)
    TextView payWayTxt;

    @Bind(R.id.pay_amount_txt)
    TextView payAmountTxt;

    /**
     * These short keys are shared by showPayResultActivity, which writes the extras, and
     * initIntent, which reads them; "fromPayment" is written and read as a literal instead.
     */
    private static final String PAY_WAY = "pw";
    private static final String PAY_AMOUNT = "pa";
    private static final String PAY_RESULT = "pr";

    private String getPayWay = "";
    private double payAmount;
    private boolean payResult = false;
    /**
     * This default text is replaced in initIntent by the top-up success or failure text before
     * anything is shown.
     */
    private String result = "支付成功";
    boolean fromPayment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        //注册框架
        ButterKnife.bind(this);
        // initIntent must run after ButterKnife.bind because it writes straight into the bound
        // views; getMemberWallet then fills payFailTxt once its response arrives.
        initIntent();
        getMemberWallet();
    }

    @OnClick({R.id.title_back, R.id.pay_result_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.pay_result_btn:
                //是支付跳转过来的
                if (fromPayment) {
                    // Posts the string "finish" under tag "pay_result" so subscribers on that tag
                    // can react before this screen returns RESULT_OK.
                    EventBus.getDefault().post("pay_result", "finish");
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    //钱包跳转过来的
                    Intent intent1 = new Intent(this, MainActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    intent1.putExtra("action", "toIndex");
                    intent1.putExtra("index", 1);
                    startActivity(intent1);
                    setResult(Activity.RESULT_OK);
                    finish();
                }
                break;
        }
    }

    /**
     * Starts this screen for a result, using action as the request code. Either result-button
     * branch returns RESULT_OK, while the back arrow finishes without setting a result.
     */
    public static void showPayResultActivity(Activity activity, String payWay,
                                             double payAmount, boolean payResult, int action, boolean fromPayment) {
        Intent i = new Intent(activity, PayMoneyResultActivity.class);
        i.putExtra(PAY_WAY, payWay);
        i.putExtra(PAY_AMOUNT, payAmount);
        i.putExtra(PAY_RESULT, payResult);
        i.putExtra("fromPayment", fromPayment);
        activity.startActivityForResult(i, action);
    }

    /**
     * 获取从其他界面获取的参数
     */
    private void initIntent() {
        Intent i = getIntent();
        getPayWay = i.getStringExtra(PAY_WAY);
        // A missing amount reads as 0 and a missing result as false, so an intent with no extras
        // shows the failure text, the failure color and the retry label.
        payAmount = i.getDoubleExtra(PAY_AMOUNT, 0);
        payResult = i.getBooleanExtra(PAY_RESULT, false);
        fromPayment = i.getBooleanExtra("fromPayment", false);
        result = payResult ? "充值成功" : "充值失败";
        int resultColor = payResult ? R.color.pay_result1 : R.color.pay_result2;
        payResultContext.setTextColor(ContextCompat.getColor(this, resultColor));
        payResultContext.setText(result);

        findViewById(R.id.pay_fail_txt).setVisibility(payResult == true ? View.VISIBLE
                : View.VISIBLE);
        payResultOrder.setVisibility(View.GONE);

        // The label depends on the result, but onClick does not check payResult, so both labels
        // behave the same when tapped.
        payResultBtn.setText(payResult == true ? "立即买买买" : "重新付款");

        // ViewUtil.getText is passed a label, its color, a value and its color: grey for the label
        // and near-black for the pay way.
        Spanned payWayStr = ViewUtil.getText("支付方式：", "#666666",
                getPayWay, "#222222");
        payWayTxt.setText(payWayStr);

        // The double is formatted for display first and then joined with the "实付：" (amount paid)
        // label in the same two-color style.
        String amountStr = StringUtils.formatAmount(this, payAmount);

        Spanned payAmountStr = ViewUtil.getText("实付：", "#666666", amountStr,
                "#222222");
        payAmountTxt.setText(payAmountStr);
    }

    /**
     * 获取的钱包的信息
     */
    public void getMemberWallet() {
        // The loading dialog is closed in onCompleted; onFailure and unLogin here do nothing.
        showLoading("正在查询余额....");
        Observable<Response<Wallet>> o = apiStores.getMemberWallet();
        addSubscription(o, new SubscriberCallBack(new ApiCallback<Response<Wallet>>() {
            @Override
            public void onSuccess(Response<Wallet> model) {
                // Only a success response changes anything: the stored user price is set from the
                // wallet data and that price is shown with a yuan suffix; otherwise payFailTxt
                // keeps its layout text.
                if (model.isSuccess()) {
                    getUserInfo().setPrice(model.getData().getPrice());
                    payFailTxt.setText("您的钱包余额为:" + model.getData().getPrice() + "元");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onCompleted() {
                closeLoading();
            }

            @Override
            public void unLogin() {
            }

        }));
    }
}
