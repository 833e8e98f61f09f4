/*
 * Presenter for an order-details screen. Each request method sends one call through apiStores and
 * passes its callback to addSubscription; the callback then pushes results, toasts or loading
 * changes back to the attached view. The view is attached in the constructor, so mView is set
 * before any request runs. getOrderDetails also stores the order's receipt in orderReceipt, which
 * getOrderReceipt returns later. initOrderDetails makes no network call: it turns an already
 * loaded OrderDetails into SubOrderVo entries and an OrderListItem for either one sub-order or all
 * packages, then calls the view's setters and finally initView.
 */
package com.melrolio.mobile.presenter;

import android.util.Log;

import com.melrolio.mobile.base.mvp.BasePresenter;
import com.melrolio.mobile.base.mvp.RespondView;
import com.melrolio.mobile.base.rxjava.ApiCallback;
import com.melrolio.mobile.base.rxjava.ApiCallbackImpl;
import com.melrolio.mobile.base.rxjava.ResponseCallBack;
import com.melrolio.mobile.base.rxjava.SubscriberCallBack;
import com.melrolio.mobile.model.Order;
import com.melrolio.mobile.model.OrderItem;
import com.melrolio.mobile.model.Receipt;
import com.melrolio.mobile.model.SubOrder;
import com.melrolio.mobile.model.viewModel.OrderListItem;
import com.melrolio.mobile.network.modle.OrderDetails;
import com.melrolio.mobile.network.modle.OrderSallBackInfo;
import com.melrolio.mobile.network.modle.Response;
import com.melrolio.mobile.network.modle.SubOrderVo;
import com.melrolio.mobile.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class OrderDetailsPresenter extends BasePresenter<OrderDetailsPresenter.OrderDetailsView> {


    /**
     * Request code passed with the view to ResponseCallBack in confirmTheGoods; it differs from
     * GET_ORDER_DETAILS, so the two requests carry distinct codes.
     */
    public static final int GOODS_CONFIRM = 12;//确认收货


    public static final int GET_ORDER_DETAILS = 13;

    /**
     * Receipt from the most recent successful getOrderDetails response; it stays null until such a
     * response arrives.
     */
    private Receipt orderReceipt;



    /**
     * Attaches the view right away, because every method below dereferences mView.
     */
    public OrderDetailsPresenter(OrderDetailsView orderDeView){
        super();
        attachView(orderDeView);
    }

    public Receipt getOrderReceipt() {
        return orderReceipt;
    }

    public void  getOrderDetails(String orderSn){
        // This loading message is closed in this callback's onCompleted, after the superclass
        // handling runs.
        mView.showLoading("获取订单详情....");
        Observable<Response<OrderDetails>> o = apiStores.getOrderDetails(orderSn);
        ResponseCallBack<OrderDetails> rcb= new ResponseCallBack<OrderDetails>(mView,GET_ORDER_DETAILS) {
            @Override
            public void responseDateFailure(Response model) {
                mView.showToast(model.getErrReason());
            }

            @Override
            public void unLogin() {

            }

            @Override
            public void responseDateSuccess(OrderDetails model) {
                // The receipt is saved before the view is updated, so a view that calls
                // getOrderReceipt from setOrderDetails already sees the new value.
                orderReceipt = model.getReceipt();
                mView.setOrderDetails(model);
                // showCreateOrder is called only when at least one sub-order exists; with a null
                // or empty list the view gets no call at all.
                if(model.getSubOrderList()!=null&&model.getSubOrderList().size()>0){
                    boolean showCreateOrder =false;
                    // Only the first sub-order is checked: a gift_order_id of 0 shows the
                    // create-order option, and any other value hides it.
                    if(model.getSubOrderList().get(0).getGift_order_id()==0) {
                         showCreateOrder = true;
                    }
                    mView.showCreateOrder(showCreateOrder);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                mView.closeLoading();
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
            }
        };
        addSubscription(o, new SubscriberCallBack(rcb));
    }


    /**
     * Sends the same order number through an untyped endpoint; on success the data is cast to a
     * string-keyed map and only logged, and the other callbacks do nothing.
     */
    public void getOrderDetails1(String orderSn){
        Observable<Response> o = apiStores.getOrderDetails1(orderSn);
        addSubscription(o, new SubscriberCallBack(new ApiCallback<Response>() {
            @Override
            public void onSuccess(Response model) {
                if(model.isSuccess()){

                    Map<String, Object> map= (Map<String, Object>) model.getData();
                    Log.d("TAG", "map="+ map);
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void unLogin() {

            }
        }));
    }

    /**
     * Looks up sale-back records for one sub-order without showing loading; the view's sale-back
     * entry appears only when the call succeeds and the returned total is above zero.
     */
    public void getSubOrderIsOnReturn(String subSn){
        Observable<Response<OrderSallBackInfo>> o = apiStores.getRorderBySubSn(subSn);
        addSubscription(o, new SubscriberCallBack(new ApiCallback<Response<OrderSallBackInfo>>() {
            @Override
            public void onSuccess(Response<OrderSallBackInfo> model) {
                if(model.isSuccess()&&model.getData().getTotal()>0){
                    mView.showSaleBackAccess();
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void unLogin() {

            }
        }));
    }

    /**
     * 确认收货
     *
     * @param subOrderId
     */
    public void confirmTheGoods(String subOrderId){
        // The loading message is closed in onCompleted below; a successful response calls
        // confirmCompleted, and a failed one shows the server's error reason.
        mView.showLoading("确认中....");
        Observable<Response> o = apiStores.confirmTheGoods(subOrderId);
        ResponseCallBack cb = new ResponseCallBack(mView,GOODS_CONFIRM) {
            @Override
            public void responseDateFailure(Response model) {
                mView.showToast(model.getErrReason());
            }

            @Override
            public void unLogin() {

            }

            @Override
            public void responseDateSuccess(Object model) {
                       mView.confirmCompleted();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                mView.closeLoading();
            }
        };
        addSubscription(o, new SubscriberCallBack(cb));
    }

    /**
     * 取消订单或子订单
     * @param orderId
     * @param reasonPosition
     */
    public void cancelOrderOrSub(int orderId, int reasonPosition ){
        // reasonPosition is sent to the server as is. Success calls cancelSubOrder, an
        // unsuccessful response shows its error reason, and a transport failure is only logged.
        mView.showLoading("正在取消");
        Observable<Response> o = apiStores.cancelOrderOrSub(orderId,reasonPosition);
        addSubscription(o, new SubscriberCallBack(new ApiCallbackImpl<Response>() {
            @Override
            public void onSuccess(Response model) {
                if(model.isSuccess()) {
                    mView.cancelSubOrder();
                }else {

                    mView.showToast(model.getErrReason());
                }
            }

            @Override
            public void onFailure(int code, String msg) {

                LogUtil.e(msg);
            }

            @Override
            public void onCompleted() {

                mView.closeLoading();
            }
        }));
    }

    /**
     * 取消未付款的订单
     * @param orderNum
     * @param reason
     */
    public void cancelOrder( String orderNum, String reason ){
        // Unlike the methods around it, this one reads the failure text from getErrorDesc, and it
        // toasts transport failures as well.
        mView.showLoading("正在取消....");
        Observable<Response> o = apiStores.cancelUnPayOrder(orderNum,reason);
        addSubscription(o, new SubscriberCallBack(new ApiCallback<Response>() {
            @Override
            public void onSuccess(Response model) {
                if (!model.isSuccess()) {
                    mView.showToast(model.getErrorDesc());
                } else {
                    mView.cancelOrder();
                }
            }

            @Override
            public void unLogin() {

            }

            @Override
            public void onFailure(int code, String msg) {
                mView.showToast(msg);
            }

            @Override
            public void onCompleted() {
                mView.closeLoading();
            }
        }));
    }


    /**
     * 删除订单
     * @param orderSn
     */
    public void deleteOrder(String orderSn ) {
        // Success calls onDeleteOrder; both an unsuccessful response and a transport failure are
        // shown as a toast, and a transport failure is also logged.
        mView.showLoading("正在删除...");
        Observable<Response> o = apiStores.deleteOrder(orderSn);
        addSubscription(o, new SubscriberCallBack(new ApiCallback<Response>() {
            @Override
            public void onSuccess(Response model) {
                if (model.isSuccess()) {
                    mView.onDeleteOrder();
                } else {
                   mView.showToast(model.getErrReason());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtil.e(msg);
                mView.showToast(msg);
            }

            @Override
            public void onCompleted() {
                mView.closeLoading();
            }

            @Override
            public void unLogin() {

            }
        }));
    }

    /**
     * 初始化订单详情
     * @param orderDetails 详情数据
     * @param orderSn 订单编号
     * @param needShowOrderSn 需要显示的订单编号
     */
    public void initOrderDetails(OrderDetails orderDetails, String orderSn, String needShowOrderSn)
    {
        Order order = orderDetails.getOrder();
        List<SubOrderVo> subOrderVos = new ArrayList<>();
        Map<String, List<OrderItem>> packages = orderDetails.getPackages();
        // When the two numbers differ, only the sub-order named by needShowOrderSn is shown; when
        // they are equal, every package is shown. For example, orderSn "A" with needShowOrderSn
        // "A-1" takes the single-sub-order branch.
        if (!orderSn.equals(needShowOrderSn))
        {
            //确定要显示哪个子订单，并封装
            List<OrderItem> subOrderItem = packages.get(needShowOrderSn);
            SubOrderVo sov = new SubOrderVo();
            sov.setOrderItemList(subOrderItem);
            //匹配两个子订单对应
            for (SubOrder sb : orderDetails.getSubOrderList())
            {
                if (sb.getSub_sn().equals(needShowOrderSn))
                {
                    sov.setSuborder(sb);
                    break;
                }
            }

            subOrderVos.add(sov);
            mView.setOrderListItem(new OrderListItem(order, sov));
            ((OrderDetailsView) mView).setSubOrderVos(subOrderVos);

            // The sub-order's ship status gives the Order's status: "2"→2, "3"→5, "9"→7, and
            // anything else →-1. The status shown comes from the OrderListItem built above, which
            // reads the sub-order's own status (and its ship status "9" as received).
            switch (sov.getSuborder().getShip_status())
            {
                case "2":
                    order.setStatus(2);
                    break;
                case "3":
                    order.setStatus(5);
                    break;
                case "9":
                    order.setStatus(7);
                    break;
                default:
                    order.setStatus(-1);
                    break;
            }

            // The view gets the same Order object whose status was just overwritten, so it sees
            // the mapped value rather than the server's.
            mView.setOrder(order);
        } else
        {
            //将订单格式化
            for (Map.Entry<String, List<OrderItem>> entry : packages.entrySet())
            {
                SubOrderVo sov = new SubOrderVo();
                String subOrderSn = entry.getKey();
                sov.setOrderItemList(entry.getValue());
                for (SubOrder sb : orderDetails.getSubOrderList())
                {
                    // equals is called on the key, so a sub-order with a null sub_sn simply fails
                    // to match.
                    if (subOrderSn.equals(sb.getSub_sn()))
                    {
                        sov.setSuborder(sb);
                        break;
                    }
                }
                subOrderVos.add(sov);
            }
            // In this branch the row wraps the whole order, and the order's status is left as the
            // server sent it.
            mView.setOrderListItem(new OrderListItem(order));
            ((OrderDetailsView) mView).setSubOrderVos(subOrderVos);
            mView.setOrder(order);
        }
        // initView runs last, after every setter above has supplied its data.
        mView.initView();
    }


    /**
     * Callbacks the presenter drives; showLoading, closeLoading and showToast come from
     * RespondView.
     */
    public interface OrderDetailsView extends RespondView {

        void confirmCompleted();
        void setOrderDetails(OrderDetails orderDetails);
        void cancelSubOrder();
        void cancelOrder();
        void onDeleteOrder();
        void setOrderListItem(OrderListItem orderListItem);
        void setSubOrderVos(List<SubOrderVo> subOrderVos);
        void initView();
        void setOrder(Order order);
        void showCreateOrder(boolean isShow);
        void showSaleBackAccess();
    }
}
