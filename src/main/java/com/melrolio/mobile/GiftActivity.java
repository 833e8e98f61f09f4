/*
 * Collects a recipient, a message and a giver name for an order and submits them to create a gift
 * order; it can first fill the form from a saved gift order. Callers open it through either
 * startActivity helper for a result. When isLoadData is true and giftOrderId is neither empty nor
 * "0", a Handler message defers getGiftOrder; otherwise the form shows at once. A successful
 * creation opens GiftH5Activity and sets RESULT_OK for the caller.
 */
package com.melrolio.mobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrolio.mobile.base.BaseActivity;
import com.melrolio.mobile.base.rxjava.ApiCallback;
import com.melrolio.mobile.base.rxjava.SubscriberCallBack;
import com.melrolio.mobile.network.modle.Response;
import com.jalvotro.winetas.R;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.Map;

import rx.Observable;

/**
 * 创建礼物订单或创建好友专属订单界面
 */
public class GiftActivity extends BaseActivity {

    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.et_gift_name)
    EditText etRecipient;
    @Bind(R.id.et_message)
    EditText etMessage;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.bt_yellow)
    Button btYellow;
    @Bind(R.id.rl_gift_message)
    AutoLinearLayout rlGiftMessage;
    private String orderId;
    static final String ISGIFT="isGift";
    /**
     * False unless the caller passes true through the five-argument startActivity; the
     * three-argument helper leaves it unset.
     */
    private boolean isLoadData;
    String giftOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift);
        ButterKnife.bind(this);
        orderId = getIntent().getStringExtra("OrderId");
        isLoadData = getIntent().getBooleanExtra("isLoadData", false);
        giftOrderId = getIntent().getStringExtra("giftOrderId");
        // The title stays empty until showCreateGiftOrder sets it, so the header has no text while
        // a saved order loads.
        titleText.setText("");
        // The submit button stays hidden until the form is shown.
        btYellow.setVisibility(View.GONE);
        if (isLoadData == false) {
            showCreateGiftOrder();
        } else {
            //数据回显
            if (!TextUtils.isEmpty(giftOrderId) && !giftOrderId.equals("0")) {
                // The load is posted through the Handler instead of being called directly from
                // onCreate.
                handler.sendEmptyMessage(0);
            } else {
                showCreateGiftOrder();
            }

        }


    }

    private void showCreateGiftOrder() {
        rlGiftMessage.setVisibility(View.VISIBLE);
        titleText.setText("赠送好友");
        btYellow.setText("生成礼品清单");
        btYellow.setVisibility(View.VISIBLE);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    try {
                        // A Handler created without a Looper uses the thread that creates it, here
                        // the main thread, so this sleep holds that thread for 400 ms before
                        // getGiftOrder runs.
                        Thread.sleep(400);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    getGiftOrder();
                    break;
            }
        }
    };

    /**
     * The fields are checked in the order recipient, message, giver, and the first empty one stops
     * submission with its hint as the toast; getHint().toString() needs each EditText to have a
     * hint.
     */
    private void submit() {
        String recipient = etRecipient.getText().toString();
        if (TextUtils.isEmpty(recipient)) {
            showToast(etRecipient.getHint().toString());
        } else {
            String content = etMessage.getText().toString();
            if (TextUtils.isEmpty(content)) {
                showToast(etMessage.getHint().toString());
            } else {
                String giver = etName.getText().toString();
                if (TextUtils.isEmpty(giver)) {
                    showToast(etName.getHint().toString());
                } else {
                    createGiftOrder(giver, content, recipient);
                }
            }
        }
    }

    @OnClick({R.id.title_back, R.id.bt_yellow})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.bt_yellow:
                submit();
                break;
        }
    }

    /**
     * isLoadData and giftOrderId are not sent, so the form opens empty.
     */
    public static void startActivity(Activity context, String orderId, int RequestCode) {
        Intent intent = new Intent(context, GiftActivity.class);
        intent.putExtra("OrderId", orderId);
        context.startActivityForResult(intent, RequestCode);
    }

    public static void startActivity(Activity context, String orderId, int RequestCode, boolean isLoadData, String giftOrderId) {
        Intent intent = new Intent(context, GiftActivity.class);
        intent.putExtra("OrderId", orderId);
        intent.putExtra("isLoadData", isLoadData);
        intent.putExtra("giftOrderId", giftOrderId);
        context.startActivityForResult(intent, RequestCode);
    }

    /**
     * 创建礼品订单
     *
     * @param giver     赠送人
     * @param content   内容
     * @param recipient 收礼人
     */
    private void createGiftOrder(String giver, String content, String recipient) {
        showLoading("");
        // The order id from the Intent goes first, then recipient, content and giver, an order
        // that differs from this method's parameters.
        Observable<Response> observable = apiStores.createGiftOrder(orderId, recipient, content, giver);

        SubscriberCallBack<Response> subscriberCallBack = new SubscriberCallBack<>(new ApiCallback<Response>() {
            @Override
            public void onSuccess(Response model) {
                // Only result 1 counts as success; any other result leaves just onCompleted
                // closing the loader.
                if (model.getResult() == 1) {
                    showToast("生成礼物成功");
                    GiftH5Activity.startActivity(GiftActivity.this, orderId, false);
                    // This activity stays open after GiftH5Activity starts, and RESULT_OK reaches
                    // the caller only when this activity finishes.
                    setResult(RESULT_OK);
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
        });
        addSubscription(observable, subscriberCallBack);
    }

    /**
     * 获取礼品订单
     */
    private void getGiftOrder() {
        showLoading("");
        Observable<Response> observable = apiStores.getGiftOrder(giftOrderId);
        SubscriberCallBack<Response> subscriberCallBack = new SubscriberCallBack<>(new ApiCallback<Response>() {

            @Override
            public void onSuccess(Response model) {
                if (model.getResult() == 1) {
                    // An unchecked cast: data is read as a map of strings, and a missing key gives
                    // null, which setText shows as empty text.
                    Map<String, String> data = (Map<String, String>) model.getData();
                    String giverstr = data.get("content");
                    String giverName = data.get("giver");
                    String recipient = data.get("recipient");
                    etMessage.setText(giverstr);
                    etRecipient.setText(recipient);
                    etName.setText(giverName);

                    // Success, any other result, onFailure and unLogin all call
                    // showCreateGiftOrder, so the form appears even when the prefill fails.
                    showCreateGiftOrder();
                } else {
                    showCreateGiftOrder();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                showCreateGiftOrder();
            }

            @Override
            public void onCompleted() {
                closeLoading();
            }

            @Override
            public void unLogin() {
                showCreateGiftOrder();
            }
        });
        addSubscription(observable, subscriberCallBack);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
