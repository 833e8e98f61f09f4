/*
 * Recharge screen where the user either picks a preset amount from a two-column grid or types one,
 * sees the gift that amount earns, and submits it. The presenter supplies the tiers through
 * setPayAmount, which feeds both the grid and gifAmount. It answers createPayOrder with
 * createOrderSuccess, which opens PaymentActivity. Typing clears the grid selection and picking a
 * tier clears the typed text, so only one amount source is active. An EventBus message tagged
 * "finish" closes the screen with RESULT_OK; registration happens in onCreate and is undone in
 * onDestroy.
 */
package com.melrolio.mobile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrolio.mobile.adapter.ChoosePriceAdapter;
import com.melrolio.mobile.base.mvp.MvpActivity;
import com.melrolio.mobile.model.Order;
import com.melrolio.mobile.model.PriceAmount;
import com.melrolio.mobile.payment.PaymentActivity;
import com.melrolio.mobile.presenter.PayRechargePresenter;
import com.melrolio.mobile.sdk.pay.MobilePay;
import com.jalvotro.winetas.R;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 充值
 */
public class PayRechargeActivity extends MvpActivity<PayRechargePresenter> implements PayRechargePresenter.PayRechargeView {

    public static final String PAY_RESULT = "pay_result";
    /**
     * Request code for PaymentActivity; onActivityResult only calls super, so this code is not
     * checked here.
     */
    private static final int PAYMENT_BACK = 100;

