/*
 * Shows the outcome of a payment from three extras that a caller packs through
 * showPayResultActivity and onCreate reads back through initIntent. The result flag picks the
 * headline text and colour, whether the failure note shows, and the main button's label. Every
 * exit finishes with RESULT_OK and an int code under TAG, so the caller learns which follow-up the
 * user chose.
 */
package com.melrolio.mobile.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.melrolio.mobile.base.BaseActivity;
import com.melrolio.mobile.utils.StringUtils;
import com.melrolio.mobile.utils.ViewUtil;
import com.jalvotro.winetas.R;

public class PayResultActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Replaced in initIntent; becomes null if the caller sent no pay-way extra.
     */
    private String getPayWay = "";
    private static final String PAY_WAY = "pw";
    private double payAmount;
    private static final String PAY_AMOUNT = "pa";
    private boolean payResult = false;
    private static final String PAY_RESULT = "pr";
    /**
     * Only a default; initIntent overwrites it before onCreate displays it.
     */
    private String result = "支付成功";
    public static final String TAG = "result";
    /**
     * Codes sent back under TAG, read by the caller in its result callback.
     */
    public static final int SHOW_ORDER = 0;
    public static final int TO_WALK = 1;
    public static final int FAILURE = 2;
    public static final int SUCCESS = 3;
    public static final int PAY_AGAIN = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        TextView context = (TextView) findViewById(R.id.pay_result_context);

        // Must run before the lines below, which read result and payResult.
        initIntent();
        context.setText(result);
        context.setTextColor(ContextCompat.getColor(this,payResult?R.color.pay_result1:R.color.pay_result2));

        TextView payFailText = (TextView)findViewById(R.id.pay_fail_txt);
        payFailText.setText(getResources().getString(R.string.pay_failure));
        // The failure note shows only when payResult is false.
        payFailText.setVisibility(payResult?View.GONE : View.VISIBLE);

        findViewById(R.id.pay_result_order).setOnClickListener(this);
        findViewById(R.id.title_back).setOnClickListener(this);
        TextView paybtn = (TextView) findViewById(R.id.pay_result_btn);
        paybtn.setOnClickListener(this);
        paybtn.setText(payResult ? "继续逛逛":"重新付款");

        TextView payWay = (TextView) findViewById(R.id.pay_way_txt);
        TextView payAmountTxt = (TextView) findViewById(R.id.pay_amount_txt);
        //支付方式
        Spanned payWayStr = ViewUtil.getText("支付方式：",
                "#666666", getPayWay, "#222222");
        payWay.setText(payWayStr);
        //支付金额
        String amountStr = StringUtils.formatAmount(PayResultActivity.this, payAmount);
        Spanned payAmountStr = ViewUtil.getText("实付：",
                "#666666", amountStr, "#222222");
        payAmountTxt.setText(payAmountStr);
    }

    private void initIntent() {
        Intent i = getIntent();
        getPayWay = i.getStringExtra(PAY_WAY);
        payAmount = i.getDoubleExtra(PAY_AMOUNT, 0);
        // A launch without this extra counts as a failed payment.
        payResult = i.getBooleanExtra(PAY_RESULT, false);
        result = payResult ? "支付成功" : "支付失败";
    }

    /**
     * The requestCode comes back to the caller's result callback along with the TAG code.
     */
    public static void showPayResultActivity(Activity activity,String getPayWay,double payAmount,boolean payResult,int requestCode){
        Intent i = new Intent(activity,PayResultActivity.class);
        i.putExtra(PAY_WAY,getPayWay);
        i.putExtra(PAY_AMOUNT,payAmount);
        i.putExtra(PAY_RESULT,payResult);
        activity.startActivityForResult(i,requestCode);
    }

    @Override
    public void onClick(View v) {

        Intent i = new Intent();
        // Only these three views register this listener, so every click matches a case.
        switch (v.getId()) {
            case R.id.title_back: //返回
                // A failed payment here returns FAILURE (2), the same code the system back button
                // sends.
                i.putExtra(TAG, payResult ? SUCCESS : FAILURE);
                break;
            case R.id.pay_result_order:
                i.putExtra(TAG, SHOW_ORDER);
                break;
            case R.id.pay_result_btn:
                // A success returns TO_WALK (1) and a failure returns PAY_AGAIN (4), matching the
                // button's label.
                i.putExtra(TAG, payResult ? TO_WALK : PAY_AGAIN);
                setResult(RESULT_OK, i);
                break;
        }
        setResult(RESULT_OK, i);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Mirrors the title back arrow, so both ways back report the same code.
        Intent i = new Intent();
        i.putExtra(TAG, payResult ? SUCCESS : FAILURE);
        setResult(RESULT_OK, i);
        finish();
    }
}
