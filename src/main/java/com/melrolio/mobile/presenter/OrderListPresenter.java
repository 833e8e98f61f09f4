/*
 * Presenter for a paged order list whose content depends on the selected OrderStatus.
 * getOrderListByStatus sends 已完成 to the goods-awaiting-review loader, 待收货 and 待发货 to the sub-order
 * loader, and every other status to the whole-order loader. Each loader turns the result into
 * OrderListItem rows, which replace the view's rows on refresh through refreshList and are
 * appended on load-more through loadMoreList. onLoadMore is set while a load runs and cleared by
 * the callbacks, and orders keeps the Order objects fetched by the whole-order loader so getOrder
 * can return them by position. The remaining methods confirm, delete or cancel one order and
 * report back with the caller's list position.
 */
package com.melrolio.mobile.presenter;

import com.melrolio.mobile.base.mvp.BasePresenter;
import com.melrolio.mobile.base.mvp.RespondView;
import com.melrolio.mobile.base.rxjava.ApiCallbackImpl;
import com.melrolio.mobile.base.rxjava.ResponseCallBack;
import com.melrolio.mobile.base.rxjava.SubscriberCallBack;
import com.melrolio.mobile.enums.OrderStatus;
import com.melrolio.mobile.model.Order;
import com.melrolio.mobile.model.OrderItem;
import com.melrolio.mobile.model.SubOrder;
import com.melrolio.mobile.model.viewModel.OrderListItem;
import com.melrolio.mobile.network.modle.OrderListBean;
import com.melrolio.mobile.network.modle.Response;
import com.melrolio.mobile.network.modle.SubOrderRep;
import com.melrolio.mobile.network.modle.SubOrderVo;
import com.melrolio.mobile.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class OrderListPresenter extends BasePresenter<OrderListPresenter.OrderListView> {

    /**
     * Read by getOrderListByStatus and getOrderList, so setOrderStatus must be called before the
     * load it is meant to affect; it starts at 全部.
     */
    private OrderStatus orderStatus  =  OrderStatus.全部;

    /**
     * Created on first access by getOrders, or taken over from the first batch by setOrders.
     */
    private List<Order> orders;

    /**
     * Page number sent by getOrderList and getSubOrderList; nothing in this class changes it, so
     * callers set it before a refresh or load-more.
     */
    public int page = 1;

    public int pageSize = 20;

    /**
     * Request codes given to ResponseCallBack with the view; each is distinct from the others.
     */
    public static final int   GOODS_CONFIRM  =132;//确认收货

    public static final int  GET_ORDER_LIST = 133;

    public static final int  GET_TO_EVALUATE = 134;



    /**
     * Holds the position of the latest cancel request; each callback reports its own call's
     * position.
     */
    private int selectPosition = 0;//区分数据选中，便于更改数据

    /**
     * Set to true when a load starts, and back to false in the callbacks once the load finishes or
     * fails.
     */
    public boolean    onLoadMore = false;  //是否处于加载更多的状态

    public OrderListPresenter(OrderListView view){
        super();
        attachView(view);
    }

    public OrderStatus getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(OrderStatus orderStatus) {
        this.orderStatus = orderStatus;
    }

    private List<Order> getOrders() {
        if(orders  == null){
            orders = new ArrayList<>();
        }
        return orders;
    }
    /**
     * Returns null for any out-of-range position; with three orders, both getOrder(3) and
     * getOrder(-1) return null.
     */
    public Order getOrder(int position){
        if(position<0||position>=getOrders().size()){
            return null;
        }
        return this.getOrders().get(position);
    }



    /**
     * When no list exists yet, the incoming list object itself is kept, so later load-more pages
     * are added into that same object. A refresh clears the existing list before adding, and a
     * load-more appends.
     */
    private void setOrders(List<Order>orders,boolean isRefresh){
        if(this.orders != null){
            if(isRefresh){
                this.orders.clear();
            }
            this.orders.addAll(orders);
        }else{
            this.orders = orders;
        }

    }

    /**
     * 获取可评价的订单列表
     */
    private void getUnCommentGoods(String subOrderSn, String orderSn,boolean isRefresh){
        // The goods endpoint takes no page number; getOrderListByStatus calls this with empty
        // sub-order and order numbers.
        onLoadMore =true;
        Observable<Response<List<OrderItem>>> o = apiStores.getOrderGoodsList(subOrderSn,orderSn);
        ResponseCallBack<List<OrderItem>> rcb = new ResponseCallBack<List<OrderItem>>(mView, GET_TO_EVALUATE) {
            @Override
            public void responseDateFailure(Response model) {
                mView.showToast(model.getErrReason());
            }

            @Override
            public void unLogin() {

            }

            @Override
            public void responseDateSuccess(List<OrderItem> model) {
                // Each OrderItem becomes one row; refresh replaces the list and load-more appends.
                List<OrderListItem>  ilt =getWapGoodsItem(model);
                if(isRefresh){
                    ((OrderListView)mView).refreshList(ilt);
                }else {
                    ((OrderListView)mView).loadMoreList(ilt);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // After the superclass handling runs, the message is also toasted.
                super.onFailure(code, msg);
                mView.showToast(msg);
            }

            @Override
            public void onCompleted() {
                // In this loader onLoadMore is cleared in onCompleted, whatever the result was.
                super.onCompleted();

                mView.refreshComplete();
                onLoadMore =false;
            }
        };
        addSubscription(o, new SubscriberCallBack(rcb));
    }


    /**
     * The orderStatus parameter hides the field, so the status sent is the one passed in, not the
     * selected one.
     */
    private void getSubOrderList(OrderStatus orderStatus, String qureyStr, boolean  isRefresh){
        Observable<Response<SubOrderRep>> o = apiStores.getSubOrdserList(orderStatus.getStatus(), qureyStr,page);
        ApiCallbackImpl<Response<SubOrderRep>>callback  =new ApiCallbackImpl<Response<SubOrderRep>>(){
            @Override
            public void onSuccess(Response<SubOrderRep> model) {
                if(model.isSuccess()){
                    List<SubOrder>data = model.getData().getSuborderList();

                    // 加载更多且没有新数据时不更新列表
                    if(isRefresh||data.size()!=0){

                        // Each SubOrder becomes one row.
                        List<OrderListItem>oli =new ArrayList<>();
                        for (SubOrder subOrder: data) {
                            OrderListItem  orderListItem = new OrderListItem(subOrder);
                            oli.add(orderListItem);
                        }
                        if(isRefresh){
                            ((OrderListView) mView).refreshList(oli);
                        }else {
                            ((OrderListView)mView).loadMoreList(oli);
                        }
                        // A load-more that returns an empty page skips this block, which leaves
                        // the view's rows and onLoadMore unchanged.
                        onLoadMore = false;
                    }
                }else {
                    mView.showToast(model.getErrReason());
                    onLoadMore = false;
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.showToast(msg);
                onLoadMore = false;
            }

            @Override
            public void onCompleted() {
                mView.refreshComplete();
            }
        };
        addSubscription(o, new SubscriberCallBack(callback));
    }



    /**
     * queryStr is used only by the whole-order branch; the sub-order and goods loaders get empty
     * strings instead.
     */
    public void getOrderListByStatus( String queryStr,boolean isRefresh){
        onLoadMore = true;
        switch (orderStatus){
            case 已完成:

                getUnCommentGoods("","",isRefresh);
                break;

            case 待收货:
                getSubOrderList(OrderStatus.待收货,"",isRefresh);
                break;

            case 待发货:
                getSubOrderList(OrderStatus.待发货,"",isRefresh);
                break;

            default:
                getOrderList(queryStr,isRefresh);
                break;

        }
    }

    /**
     * Sends the selected status, the query and the current page number.
     */
    private void getOrderList(String queryStr, boolean  isRefresh){
        Observable<Response<OrderListBean>> o = apiStores.getOrderListByStatus(orderStatus.getStatus(), queryStr,page);
        ApiCallbackImpl<Response<OrderListBean>> rcb = new ApiCallbackImpl<Response<OrderListBean>>() {
            @Override
            public void onSuccess(Response<OrderListBean> model) {
                if (!model.isSuccess()) {
                    mView.showToast(model.getErrReason());
                    onLoadMore = false;
                } else {
                    List<Order>modelOrder = model.getData().getOrderList();
                    // 加载更多且没有新数据时不更新列表
                    if(isRefresh||modelOrder.size()!=0){
                        // setOrders must run before getWapOrderItem, which looks up each order's
                        // index in this.orders to set its parent position.
                        setOrders(modelOrder,isRefresh);

                        List<OrderListItem>  ilt = getWapOrderItem(modelOrder);
                        if(isRefresh){
                            ((OrderListView) mView).refreshList(ilt);
                        }else {
                            ((OrderListView)mView).loadMoreList(ilt);
                        }
                        onLoadMore =false;
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.showToast(msg);
                onLoadMore = false;
            }

            @Override
            public void onCompleted() {
                mView.refreshComplete();
            }
        };
        addSubscription(o, new SubscriberCallBack(rcb));
    }


    /**
     * 确认收货
     *
     * @param subOrderNum
     */
    public void confirmTheGoods(String subOrderNum,int position){
        // The position argument is not used by this request; the view learns of success through
        // confirmCompleted.
        mView.showLoading("确认中....");
        Observable<Response> o = apiStores.confirmTheGoods(subOrderNum);
        ResponseCallBack cb = new ResponseCallBack(mView,GOODS_CONFIRM) {
            @Override
            public void responseDateFailure(Response model) {
                mView.showToast(model.getErrReason());
            }

            @Override
            public void responseDateSuccess(Object model) {
                   mView.confirmCompleted();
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
        addSubscription(o, new SubscriberCallBack(cb));
    }


    /**
     * 删除订单
     * @param orderSn
     */
    public void deleteOrder(String orderSn , final int position) {
        mView.showLoading("正在删除...");
        Observable<Response> o = apiStores.deleteOrder(orderSn);
        addSubscription(o, new SubscriberCallBack(new ApiCallbackImpl<Response>() {
            @Override
            public void onSuccess(Response model) {
                if (model.isSuccess()) {
                    // The position captured at call time is handed back, so the view removes the
                    // row it asked about.
                    mView.removeItem(position);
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
        }));
    }


    /**
     * 取消未付款的订单
     * @param orderNum
     * @param reason
     */
    public void cancelOrder( String orderNum, String reason ,int position){
        mView.showLoading("正在取消....");
        Observable<Response> o = apiStores.cancelUnPayOrder(orderNum,reason);
        // Success here is judged by getResult() equal to 1 rather than by isSuccess. A result of 1
        // calls cancelOrderComplete(position), and any other value toasts getErrorDesc.
        selectPosition=position;
        addSubscription(o, new SubscriberCallBack(new ApiCallbackImpl<Response>() {
            @Override
            public void onSuccess(Response model) {
                if (model.getResult() != 1) {
                    mView.showToast(model.getErrorDesc());
                } else {
                     mView.cancelOrderComplete(position);
                }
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
     * 取消订单
     * @param orderId
     * @param reasonPosition
     */
    public void cancelOrderOrSub(int orderId, int reasonPosition ,int position){
        mView.showLoading("正在取消");
            Observable<Response> o = apiStores.cancelOrderOrSub(orderId,reasonPosition);
            selectPosition=position;
            addSubscription(o, new SubscriberCallBack(new ApiCallbackImpl<Response>() {
                @Override
                public void onSuccess(Response model) {
                    if(model.isSuccess()) {
                         mView.cancelOrderComplete(position);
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
     * An order for which isShowOrder2 holds becomes one row for the whole order. Any other order
     * is split into one row per sub-order, leaving out those hidden by isHidSubOrderByStatus.
     * Every row stores the order's index in this.orders as its parent position, and List.indexOf
     * gives -1 when the order is absent.
     */
    private List<OrderListItem> getWapOrderItem(List<Order>orders){
           List<OrderListItem>  listItems = new ArrayList<>();
           for (Order order:orders) {
              if(isShowOrder2(order)){
                  OrderListItem  oli = new OrderListItem(order);
                  int position  =this.orders.indexOf(order);
                  oli.setParentPosition(position);
                  listItems.add(oli);
              }else {
                for (SubOrderVo sov:order.getSubOrderMessage()) {
                   SubOrder subO = sov.getSuborder();
                   if(!isHidSubOrderByStatus(""+subO.getStatus())){
                        OrderListItem  subOrder  =new OrderListItem(order,sov);
                       int position  =this.orders.indexOf(order);
                       subOrder.setParentPosition(position);
                        listItems.add(subOrder);
                   }
                 }
              }
           }

           return listItems;
    }


    /**
     * True when the status is 待付款, 已取消 or 待确认, except for a 已取消 order whose pay_status is 2. The
     * int status is turned into text so it can be compared with the enum's status string.
     */
    private  boolean isShowOrder(Order order){
        String status =""+order.getStatus();
        return (!OrderStatus.已取消.getStatus().equals(status)||order.getPay_status()!=2)&&(OrderStatus.待付款.getStatus().equals(status)|| OrderStatus.已取消.getStatus().equals(status)|| OrderStatus.待确认.getStatus().equals(status));
    }

    /**
     * For example, payment_id 3 with pay_status 0 gives true, while payment_id -1 gives false
     * whatever pay_status is.
     */
    private  boolean isShowOrder2(Order order ){
        return order.getPayment_id()!=-1&&order.getPay_status()==0;
    }

    /**
     * 非全部的情况下需要隐藏已取消的子订单
     * @param subOrderStatus
     * @return
     */
    private boolean isHidSubOrderByStatus(String subOrderStatus){
        // The argument is compared with the enum's status text, so callers pass the sub-order's
        // int status as a string.
        return OrderStatus.全部!=orderStatus&&OrderStatus.已取消.getStatus().equals(subOrderStatus);
    }

    /**
     * One row is made per OrderItem, in list order, with no filtering.
     */
    private List<OrderListItem> getWapGoodsItem(List<OrderItem>o){
        List<OrderListItem>  listItems = new ArrayList<>();
        for (OrderItem oi:o) {
            OrderListItem  subOrder = new OrderListItem(oi);
            listItems.add(subOrder);
        }
        return listItems;
    }
    /**
     * Positions passed back to the view are the indexes the caller supplied with the request.
     */
    public interface OrderListView extends RespondView {

        void refreshList(List<OrderListItem> orders);//刷新列表

        void loadMoreList(List<OrderListItem> orders); //加载更多

        void refreshComplete();//刷新完毕

        void cancelOrderComplete(int position);

        void confirmCompleted();

        void removeItem(int position);
    }



}
