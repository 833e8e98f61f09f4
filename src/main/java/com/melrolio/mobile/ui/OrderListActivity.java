/*
 * Shows the user's orders in a tabbed, pull-to-refresh list and lets them pay, cancel, delete,
 * confirm receipt of, review or track each order. It is the view for OrderListPresenter: it sets
 * the presenter's status and page and asks it for orders, and the presenter calls back
 * refreshList, loadMoreList, removeItem, refreshComplete and the completion methods. The row the
 * user last acted on is kept in selectPosition, which the confirm dialogs and the bottom cancel
 * sheet read later, so a button tap must set it before those flows run. Cancelling picks a reason
 * in a bottom sheet whose slide offset drives a dimming mask over the list.
 */
package com.melrolio.mobile.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melrolio.mobile.GoodsActivity;
import com.melrolio.mobile.adapter.OrderRecycleViewAdapter;
import com.melrolio.mobile.base.BaseActivity;
import com.melrolio.mobile.base.Constants;
import com.melrolio.mobile.base.mvp.MvpActivity;
import com.melrolio.mobile.enums.OrderAction;
import com.melrolio.mobile.enums.OrderPayStatus;
import com.melrolio.mobile.enums.OrderStatus;
import com.melrolio.mobile.model.Order;
import com.melrolio.mobile.model.viewModel.OrderListItem;
import com.melrolio.mobile.payment.PaymentActivity;
import com.melrolio.mobile.presenter.OrderListPresenter;
import com.melrolio.mobile.utils.DialogUtil;
import com.melrolio.mobile.utils.MyBottomSheetBehavior;
import com.melrolio.mobile.utils.NetConnectUtils;
import com.melrolio.mobile.utils.ViewUtil;
import com.melrolio.mobile.widget.ptrWidget.RotateLoadingHead;
import com.jalvotro.winetas.R;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class OrderListActivity extends MvpActivity<OrderListPresenter> implements OrderListPresenter.OrderListView {

    @Bind(R.id.title_text)
    TextView commonTitleText;
    @Bind(R.id.empty_layout)
    View emptyLayout;
    @Bind(R.id.order_list_rcv)
    RecyclerView orderListRcv;
    @Bind(R.id.head_tab_layout)
    TabLayout tabLayout;

    @Bind(R.id.ptr_frame_layout)
    PtrFrameLayout ptrFrameLayout;
    @Bind(R.id.bottom_cancel_panel)
    LinearLayout bottomCancelPanel;
    @Bind(R.id.cancel_icon)
    ImageView cancelIcon;
    @Bind(R.id.reason_rdg)
    RadioGroup reasonRdg;

    @Bind(R.id.commit_btn)
    Button commitBtn;
    @Bind(R.id.mask_view)
    View maskView;
    private OrderRecycleViewAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private MyBottomSheetBehavior sheetBehavior;
    /**
     * Root view of the lazily built cancel dialog; the Dialog itself is stored in this view's tag,
     * as with deleteView and confirmView below.
     */
    private View dialogView;
    /**
     * Adapter position of the row whose button was tapped last; dialogs and the cancel sheet read
     * it only when the user answers, so a tap on another row in between changes which order they
     * act on.
     */
    private int selectPosition;

    /**
     * Status string of the selected tab, starting as "0"; the scroll listener reads it to skip
     * paging when it is "7".
     */
    private String tabState = "0";
    @Bind(R.id.tv_order_empty)
    TextView tvOrderEmpty;
    private View deleteView;
    private View confirmView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        // The adapter must exist before getIntentData runs, because that may call
        // refreshOrderList, whose offline branch reads adapter.getItemCount().
        initRecyclerView();
        initPtfView();
        getIntentData();
        initBehaviorView();
        commonTitleText.setText("我的订单");
    }

    /**
     * Installs the rotating header and makes a pull start a full reload; pulling is allowed only
     * when the RecyclerView is scrolled to its top.
     */
    private void initPtfView() {
        RotateLoadingHead head = new RotateLoadingHead(this);
        ptrFrameLayout.setHeaderView(head);
        ptrFrameLayout.addPtrUIHandler(head);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshOrderList();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, orderListRcv, header);
            }
        });
    }

    /**
     * Reads the "status" extra written by startActivity, hands the matching OrderStatus to the
     * presenter and selects its tab.
     */
    private void getIntentData() {
        String statusStr = getIntent().getStringExtra("status");
        OrderStatus orderStatus = OrderStatus.getStatus(statusStr);
        mPresenter.setOrderStatus(orderStatus);
        initTab();
        TabLayout.Tab selectTab = tabLayout.getTabAt(orderStatus.getTabPosition());
        // The first added tab is already selected, so select() on it does not reach onTabSelected
        // and the load must be requested here; any other tab loads through onTabSelected.
        if (selectTab != null) {
            selectTab.select();
            if (selectTab.getPosition() == 0) {
                refreshOrderList();
            }
        } else {
            // No tab at that position, so the list loads with the status already set on the
            // presenter.
            refreshOrderList();
        }


    }

    /**
     * 初始化底部拉起topview
     */
    private void initBehaviorView() {
        // The layout must attach a MyBottomSheetBehavior to bottomCancelPanel, or this cast fails.
        sheetBehavior = (MyBottomSheetBehavior) BottomSheetBehavior.from(bottomCancelPanel);
        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                showMaskView(slideOffset);
            }
        });
        initReasonRdg();
    }

    /**
     * 创建reason角标
     */
    private void initReasonRdg() {
        // Each button's tag is its index into Constants.REASON_TXT, which the commit button reads
        // back to choose the reason.
        for (int i = 0; i < Constants.REASON_TXT.length; i++) {
            RadioButton rb = ViewUtil.createRadioButton(this, Constants.REASON_TXT[i]);
            rb.setTag(i);
            reasonRdg.addView(rb);
        }
    }

    /**
     * 显示mask
     *
     * @param alpha
     */
    private void showMaskView(float alpha) {

        if (maskView.getVisibility() != View.VISIBLE) {
            maskView.setVisibility(View.VISIBLE);
        }
        // Scales the slide offset so the mask is at most 60% opaque: an offset of 0.5 gives alpha
        // 0.3, and an offset of exactly 0 hides the mask again.
        alpha = alpha * 0.6f;
        maskView.setAlpha(alpha);
        if (alpha == 0)
            maskView.setVisibility(View.GONE);

    }

    /**
     * bottomSheet控制
     */
    public void bottomSheetControl() {
        // Toggles only between expanded and collapsed; while the sheet is dragging or settling a
        // tap does nothing.
        if (sheetBehavior != null) {
            if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            } else if (sheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }

        }

    }


    /**
     * getIntentData picks a tab with OrderStatus.getTabPosition, so that position must match the
     * order in which these five tabs are added.
     */
    private void initTab() {
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setText(OrderStatus.全部.getName());
        tab.setTag(OrderStatus.全部);
        TabLayout.Tab tab1 = tabLayout.newTab();
        tab1.setText(OrderStatus.待付款.getName());
        tab1.setTag(OrderStatus.待付款);
        TabLayout.Tab tab2 = tabLayout.newTab();
        tab2.setText(OrderStatus.待发货.getName());
        tab2.setTag(OrderStatus.待发货);
        TabLayout.Tab tab3 = tabLayout.newTab();
        tab3.setText(OrderStatus.待收货.getName());
        tab3.setTag(OrderStatus.待收货);
        TabLayout.Tab tab4 = tabLayout.newTab();
        tab4.setText(OrderStatus.已完成.getName());
        tab4.setTag(OrderStatus.已完成);

        tabLayout.addTab(tab);
        tabLayout.addTab(tab1);
        tabLayout.addTab(tab2);
        tabLayout.addTab(tab3);
        tabLayout.addTab(tab4);

        // The listener is set after the tabs are added, so adding them triggers no load.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                OrderStatus status = (OrderStatus) tab.getTag();
                if (status != null) {
                    tabState = status.getStatus();
                    if (status.getStatus().equals("7")) {
                        tvOrderEmpty.setText("没有待评价的订单哦");
                    } else {
                        tvOrderEmpty.setText("还没有相关的订单呢");
                    }
                    // The presenter gets the new status before the refresh so the request uses the
                    // selected tab.
                    mPresenter.setOrderStatus(status);
                    refreshOrderList();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }


    /**
     * The status extra carries OrderStatus.getStatus(), which getIntentData maps back with
     * OrderStatus.getStatus; orderStatus must not be null.
     */
    public static void startActivity(Activity fromActivity, String title, OrderStatus orderStatus) {
        Intent i = new Intent(fromActivity, OrderListActivity.class);
        i.putExtra("title", title);
        i.putExtra("status", orderStatus.getStatus());
        fromActivity.startActivity(i);
    }

    private void initRecyclerView() {
        adapter = new OrderRecycleViewAdapter(this);
        adapter.setItemClickListener(new OrderRecycleViewAdapter.OrderItemClickListener() {

            @Override
            public void onButtonClick(int position, OrderAction buttonAction) {
                OrderListItem itemData = adapter.getItemData(position);
                // Adapter rows and presenter orders are indexed separately; getParentPosition
                // gives the order index for this row.
                Order order = mPresenter.getOrder(itemData.getParentPosition());
                // Saved before the switch so the dialog or cancel sheet opened below acts on this
                // row.
                selectPosition = position;
                switch (buttonAction) {
                    case 已经评价:
                        showComment(itemData);
                        break;
                    case 未评价:
                        showComment(itemData);
                        break;
                    case 去支付:
                        PaymentActivity.toPaymentActivity(OrderListActivity.this, 0, order);
                        break;
                    case 确认收货:
                        confirmGoods();
                        break;
                    // Only opens the reason sheet; the cancel request is sent when the commit
                    // button is pressed.
                    case 取消订单:
                        bottomSheetControl();
                        break;
                    case 查看物流:
                        LogisticsInfoActivity.newInstance(OrderListActivity.this, itemData.getOrderNumber());
                        break;
                    case 删除订单:
                        deleteOrder();
                        break;
                }
            }

            @Override
            public void onItemClick(int position) {
                OrderListItem orderListItem = adapter.getItemData(position);
                OrderDetailsActivity.startActivity(OrderListActivity.this, orderListItem.getOrderSn(), orderListItem.getOrderNumber());
            }
        });
        adapter.setGoodsItemClickListener(new OrderRecycleViewAdapter.GoodsItemClickListener() {
            @Override
            public void onClickComment(int position) {
                // Only the first goods id and item id of the row are passed to the comment screen.
                OrderListItem orderListItem = adapter.getItemData(position);
                boolean isComment = orderListItem.isCommented();
                String orderIdStr = orderListItem.getOrderId() + "";
                String goodsIdStr = orderListItem.getGoodsId().get(0) + "";
                String itemIdStr = orderListItem.getItemId().get(0) + "";
                CommentActivity.startCommentActivity(OrderListActivity.this, isComment, itemIdStr, orderIdStr
                        , goodsIdStr);
            }

            @Override
            public void showGoodsDetails(int goodsId) {
                GoodsActivity.showGoodsDetails(OrderListActivity.this, goodsId);

            }
        });
        linearLayoutManager = new LinearLayoutManager(this);
        orderListRcv.setLayoutManager(linearLayoutManager);
        orderListRcv.setItemAnimator(new DefaultItemAnimator());
        orderListRcv.setAdapter(adapter);
        // rcvScrollListener is a field initializer, so it already exists when onCreate reaches
        // this line.
        this.orderListRcv.addOnScrollListener(rcvScrollListener);
    }

    @Override
    protected OrderListPresenter createPresenter() {
        return new OrderListPresenter(this);
    }


    /**
     * An order with exactly one goods item is reviewed directly; any other count, zero included,
     * opens the goods selection screen.
     */
    private void showComment(OrderListItem itemData) {
        String orderNum = itemData.getOrderNumber();
        int goodsSize = itemData.getGoodsId().size();
        String orderIdStr = itemData.getOrderId() + "";
        if (goodsSize == 1) {

            String goodsIdStr = itemData.getGoodsId().get(0) + "";
            String itemIdStr = itemData.getItemId().get(0) + "";
            CommentActivity.startCommentActivity(this, itemData.isCommented(), itemIdStr, orderIdStr, goodsIdStr);

        } else {
            SelectGoodsListActivity.showGoods2Comment(this, itemData.getOrderSn(), orderNum);
        }
    }

    private void cancelOrder() {
        // The dialog is built once and its Dialog kept in the view's tag; later calls just show it
        // again.
        if (dialogView == null) {
            dialogView = DialogUtil.createConfirmDialog(this, "是否取消订单", "否", "是", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Dialog d = (Dialog) dialogView.getTag();
                    switch (v.getId()) {
                        case R.id.cancel_btn:
                            d.dismiss();
                            break;
                        case R.id.confirm_btn:
                            OrderListItem orderItem = adapter.getItemData(selectPosition);
                            // The cancel request from this dialog sends an empty reason.
                            mPresenter.cancelOrder(orderItem.getOrderSn(), "", selectPosition);
                            d.dismiss();
                            break;
                    }

                }
            });
        }
        Dialog d = (Dialog) dialogView.getTag();
        d.show();
    }

    private void deleteOrder() {
        if (deleteView == null) {
            deleteView = DialogUtil.createConfirmDialog(this, "是否删除订单", "否", "是", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Dialog d = (Dialog) deleteView.getTag();
                    switch (v.getId()) {
                        case R.id.cancel_btn:
                            d.dismiss();
                            break;
                        case R.id.confirm_btn:
                            // The row is looked up when the user confirms, using the
                            // selectPosition current at that moment.
                            OrderListItem orderItem = adapter.getItemData(selectPosition);
                            mPresenter.deleteOrder(orderItem.getOrderSn(), selectPosition);
                            d.dismiss();
                            break;
                    }

                }
            });
        }
        Dialog d = (Dialog) deleteView.getTag();
        d.show();
    }

    private void confirmGoods() {
        if (confirmView == null) {
            confirmView = DialogUtil.createConfirmDialog(this, "您已收到订单所有商品？", "否", "是", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Dialog d = (Dialog) confirmView.getTag();
                    switch (v.getId()) {
                        case R.id.cancel_btn:
                            d.dismiss();
                            break;
                        case R.id.confirm_btn:
                            OrderListItem itemData = adapter.getItemData(selectPosition);
                            // Receipt is confirmed by order number, while cancel and delete use
                            // the order sn.
                            mPresenter.confirmTheGoods(itemData.getOrderNumber(), selectPosition);
                            d.dismiss();
                            break;
                    }


                }
            });
        }
        Dialog d = (Dialog) confirmView.getTag();
        d.show();
    }

    private RecyclerView.OnScrollListener rcvScrollListener = new RecyclerView.OnScrollListener() {
        int lastVisibleItem = 0;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Tracks the last visible row on every scroll so the idle check below has a current
            // value.
            lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
        }


        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Pages when scrolling stops within two rows of the end: with 10 items, stopping with
            // row 8 last visible gives 8 + 2 >= 10.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 2 >= linearLayoutManager.getItemCount()) {
                // Skips while the presenter is already loading, and when the list holds fewer
                // items than a page, which means the first page was already short.
                if (!mPresenter.onLoadMore && linearLayoutManager.getItemCount() >= mPresenter.pageSize) {
                    if (!tabState.equals("7")) {
                        // The page number is advanced before the request, which passes false,
                        // while refreshOrderList resets the page to 1 and passes true.
                        mPresenter.page++;
                        mPresenter.getOrderListByStatus("", false);
                    }

                }


            }
        }
    };

    @Override
    public void refreshList(List<OrderListItem> orders) {
        // Replaces the list contents and then swaps between the empty layout and the list;
        // loadMoreList only appends and leaves visibility alone.
        adapter.upDateList(orders);
        isEmptyList();
    }

    @Override
    public void loadMoreList(List<OrderListItem> orders) {
        adapter.loadMoreList(orders);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any screen returning RESULT_OK reloads the list, whatever the requestCode.
        if (resultCode == RESULT_OK) {
            refreshOrderList();
        }
    }

    private void refreshOrderList() {
        // Offline, no request is made; the empty state is judged from whatever the adapter already
        // holds.
        if (!NetConnectUtils.isNetConnected(this)) {
            isEmptyList();
            showToast("未检测到网络连接！");
        } else {
            // A reload always starts again from page 1.
            mPresenter.page = 1;
            mPresenter.getOrderListByStatus("", true);
        }
    }

    @Override
    public void refreshComplete() {
        // Guarded so it is harmless when the load was not started by a pull gesture or the view is
        // gone.
        if (ptrFrameLayout != null && ptrFrameLayout.isRefreshing()) {
            ptrFrameLayout.refreshComplete();
        }
    }

    @Override
    public void noLoginForResult(int action) {
        // Clears the stored user; the action value selects nothing beyond that.
        BaseActivity.clearUser();
        switch (action) {
            default:
                break;

        }
    }

    /**
     * Exactly one of the empty layout and the pull-to-refresh frame is visible, chosen by whether
     * the adapter has any items.
     */
    private void isEmptyList() {
        if (adapter.getItemCount() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            ptrFrameLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            ptrFrameLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void removeItem(int position) {
        adapter.removeItem(position);
        isEmptyList();
    }

    @Override
    public void confirmCompleted() {
        refreshOrderList();
        // The success screen is built from the row at selectPosition, the one whose confirm button
        // was tapped.
        OrderListItem orderListItem = adapter.getItemData(selectPosition);
        String needShowOrderSn = orderListItem.getOrderNumber();
        CommSuccessActivity.showTradingSuccess(this, needShowOrderSn, orderListItem.getOrderSn());
    }

    @Override
    public void cancelOrderComplete(int position) {
        OrderListItem orderListItem = adapter.getItemData(position);
        // A cancelled sub-order whose pay status has a cancel schedule opens the cancel progress
        // screen; every other case just shows a toast.
        if (orderListItem.isSubOrder()) {
            if (OrderPayStatus.hasCancelSchedule(orderListItem.getPayStatus())) {
                OrderCancelProgActivity.showOrderCancelProgress(this, orderListItem.getOrderNumber());
            } else {
                showToast("取消成功");
            }
        } else {
            showToast("取消成功");
        }
        // On the 全部 tab the whole list is reloaded; on other tabs the row is removed locally with
        // no request.
        if (mPresenter.getOrderStatus() == OrderStatus.全部) {
            refreshOrderList();
        } else {
            adapter.removeItem(position);
            isEmptyList();
        }
        // Collapses the reason sheet if the cancel came from it.
        if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }


    @OnClick({R.id.title_back, R.id.cancel_icon, R.id.commit_btn, R.id.mask_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            // Tapping the mask or the close icon toggles the sheet, which collapses it when it is
            // open.
            case R.id.mask_view:
            case R.id.cancel_icon:
                bottomSheetControl();
                break;
            case R.id.commit_btn:

                // With no reason checked the id is -1, findViewById finds nothing, and the user is
                // asked to pick a reason.
                int id = reasonRdg.getCheckedRadioButtonId();
                View v = reasonRdg.findViewById(id);
                if (v == null) {
                    showToast("请选择取消原因");
                    return;
                }
                // The tag is the REASON_TXT index set in initReasonRdg.
                int position = (int) v.getTag();
                OrderListItem itemData = adapter.getItemData(selectPosition);
                if (itemData == null) {
                    showToast("订单信息异常，取消失败");
                    return;
                }
                boolean isSubOrder = itemData.isSubOrder();
                // Sub-orders are cancelled by sub-order id with the reason index; other orders by
                // order sn with the reason text.
                if (isSubOrder) {
                    mPresenter.cancelOrderOrSub(itemData.getSub_order_id(), position, selectPosition);
                } else {
                    mPresenter.cancelOrder(itemData.getOrderSn(), Constants.REASON_TXT[position], selectPosition);
                }

                break;
        }
    }
}
