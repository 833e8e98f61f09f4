/*
 * Runs the wallet top-up flow for a PayRechargeView. getPayMoneyList loads the selectable amounts.
 * createPayOrder starts a two-step chain: the server creates a recharge record for the chosen
 * price and returns its order number, which getPayOrder then uses to fetch the full Order handed
 * to createOrderSuccess. Each step shows its own loading text, toasts non-success replies and
 * transport failures, and closes loading in onCompleted.
 */
package com.melrolio.mobile.presenter;

import android.util.Log;

import com.melrolio.mobile.base.mvp.BasePresenter;
import com.melrolio.mobile.base.mvp.RespondView;
import com.melrolio.mobile.base.rxjava.ApiCallback;
import com.melrolio.mobile.base.rxjava.SubscriberCallBack;
import com.melrolio.mobile.model.Order;
import com.melrolio.mobile.model.PriceAmount;
import com.melrolio.mobile.network.modle.Response;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class PayRechargePresenter extends BasePresenter<PayRechargePresenter.PayRechargeView> {


    public PayRechargePresenter(PayRechargeView view) {
        attachView(view);
    }

    public void getPayMoneyList() {
        mView.showLoading("正在获取数据");

        Observable<Response<List<PriceAmount>>> observable = apiStores.getMemberWalletGoodsList();
        ApiCallback callback = new ApiCallback<Response<List<PriceAmount>>>() {

            @Override
            public void onSuccess(Response<List<PriceAmount>> model) {
                if (model.isSuccess()) {
                    Log.d("TAG","order0="+String.valueOf(model.getData()));
                    // The list goes to the view unchanged, only after isSuccess() is true; a
                    // rejected reply sets no amounts.
                    mView.setPayAmount(model.getData());
                }else {
                    mView.showToast(model.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.showToast(msg);
            }

            @Override
            public void unLogin() {

            }
            @Override
            public void onCompleted() {
                mView.closeLoading();
            }
        };

        addSubscription(observable, new SubscriberCallBack(callback));
    }

    public void createPayOrder(String price){
        mView.showLoading("正在创建充值信息");
        Observable<Response> observable = apiStores.createMemberPayOrder(price);
        ApiCallback callback = new ApiCallback<Response>() {
            @Override
            public void onSuccess(Response model) {
                if (model.isSuccess()) {
                    // The untyped Response leaves getData() as a plain object, so it is cast to a
                    // string map. The order number is then read from the ordersn key, and a reply
                    // without that key passes null on to getPayOrder.
                    Map<String,String> map = (Map<String,String>)model.getData();

                    //创建成功，查询订单
                    Log.d("TAG","order1="+String.valueOf(model.getData())+",map="+map.get("ordersn"));
                    // The second request is issued from inside the first one's success callback,
                    // so the order lookup starts only after creation has succeeded.
                    getPayOrder(map.get("ordersn"));

                }else {
                    mView.showToast(model.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.showToast(msg);
            }

            @Override
            public void unLogin() {

            }

            @Override
            public void onCompleted() {
                mView.closeLoading();
            }
        };

        addSubscription(observable, new SubscriberCallBack(callback));
    }

    /**
     * This method is public, so it can also be called directly with an existing order number;
     * createPayOrder reaches it only on success.
     */
    public void getPayOrder(String ordersn){
        mView.showLoading("正在创建充值订单");
        Observable<Response<Order>> observable = apiStores.getMemberPayOrder(ordersn);
        ApiCallback callback = new ApiCallback<Response<Order>>() {
            @Override
            public void onSuccess(Response<Order> model) {
                if (model.isSuccess()) {

                    //创建订单成功，结算
                    Log.d("TAG","order2="+String.valueOf(model.getData()));
                    // This ends the chain: the view receives the Order, and nothing further is
                    // requested here.
                    mView.createOrderSuccess(model.getData());

                }else {
                    mView.showToast(model.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.showToast(msg);
            }

            @Override
            public void unLogin() {

            }

            @Override
            public void onCompleted() {
                mView.closeLoading();
            }
        };

        addSubscription(observable, new SubscriberCallBack(callback));
    }

    /**
     * setPayAmount serves getPayMoneyList, and createOrderSuccess serves the end of the
     * createPayOrder to getPayOrder chain.
     */
    public interface PayRechargeView extends RespondView {
        void  setPayAmount(List<PriceAmount> data);
        void createOrderSuccess(Order order);
    }
}