    @Bind(R.id.rv_pay)
    RecyclerView rvPay;
    @Bind(R.id.et_pay)
    EditText etPay;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.bt_yellow)
    Button btYellow;
    @Bind(R.id.tv_gift_amount)
    TextView tvGiftAmount;
    @Bind(R.id.tv_agreement)
    TextView tvAgreement;

    ChoosePriceAdapter adapter;

    /**
     * Starts empty so gifAmount and the pay button see no tiers before the presenter replies;
     * setPayAmount replaces the list object rather than filling it.
     */
    List<PriceAmount> payAmount = new ArrayList<>();
    @Bind(R.id.alipay_arrow)
    RadioButton alipayArrow;
    @Bind(R.id.payment_layout_alipay)
    RelativeLayout paymentLayoutAlipay;
    @Bind(R.id.wechat_arrow)
    RadioButton wechatArrow;
    @Bind(R.id.payment_layout_wechat)
    RelativeLayout paymentLayoutWechat;

    private boolean fromPayment;

    private MobilePay mobilePay = null;

    @Override
    protected PayRechargePresenter createPresenter() {
        return new PayRechargePresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        setContentView(R.layout.activity_pay_recharge);
        ButterKnife.bind(this);


        titleText.setText("充值");
        btYellow.setText("去充值");
        fromPayment = getIntent().getBooleanExtra("fromPayment",false);
        // initRecycleView runs before initEditText, which assigns imm1; the item listener reads
        // imm1 only on a click, after onCreate has finished.
        initRecycleView();
        initEditText();

        EventBus.getDefault().register(this);

    }

    /**
     * 初始化
     */
    private void initEditText() {
        etPay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {

                    // Typing anything clears the grid's selection so the pay button falls through
                    // to the typed amount; deleting the text back to empty does not restore a
                    // selection.
                    if ((s.length() > 0)) {
                        adapter.setCurrentPosition(-1);
                    }

                    final String temp = s.toString();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The runnable parses s when it runs, not the temp snapshot. Fractions
                            // are truncated, so "150.9" counts as 150. An empty field gives no
                            // gift; a non-numeric one throws.
                            tvGiftAmount.setText(gifAmount(s.length() == 0 ? 0 : (int) Double.parseDouble(s.toString())) + "");
                        }
                    });

                    // No dot, or a dot at index 0, skips trimming. For "12.345" posDot is 2 and
                    // three digits follow, so index 5 is deleted, leaving "12.34"; the delete
                    // edits the Editable and fires this watcher again.
                    int posDot = temp.indexOf(".");
                    if (posDot <= 0) {

                    } else {
                        //只能输入两个小数

                        if (temp.length() - posDot - 1 > 2) {
                            s.delete(posDot + 3, posDot + 4);
                        }
                    }


                } catch (Exception e) {
                    Log.d("TAG", e.getMessage());
                }


            }
        });

        imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

    }

    /**
     * 初始化recycledView
     */
    private void initRecycleView() {
        // Two columns of tier buttons; the adapter shows nothing until setPayAmount delivers the
        // list.
        rvPay.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new ChoosePriceAdapter();
        rvPay.setAdapter(adapter);
        adapter.setItemClickListener(new ChoosePriceAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                adapter.setCurrentPosition(position);

                // Clearing fires the watcher with an empty string, which keeps the new selection
                // and resets the gift text to 0.
                etPay.getText().clear();
                try {
                    imm1.hideSoftInputFromWindow(
                            etPay.getWindowToken(), 0);
                } catch (Exception e) {

                }
            }
        });
        // The tiers arrive through setPayAmount, which this view implements for the presenter.
        mPresenter.getPayMoneyList();
    }


    @OnClick({R.id.title_back, R.id.payment_layout_alipay, R.id.payment_layout_wechat, R.id.tv_agreement, R.id.bt_yellow})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.payment_layout_alipay:
                // Only the radio state changes; neither choice is passed with the order from this
                // screen.
                alipayArrow.setChecked(true);
                wechatArrow.setChecked(false);
                break;
            case R.id.payment_layout_wechat:
                alipayArrow.setChecked(false);
                wechatArrow.setChecked(true);
                break;
            case R.id.tv_agreement:
                //充值协议

                SimpleWebViewActivity.startCommentActivity(this, "充值协议", "/readme.html?catid=26&articleid=37");
                break;

            case R.id.bt_yellow:
                // A typed amount wins over a selected tier. Non-numeric text counts as no typed
                // amount.
                double typed = 0.0;
                try {
                    typed = Double.parseDouble(etPay.getText().toString());
                } catch (NumberFormatException ignored) {
                }
                if (typed > 0.0) {
                    Double price = typed;
                    // Typed amounts below 100 are rejected before any order is made; a tier price
                    // is sent without that check.
                    if (price < 100) {
                        showToast("至少充值一百元");
                        break;
                    }
                    // price + "" formats the Double, so a typed 150 is sent as "150.0".
                    mPresenter.createPayOrder(price + "");
                } else if (payAmount != null && payAmount.size() > 0 && adapter.getCurrentPositon() >= 0) {
                    Double price = payAmount.get(adapter.getCurrentPositon()).getPrice();
                    mPresenter.createPayOrder(price + "");
                } else {
                    showToast("请选择充值金额");
                }
                break;
            default:
                break;
        }
    }


    /**
     * 按充值档位递归计算赠送金额
     */
    private int gifAmount(int inputPrice) {


        int num = 0;

        // Zero ends the recursion once a remainder divides out exactly.
        if (inputPrice == 0) {

            num = 0;

            return num;
        }

        // Greedy over tiers in list order, meaningful when prices ascend: find the bracket
        // price(i) <= input < price(i+1), or the last tier once input reaches it, award its gift
        // per whole multiple of its price and recurse on the remainder. With tiers 100→10 and
        // 500→80, 1250 takes the last tier for 2×80=160 and recurses on 250, which lands in the
        // first bracket for 2×10=20 and recurses on 50, below the first price, giving 0: total
        // 180. An empty list returns 0.
        for (int i = 0; i < payAmount.size(); i++) {
            int price = ((int) payAmount.get(i).getPrice());
            int gifAmount = (int) payAmount.get(i).getGift_amount();


            // Checked before priceNext is read so i + 1 never runs past the list.
            if (payAmount.size() - 1 <= i) {
                num = (inputPrice / price) * gifAmount + gifAmount(inputPrice % price);
                return num;
            }
            int priceNext = (int) payAmount.get(i + 1).getPrice();


            if (inputPrice < price) {
                if (i == 0) {
                    return 0;
                }
                int gifAmount2 = (int) payAmount.get(i - 1).getGift_amount();
                int price2 = (int) payAmount.get(i - 1).getPrice();
                num = (inputPrice / price2) * gifAmount2 + gifAmount(inputPrice % price2);
                return num;
            }
            if (price <= inputPrice && inputPrice < priceNext) {

                num = (inputPrice / price) * gifAmount + gifAmount(inputPrice % price);

                return num;

            }


        }

        return num;


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);

        EventBus.getDefault().unregister(this);
    }

    /**
     * Called by EventBus with any string posted under the tag "finish"; other strings are ignored.
     * The inner finish() is Activity's no-argument overload, not a recursive call.
     */
    @Subscriber(tag = "finish")
    private void finish(String result) {
        if (result.equals(PAY_RESULT)) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void noLoginForResult(int action) {

    }

    /**
     * Runs once the presenter has created the order; it goes to PaymentActivity with the wallet
     * flag set and fromPayment passed through.
     */
    @Override
    public void createOrderSuccess(Order order) {
        Intent intent = new Intent(this, PaymentActivity.class);
        intent.putExtra("order", order);
        intent.putExtra("myWallet", true);
        intent.putExtra("fromPayment",fromPayment);
        startActivityForResult(intent, PAYMENT_BACK);
    }

    /**
     * Assigned in initEditText and used only by the tier click listener to hide the keyboard.
     */
    InputMethodManager imm1;


    @Override
    public void setPayAmount(List<PriceAmount> payAmount) {
        // Replaces the list used by gifAmount and the pay button and hands the same list to the
        // grid, so positions in both agree.
        this.payAmount = payAmount;

        adapter.setAmountsList(payAmount);
    }


}
