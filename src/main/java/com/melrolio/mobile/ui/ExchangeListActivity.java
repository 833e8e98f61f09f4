/*
 * Lists the return and exchange records for one order, identified by the order number passed in
 * the start intent. onCreate sets up the pull-to-refresh header and the list, then asks the
 * presenter for the records. The presenter replies through upDateExchangeList and, after a pull
 * refresh, through refreshComplete. The same load runs again on a pull, and again when a detail or
 * progress screen started with BACK_2_REFRESH returns RESULT_OK.
 */
package com.melrolio.mobile.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melrolio.mobile.adapter.ExchangeRcvAdapter;
import com.melrolio.mobile.base.mvp.MvpActivity;
import com.melrolio.mobile.model.viewModel.ExchangeItem;
import com.melrolio.mobile.presenter.ExchangePresenter;
import com.melrolio.mobile.widget.ptrWidget.RotateLoadingHead;
import com.jalvotro.winetas.R;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

/**
 * 退换货列表
 */
public class ExchangeListActivity extends MvpActivity<ExchangePresenter>
        implements ExchangePresenter.ExchangeListView {
    /**
     * Request code given to the detail and progress screens, so that their OK result triggers a
     * reload in onActivityResult.
     */
    private static final int BACK_2_REFRESH = 0x17;
    private static final String ORDER_SN = "orderSn";

    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.ptr_frame_layout)
    PtrFrameLayout ptrFrameLayout;
    @Bind(R.id.exchange_rcv)
    RecyclerView exchangeRcv;
    @Bind(R.id.empty_layout)
    View emptyView;
    private ExchangeRcvAdapter rcvAdapter;
    private String orderSn = "";

    /**
     * Shows either the refreshable list or the empty placeholder, never both.
     */
    private void isEmptyList(boolean isEmpty) {
        ptrFrameLayout.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    @Override
    protected ExchangePresenter createPresenter() {
        return new ExchangePresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_list);
        titleText.setText("退换记录");
        // getStringExtra returns null when the extra is absent, which replaces the empty default;
        // the value goes to the presenter unchanged.
        orderSn = getIntent().getStringExtra(ORDER_SN);
        initPtrLayout();
        initRcv();
        mPresenter.getExchangeList(orderSn);
    }

    private void initPtrLayout() {
        //添加header
        RotateLoadingHead head = new RotateLoadingHead(this);
        ptrFrameLayout.setHeaderView(head);
        // The header is also registered as a UI handler so it receives the frame's pull and
        // refresh state changes.
        ptrFrameLayout.addPtrUIHandler(head);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks exchangeRcv rather than the content argument, so a pull starts a refresh
                // only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, exchangeRcv, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPresenter.getExchangeList(orderSn);
            }
        });
    }

    @Override
    public void noLoginForResult(int action) {
        // Whatever the action, a logged-out response just closes this screen.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case BACK_2_REFRESH:
                    mPresenter.getExchangeList(orderSn);
                    break;
            }
        }
    }

    public static void startActivity(Activity fromActivity, String orderSn) {
        Intent intent = new Intent(fromActivity, ExchangeListActivity.class);
        intent.putExtra(ORDER_SN, orderSn);
        fromActivity.startActivity(intent);
    }

    /**
     * 初始化退货列表
     */
    private void initRcv() {
        rcvAdapter = new ExchangeRcvAdapter(this);
        exchangeRcv.setLayoutManager(new LinearLayoutManager(this));
        exchangeRcv.setAdapter(rcvAdapter);
        rcvAdapter.setListener(new ExchangeRcvAdapter.ItemClickListener() {
            @Override
            public void onClickDetailBtn(int position) {
                ExchangeItem ei = rcvAdapter.getItemObject(position);
                // The item id becomes a string through + ""; for an id of 42 the next screen
                // receives "42".
                ExchangeOrderDetailsActivity.startActivity(ExchangeListActivity.this, ei.getId() + "", BACK_2_REFRESH);
            }

            @Override
            public void onClickProgressBtn(int position) {
                ExchangeItem ei = rcvAdapter.getItemObject(position);
                ExchangeProgressActivity.startActivity(ExchangeListActivity.this, ei.getId() + "", BACK_2_REFRESH);
            }
        });
    }

    @OnClick(R.id.title_back)
    public void onClick() {
        finish();
    }

    @Override
    public void upDateExchangeList(List<ExchangeItem> items) {
        rcvAdapter.upDateList(items);
        // A null or zero-length list counts as empty and swaps the list for the placeholder.
        isEmptyList(items == null || items.size() == 0);
    }

    @Override
    public void refreshComplete() {
        // Stops the refresh header; without this call the pull-to-refresh indicator keeps running
        // after the data arrives.
        ptrFrameLayout.refreshComplete();
    }
}
