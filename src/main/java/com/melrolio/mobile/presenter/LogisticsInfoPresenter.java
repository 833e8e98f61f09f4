/*
 * Fetches logistics data for one sub-order and passes the view the express tracking entries, order
 * items and sub-order taken from a single LogisticsInfoModel. A loading dialog opens before the
 * request and closes in onCompleted. A rejected response and a transport failure both end in a
 * toast.
 */
package com.melrolio.mobile.presenter;

import com.melrolio.mobile.base.mvp.BasePresenter;
import com.melrolio.mobile.base.mvp.RespondView;
import com.melrolio.mobile.base.rxjava.ResponseCallBack;
import com.melrolio.mobile.base.rxjava.SubscriberCallBack;
import com.melrolio.mobile.model.ExpressInfo;
import com.melrolio.mobile.model.OrderItem;
import com.melrolio.mobile.model.SubOrder;
import com.melrolio.mobile.network.modle.LogisticsInfoModel;
import com.melrolio.mobile.network.modle.Response;

import java.util.List;

import rx.Observable;

public class LogisticsInfoPresenter extends BasePresenter<LogisticsInfoPresenter.LogisticsInfoView> {

    public LogisticsInfoPresenter(LogisticsInfoView view) {
        attachView(view);
    }

    public void getLogisticsInfo(String subOrderSb){
        mView.showLoading("正在获取物流信息....");
        Observable<Response<LogisticsInfoModel>> o =  apiStores.getLogisticsInfo(subOrderSb);
        // The view and request code 432 go to ResponseCallBack, whose base logic chooses between
        // responseDateSuccess and responseDateFailure.
        ResponseCallBack<LogisticsInfoModel> rcb = new ResponseCallBack<LogisticsInfoModel>(mView, 432) {
            @Override
            public void responseDateFailure(Response model) {
                mView.showToast(model.getErrReason());
            }

            @Override
            public void responseDateSuccess(LogisticsInfoModel model) {
                ((LogisticsInfoView)mView).showExpressInfo(model.getExpressInfoList(),model.getOrderItemList(),model.getSuborder());
            }

            @Override
            public void onFailure(int code, String msg) {
                // super runs first so the base class's failure handling still happens before the
                // toast.
                super.onFailure(code, msg);
                mView.showToast(msg);
            }

            @Override
            public void unLogin() {

            }

            @Override
            public void onCompleted() {
                // The base completion logic runs before the dialog is closed.
                super.onCompleted();
                mView.closeLoading();
            }
        };
        addSubscription(o,new SubscriberCallBack<Response<LogisticsInfoModel>>(rcb));
    }

    public interface LogisticsInfoView extends RespondView{
        void showExpressInfo(List<ExpressInfo> expressInfoList, List<OrderItem> orderItemList, SubOrder subOrder);
    }

}
