/*
 * Shows the cancellation/refund progress log for one sub-order. Other screens open it with
 * showOrderCancelProgress, which puts the order sn under the "sn" extra. onCreate reads that extra
 * and passes it to getCancleLogInfo, which fetches the log on an io thread. On a successful
 * response, the list goes to initProgressInfo on the main thread, which inflates one row per
 * entry. The request's subscription is held in a CompositeSubscription that onDestroy
 * unsubscribes.
 */
package com.melrolio.mobile.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melrolio.mobile.base.BaseActivity;
import com.melrolio.mobile.base.rxjava.ApiCallbackImpl;
import com.melrolio.mobile.base.rxjava.SubscriberCallBack;
import com.melrolio.mobile.model.SellbackRefundLog;
import com.melrolio.mobile.network.ApiStores;
import com.melrolio.mobile.network.AppClient;
import com.melrolio.mobile.network.modle.Response;
import com.melrolio.mobile.utils.LogUtil;
import com.melrolio.mobile.utils.TimeUtil;
import com.jalvotro.winetas.R;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * @class   取消／退款进度画面
 **/
public class OrderCancelProgActivity extends BaseActivity {
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.context_layout)
    LinearLayout contextLayout;

    private CompositeSubscription  mCompositeSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_cancel_prog);
        titleText.setText("取消/退款进度");

        // If the extra is absent, sn is null and is passed to the request unchanged.
        String sn = getIntent().getStringExtra("sn");
        getCancleLogInfo(sn);
    }

    /**
     * 取消／退款进度
     * @param logList　进度
     */
    private void  initProgressInfo(List<SellbackRefundLog> logList){
        // count only marks whether the first entry has been handled; it goes from 0 to 1 and then
        // stays there.
        int count = 0;
        for (SellbackRefundLog s : logList){
            View view = LayoutInflater.from(this).inflate(R.layout.include_express_info_layout, null, false);
            TextView text = (TextView) view.findViewById(R.id.info_txt);
            text.setText(s.getLogdetail());

            TextView timeText = (TextView) view.findViewById(R.id.time_txt);
            // logtime is treated as seconds and turned into milliseconds before formatting, and
            // 1000L forces long arithmetic. For example, 1500000000 becomes 1500000000000 ms.
            String  time = TimeUtil.millisecond2String(s.getLogtime() * 1000L, "yyyy-MM-dd");
            timeText.setText(time);

            // The first entry in list order gets the red point. Every later entry keeps the
            // default point and gets gray text instead.
            if (count == 0){
                count ++ ;
                View pointView = view.findViewById(R.id.point_img);
                pointView.setBackgroundResource(R.drawable.shape_point_circle_red);
            }else {
                int gray = ContextCompat.getColor(this, R.color.place_holder);
                text.setTextColor(gray);
            }

            // Rows are appended, so the layout shows entries in the same order as the response
            // list.
            contextLayout.addView(view);
        }

    }

    /**
     * The sn is stored under the same "sn" key that onCreate reads.
     */
    public static void showOrderCancelProgress(Activity fromActivity, String orderSn){
        Intent i = new Intent(fromActivity, OrderCancelProgActivity.class);
        i.putExtra("sn", orderSn);
        fromActivity.startActivity(i);
    }

    @OnClick(R.id.title_back)
    public void onViewClicked(View view) {
        // Only the back button id is handled; any other id has no effect.
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }

    /**
     * 获取子订单取消／退款进度
     *
     * @param subOrderSn 子订单sn
     */
    private void getCancleLogInfo(String subOrderSn) {
        ApiStores apiStores = AppClient.retrofit().create(ApiStores.class);
        Observable<Response<List<SellbackRefundLog>>> ob = apiStores.getSubOrderSellBackLog(subOrderSn);
        // The composite is created on the first request and then reused, so every request's
        // subscription lands in the one set that onDestroy clears.
        if(mCompositeSubscription == null ){
            mCompositeSubscription = new CompositeSubscription();
        }
        // The indicator is shown before subscribing, and onCompleted closes it.
        showLoading("加载中...");
        // The request runs on the io scheduler, and results are delivered on the main thread,
        // which initProgressInfo needs because it adds views.
        Subscription s = ob.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<>(new ApiCallbackImpl<Response<List<SellbackRefundLog>>>() {
                    @Override
                    public void onSuccess(Response<List<SellbackRefundLog>> model) {
                        // A response that is not successful shows its error reason as a toast and
                        // adds no rows. Failures routed to onFailure are only logged.
                        if (model.isSuccess()){
                            initProgressInfo(model.getData());
                        }else {
                            showToast(model.getErrReason());
                        }
                    }
                    @Override
                    public void onFailure(int code, String msg) {
                        LogUtil.e(msg);
                    }

                    @Override
                    public void onCompleted() {
                        closeLoading();
                    }
                })) ;
        mCompositeSubscription.add(s);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops any callback from reaching this activity after it is destroyed,
        // including a request still in flight.
        if(mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()){
            mCompositeSubscription.unsubscribe();
        }
    }
}
