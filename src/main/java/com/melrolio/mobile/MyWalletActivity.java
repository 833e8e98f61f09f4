/*
 * Shows the member's wallet. onCreate sets the layout, binds the views and sets the title and
 * button texts, and each onResume refreshes the balance from the server. One click handler serves
 * the back arrow, the transaction-records text and the recharge button: it either finishes the
 * screen or opens the matching activity. On success, the fetched balance goes both to the price
 * text and to the cached user info.
 */
package com.melrolio.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrolio.mobile.base.BaseActivity;
import com.melrolio.mobile.base.rxjava.ApiCallback;
import com.melrolio.mobile.base.rxjava.SubscriberCallBack;
import com.melrolio.mobile.model.Wallet;
import com.melrolio.mobile.network.modle.Response;
import com.jalvotro.winetas.R;
import com.zhy.autolayout.AutoFrameLayout;

import rx.Observable;

/**
 * 我的钱包
 */
public class MyWalletActivity extends BaseActivity {


    @Bind(R.id.title_text)
    TextView titleText;//标题文本
    @Bind(R.id.tv_right)
    TextView tvRight;//右侧文本
    @Bind(R.id.title_bar)
    AutoFrameLayout titleBar;
    @Bind(R.id.bt_yellow)
    Button btYellow;//充值
    @Bind(R.id.tv_price)
    TextView tvPrice;//可用余额

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        // Must follow setContentView so the ids resolve; the bound fields are null until this
        // call.
        ButterKnife.bind(this);
        titleText.setText("钱包");
        btYellow.setText("充值");
        // The right-hand title text is turned on for this screen and links to the transaction
        // records.
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("交易记录");

    }

    @OnClick({R.id.title_back,R.id.tv_right,R.id.bt_yellow})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_right:
                Intent intent = new Intent(this,TransactionDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.bt_yellow:
                //充值
                Intent intentPay = new Intent(this,PayRechargeActivity.class);
                startActivity(intentPay);
                break;
        }
    }


    /**
     * 获取钱包余额
     */
    public void getMemberWallet() {

        // The loading dialog is closed only in onCompleted.
        showLoading("正在查询余额....");
        Observable<Response<Wallet>> o = apiStores.getMemberWallet();

        addSubscription(o, new SubscriberCallBack(new ApiCallback<Response<Wallet>>() {
            @Override
            public void onSuccess(Response<Wallet> model) {
                // When isSuccess is false, the balance text is left unchanged and no toast is
                // shown here.
                if(model.isSuccess()){
                    // Concatenating with an empty string turns the price into text for display.
                    tvPrice.setText(model.getData().getPrice() + "");
                    //更新本地用户余额
                    BaseActivity.getUserInfo().setPrice(model.getData().getPrice());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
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

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on each resume updates the balance after returning from the recharge screen.
        getMemberWallet();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view references after the base class has finished its own teardown.
        ButterKnife.unbind(this);
    }
}
