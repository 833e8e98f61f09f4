/*
 * Loads the list of return or exchange orders matching a keyword and hands the result list to the
 * view. No loading message is shown when the request starts, but onCompleted still closes loading
 * and ends the refresh state. Request failures are only logged.
 */
package com.melrolio.mobile.presenter;

import com.melrolio.mobile.base.mvp.BasePresenter;
import com.melrolio.mobile.base.mvp.RespondView;
import com.melrolio.mobile.base.rxjava.ResponseCallBack;
import com.melrolio.mobile.base.rxjava.SubscriberCallBack;
import com.melrolio.mobile.model.viewModel.ExchangeItem;
import com.melrolio.mobile.network.modle.Response;
import com.melrolio.mobile.network.modle.ReturnOrderList;
import com.melrolio.mobile.utils.LogUtil;

import java.util.List;

import rx.Observable;

public class ExchangePresenter extends BasePresenter<ExchangePresenter.ExchangeListView> {

    /**
     * Same value as GET_COUPON in DiscountCouponPresenter; it is passed with the view to the
     * callback.
     */
    static public final int GET_LIST = 112;

    public ExchangePresenter(ExchangeListView exchangeListView) {
        attachView(exchangeListView);
    }

    public void getExchangeList(String keyWord) {
        Observable<Response<ReturnOrderList>> obs = apiStores.getReturnOrderList(keyWord);
        ResponseCallBack rcb = new ResponseCallBack<ReturnOrderList>(mView, GET_LIST) {
            @Override
            public void responseDateFailure(Response model) {
                mView.showToast(model.getErrReason());
            }

            @Override
            public void unLogin() {

            }

            @Override
            public void responseDateSuccess(ReturnOrderList model) {
                mView.upDateExchangeList(model.getResultList());
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                // Failures are only logged here, not shown to the user; server error reasons above
                // still appear as toasts.
                LogUtil.e(msg);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                mView.closeLoading();
                // Runs on completion so the view can stop any refresh indicator once the request
                // ends.
                mView.refreshComplete();
            }
        };
        addSubscription(obs, new SubscriberCallBack(rcb));
    }

    public interface ExchangeListView extends RespondView {
        /**
         * Receives the response's result list as ExchangeItem entries.
         */
        void upDateExchangeList(List<ExchangeItem> exchangeItemList);

        void refreshComplete();
    }
}
