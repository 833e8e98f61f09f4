/*
 * Result screen shown after a comment or a completed trade; it lists the goods of an order fetched
 * from the server. Callers open it through showCommSuccess, which passes item, order and goods
 * ids, or through showTradingSuccess, which passes sub-order and order numbers. onCreate picks the
 * trading layout only when both numbers are non-empty. The goods list is loaded with RxJava on an
 * IO thread and handed to the adapter on the main thread, and the subscription is kept so
 * onDestroy can cancel it. Every action that opens another screen sets RESULT_OK and finishes this
 * one.
 */
package com.melrolio.mobile.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melrolio.mobile.GoodsActivity;
import com.melrolio.mobile.adapter.OrderRecycleViewAdapter;
import com.melrolio.mobile.base.BaseActivity;
import com.melrolio.mobile.base.rxjava.ApiCallback;
import com.melrolio.mobile.base.rxjava.SubscriberCallBack;
import com.melrolio.mobile.model.OrderItem;
import com.melrolio.mobile.model.viewModel.OrderListItem;
import com.melrolio.mobile.network.ApiStores;
import com.melrolio.mobile.network.AppClient;
import com.melrolio.mobile.network.modle.Response;
import com.melrolio.mobile.widget.OrderItemDecoration;
import com.jalvotro.winetas.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.TextUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommSuccessActivity extends BaseActivity {

    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.goods_list_rcv)
    RecyclerView goodsListRcv;
    @Bind(R.id.order_detail_txt)
    TextView showDetailTxt;
    @Bind(R.id.show_comment_txt)
    TextView commentTxt;
    @Bind(R.id.success_info_txt)
    TextView successInfoTxt;
    @Bind(R.id.info_title_txt)
    TextView infoTitleTxt;
    private OrderRecycleViewAdapter adapter;
    private static final String ORDER = "orderId";
    private static final String ORDER_SN = "orderSn";
    private static final String SUB_ORDER_SN = "subOrderSn";
    private static final String GOODS = "goodsId";
    private static final String ITEM = "itemId";
    private String itemId;
    private String orderId;
    private String goodsId;
    private String orderSn;
    private String subOrderSn;
    /**
     * True for the comment-success entry. onCreate clears it in trading mode, so the comment
     * action opens goods selection instead of the comment screen.
     */
    private boolean isCommentSuccess = true;
    private Subscription sb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comm_success);
        titleText.setText("评价");
        // Extras are read and the adapter created before loading, because the load callback writes
        // into the adapter.
        getIntentData();
        initView();
        if (!TextUtils.isEmpty(subOrderSn) && !TextUtils.isEmpty(orderSn)) {
            // Both branches pass the sub-order number and an empty order id; the comment-success
            // entry sets no sub-order extra, so the value passed there is null.
            loadGoodsList(subOrderSn, "");
            isCommentSuccess = false;
            showDetailTxt.setVisibility(View.VISIBLE);
            commentTxt.setText("立即评价");
            titleText.setText("交易成功");
            infoTitleTxt.setText("交易成功");
            // The comment text is hidden too, so in trading mode only the detail link and the
            // goods rows act on taps.
            successInfoTxt.setVisibility(View.GONE);
            commentTxt.setVisibility(View.GONE);
        } else {
            showDetailTxt.setVisibility(View.GONE);
            loadGoodsList(subOrderSn, "");
        }
    }

    private void getIntentData() {
        Intent i = getIntent();
        itemId = i.getStringExtra(ITEM);
        orderId = i.getStringExtra(ORDER);
        goodsId = i.getStringExtra(GOODS);
        orderSn = i.getStringExtra(ORDER_SN);
        subOrderSn = i.getStringExtra(SUB_ORDER_SN);
    }

    private void initView() {
        adapter = new OrderRecycleViewAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        goodsListRcv.setLayoutManager(linearLayoutManager);
        goodsListRcv.setItemAnimator(new DefaultItemAnimator());
        int color = ContextCompat.getColor(this,R.color.line_h_a);
        goodsListRcv.addItemDecoration(new OrderItemDecoration(this, LinearLayoutManager
                .VERTICAL,15,color));
        goodsListRcv.setAdapter(adapter);
        goodsItemListener();
    }

    public static void showCommSuccess(Activity activity, String itemId,
                                       String orderId, String goodsId) {
        Intent i = new Intent(activity, CommSuccessActivity.class);
        i.putExtra(ITEM, itemId);
        i.putExtra(ORDER, orderId);
        i.putExtra(GOODS, goodsId);
        activity.startActivityForResult(i, 0);
    }

    /**
     * Fills SUB_ORDER_SN and ORDER_SN, the pair onCreate checks to choose the trading layout.
     */
    public static void showTradingSuccess(Activity activity, String subOrderId, String orderId) {
        Intent i = new Intent(activity, CommSuccessActivity.class);
        i.putExtra(SUB_ORDER_SN, subOrderId);
        i.putExtra(ORDER_SN, orderId);
        activity.startActivityForResult(i, 0);
    }

    private void goodsItemListener() {
        adapter.setGoodsItemClickListener(new OrderRecycleViewAdapter
                .GoodsItemClickListener() {
            @Override
            public void onClickComment(int position) {
                OrderListItem orderListItem = adapter.getItemData(position);
                showComment(orderListItem);
                // Finishing right after the comment screen opens means the user does not come back
                // to this result screen.
                finish();
            }

            @Override
            public void showGoodsDetails(int goodsId) {
                GoodsActivity.showGoodsDetails(CommSuccessActivity.this, goodsId);
            }
        });
    }

    private void showComment(OrderListItem orderListItem) {
        boolean isComment = orderListItem.isCommented();
        String orderIdStr = "" + orderListItem.getOrderId();
        // Only the first goods id and item id are passed, so both lists must hold at least one
        // element or get(0) throws.
        String goodsIdStr = "" + String.valueOf(orderListItem.getGoodsId().get(0));
        String itemIdStr = "" + String.valueOf(orderListItem.getItemId().get(0));
        CommentActivity.startCommentActivity(this, isComment, itemIdStr, orderIdStr, goodsIdStr);
    }

    @OnClick({R.id.title_back, R.id.show_comment_txt, R.id.order_detail_txt})
    public void onClick(View view) {
        // Every branch sets RESULT_OK before finishing, so the caller, which used request code 0,
        // sees success however the screen is left.
        switch (view.getId()) {
            case R.id.title_back:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.order_detail_txt:
                OrderDetailsActivity.startActivity(this, orderSn, subOrderSn);
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.show_comment_txt:
                if (isCommentSuccess) {
                    CommentActivity.startCommentActivity(this, true, itemId, orderId, goodsId);
                } else {
                    SelectGoodsListActivity.showGoods2Comment(this, orderSn, subOrderSn);
                }
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    private void loadGoodsList(String subOrderId, String orderId) {
        ApiStores api = AppClient.retrofit().create(ApiStores.class);
        Observable<Response<List<OrderItem>>> o = api.getOrderGoodsList(subOrderId, orderId);
        // subscribeOn runs the request on the IO scheduler and observeOn delivers results on the
        // main thread, where the adapter and toasts are used.
        sb = o.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<>(new ApiCallback<Response<List<OrderItem>>>() {
                    @Override
                    public void onSuccess(Response<List<OrderItem>> model) {
                        // A result of 1 means success. Any other result shows the server's error
                        // reason, and the stored user is cleared first when the response reports
                        // no login.
                        if (model.getResult() == 1) {
                            adapter.upDateList(getWapGoodsItem(model.getData()));
                        } else {
                            if (model.isNoLogin()) {
                                clearUser();
                            }
                            showToast(model.getErrReason());
                        }
                    }

                    @Override
                    public void unLogin() {

                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        showToast(msg);
                    }

                    @Override
                    public void onCompleted() {

                    }
                }));
    }

    /**
     * Wraps each OrderItem in an OrderListItem, keeping their order; an empty list gives an empty
     * list.
     */
    private List<OrderListItem> getWapGoodsItem(List<OrderItem> o) {
        List<OrderListItem> listItems = new ArrayList<>();
        for (OrderItem oi : o) {
            OrderListItem subOrder = new OrderListItem(oi);
            listItems.add(subOrder);
        }
        return listItems;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unSubscribe();
    }

    private void unSubscribe() {
        // sb is null until loadGoodsList runs, and the isUnsubscribed check skips a subscription
        // that has already ended.
        if (sb != null && !sb.isUnsubscribed()) {
            sb.unsubscribe();
        }
    }
}
