/*
 * Backs the return-progress screen. getProgressLog loads the log entries and goods info for a
 * sell-back id, and submitLogisticsInfo sends the return shipment details. Each shows a loading
 * message, subscribes through a ResponseCallBack and closes the message in onCompleted. Failures
 * surface as toasts of either the server's error reason or the failure message.
 */
package com.melrolio.mobile.presenter;

import com.melrolio.mobile.base.mvp.BasePresenter;
import com.melrolio.mobile.base.mvp.RespondView;
import com.melrolio.mobile.base.rxjava.ResponseCallBack;
import com.melrolio.mobile.base.rxjava.SubscriberCallBack;
import com.melrolio.mobile.model.SaleBackLog;
import com.melrolio.mobile.network.modle.Response;
import com.melrolio.mobile.network.modle.SaleBackLogModel;

import java.util.List;

import rx.Observable;

public class ExcProgressPresenter extends BasePresenter<ExcProgressPresenter.ExcProgressView> {


    public ExcProgressPresenter(ExcProgressView excProgressView) {
        attachView(excProgressView);
    }

    public void getProgressLog(String sellBackId) {
        mView.showLoading("正在加载.....");

        Observable<Response<SaleBackLogModel>> o = apiStores.getSellBackProgress(sellBackId);

        // Request code 1, passed with the view to the callback.
        ResponseCallBack rcb = new ResponseCallBack<SaleBackLogModel>(mView, 1) {
            @Override
            public void responseDateFailure(Response model) {
                mView.showToast(model.getErrReason());
            }

            @Override
            public void responseDateSuccess(SaleBackLogModel model) {
                // Both arguments come from the same response: the log list and the goods info are
                // split out for the view.
                mView.showReturnLog(model.getSellBackLogList(), model.getSellBackGoodsList());
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                mView.closeLoading();
            }

            @Override
            public void unLogin() {

            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                mView.showToast(msg);
            }
        };
        addSubscription(o, new SubscriberCallBack(rcb));
    }


    /**
     * Arguments are forwarded to the API unchanged and in the same order.
     */
    public void submitLogisticsInfo(String id, String companyId, String companyName, String logiCode, String logId) {

        // The request is built before the loading message is shown; it is subscribed only in
        // addSubscription below.
        Observable<Response> o = apiStores.submitReturnLogisticsInfo(id, companyId, companyName, logiCode, logId);

        mView.showLoading("提交物流信息中.....");

        // Untyped callback with request code 34; success carries no data the view uses.
        ResponseCallBack rcb = new ResponseCallBack(mView, 34) {
            @Override
            public void responseDateFailure(Response model) {
                mView.showToast(model.getErrReason());
            }

            @Override
            public void responseDateSuccess(Object model) {
                mView.submitSuccess();
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                mView.showToast(msg);
            }

            @Override
            public void unLogin() {

            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                mView.closeLoading();
            }
        };
        addSubscription(o, new SubscriberCallBack(rcb));
    }

    public interface ExcProgressView extends RespondView {

        /**
         * The second parameter is one goods-info object, not a list.
         */
        void showReturnLog(List<SaleBackLog> logs, SaleBackLogModel.SaleBackGoodsInfo barterLogsInfo);

        void submitSuccess();
    }
}
