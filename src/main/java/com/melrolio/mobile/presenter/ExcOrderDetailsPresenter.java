/*
 * Drives a return-order details screen. getDetailsInfo fetches the record for an order id and
 * passes it to setOrderDetail, and cancelApply asks the server to cancel the application and
 * reports success through cancelSuccess. Both show a loading message first and close it in
 * onCompleted after the base handling runs.
 */
package com.melrolio.mobile.presenter;

import com.melrolio.mobile.base.mvp.BasePresenter;
import com.melrolio.mobile.base.mvp.RespondView;
import com.melrolio.mobile.base.rxjava.ResponseCallBack;
import com.melrolio.mobile.base.rxjava.SubscriberCallBack;
import com.melrolio.mobile.network.modle.Response;
import com.melrolio.mobile.network.modle.SaleBackDetails;

import rx.Observable;

public class ExcOrderDetailsPresenter extends BasePresenter<ExcOrderDetailsPresenter.ExcOrderDetailsView> {

    /**
     * Request code for the details call; cancelApply passes the literal 23 instead.
     */
    static public final int GET_DETAILS_INFO = 32;

    public ExcOrderDetailsPresenter(ExcOrderDetailsView excOrderDetailsView) {

        attachView(excOrderDetailsView);
    }


    public void getDetailsInfo(String order_id) {

        this.mView.showLoading("加载中....");

        Observable<Response<SaleBackDetails>> o = apiStores.getSellBackDetail(order_id);

        ResponseCallBack rcb = new ResponseCallBack<SaleBackDetails>(mView, GET_DETAILS_INFO) {
            @Override
            public void responseDateFailure(Response model) {

                // A server-side rejection is shown as a toast of its error reason.
                mView.showToast(model.getErrReason());
            }

            @Override
            public void unLogin() {

            }

            @Override
            public void responseDateSuccess(SaleBackDetails model) {

                mView.setOrderDetail(model);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                mView.closeLoading();
            }

            @Override
            public void onFailure(int code, String msg) {
                // Only the base handling runs here, so unlike cancelApply no toast of the message
                // is shown.
                super.onFailure(code, msg);
            }
        };
        addSubscription(o, new SubscriberCallBack(rcb));
    }

    //取消申请
    public void cancelApply(String id) {
        mView.showLoading("正在取消.....");

        // Untyped Response, so the success callback receives a plain Object that is ignored; only
        // the fact of success reaches the view.
        Observable<Response> o = apiStores.cancelApply(id);

        ResponseCallBack rcb = new ResponseCallBack(mView, 23) {
            @Override
            public void responseDateFailure(Response model) {
                mView.showToast(model.getErrReason());
            }

            @Override
            public void unLogin() {

            }

            @Override
            public void responseDateSuccess(Object model) {

                mView.cancelSuccess();
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                // Shows the failure message as a toast after the base handling.
                mView.showToast(msg);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                mView.closeLoading();
            }
        };
        addSubscription(o, new SubscriberCallBack(rcb));
    }

    /**
     * Callbacks the screen implements; both are invoked only from the success paths above.
     */
    public interface ExcOrderDetailsView extends RespondView {

        void setOrderDetail(SaleBackDetails orderDetails);

        void cancelSuccess();
    }
}
