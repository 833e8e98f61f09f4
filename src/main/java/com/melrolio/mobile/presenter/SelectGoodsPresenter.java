/*
 * Loads the goods that can go into an after-sales request and hands them to a SelectGoodView. Both
 * methods follow the same path: an apiStores call returning a list of OrderItem, a
 * ResponseCallBack built with the view and GET_TO_EVALUATE that splits replies into
 * responseDateSuccess and responseDateFailure, and addSubscription to run it. Successful lists go
 * to initGoodsList, server-side errors toast their error reason, and transport failures toast the
 * message after the base class has handled them.
 */
package com.melrolio.mobile.presenter;

import com.melrolio.mobile.base.mvp.BasePresenter;
import com.melrolio.mobile.base.mvp.RespondView;
import com.melrolio.mobile.base.rxjava.ResponseCallBack;
import com.melrolio.mobile.base.rxjava.SubscriberCallBack;
import com.melrolio.mobile.model.OrderItem;
import com.melrolio.mobile.network.modle.Response;
import com.melrolio.mobile.utils.StringUtils;

import java.util.List;

import rx.Observable;

/**
 * 业务类，负责在售后申请下的前两个页面
 *
 */

public class SelectGoodsPresenter extends BasePresenter<SelectGoodsPresenter.SelectGoodView> {
    /**
     * Passed together with the view into each ResponseCallBack created here.
     */
    public  static final int GET_TO_EVALUATE=0x156;

    public SelectGoodsPresenter(SelectGoodView view){
        attachView(view);
    }

    /**
     * 获取待退货商品列表
     */
    public void getReturnOrderItem(String order_id){
        Observable<Response<List<OrderItem>>> observable= apiStores.getReturnOrderItem(order_id);
        @SuppressWarnings("UnnecessaryLocalVariable")
        ResponseCallBack<List<OrderItem>> rcb=new ResponseCallBack<List<OrderItem>>(mView,GET_TO_EVALUATE) {
            @Override
            public void responseDateFailure(Response model) {
                mView.showToast(model.getErrReason());
            }

            @Override
            public void responseDateSuccess(List<OrderItem> model) {
                mView.initGoodsList(model);
            }
            @Override
            public void onFailure(int code, String msg) {
                // super runs first, so the base callback's own failure handling happens before the
                // toast.
                super.onFailure(code,msg);
                mView.showToast(msg);
            }

            @Override
            public void unLogin() {

            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        };
        addSubscription(observable,new SubscriberCallBack<>(rcb));
    }

    /**
     * 获取某订单或是某子订单的可供售后订单
     * @param sub_sn 子订单编号
     * @param order_sn 订单编号
     */
    public void getUnCommentGoods(String sub_sn,String order_sn){
        // A sub-order number takes precedence: order_sn is blanked so the request names the goods
        // by sub_sn alone, e.g. ("S1", "O9") is sent as ("S1", ""), while an empty sub_sn leaves
        // order_sn as given.
        if(!StringUtils.isEmpty(sub_sn)){
            //如果存在子订单，那么按照子订单接口来
            order_sn="";
        }

        Observable<Response<List<OrderItem>>> observable = apiStores.getOrderGoodsList(sub_sn,order_sn);
        ResponseCallBack<List<OrderItem>> rcb = new ResponseCallBack<List<OrderItem>>(mView,GET_TO_EVALUATE){
            @Override
            public void responseDateFailure(Response model) {
                mView.showToast(model.getErrReason());
            }

            @Override
            public void responseDateSuccess(List<OrderItem> model) {
                mView.initGoodsList(model);
            }

            @Override
            public void unLogin() {

            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code,msg);
                mView.showToast(msg);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        };
        addSubscription(observable,new SubscriberCallBack<>(rcb));
    }

    public interface SelectGoodView extends RespondView{
        void initGoodsList(List<OrderItem> list);
    }
}
