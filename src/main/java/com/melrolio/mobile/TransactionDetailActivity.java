/*
 * Shows the member's wallet log as a paged list with pull-to-refresh and an empty view. onCreate
 * binds views, then sets up the RecyclerView, which loads the first page, and then the refresh
 * header. getTransactionList serves the first load, pull-to-refresh and scroll-to-end loading,
 * sharing page, pageTotal, isLoading and dataList with the scroll listener. Its onCompleted always
 * resets the footer state, clears isLoading and switches between list and empty view.
 */
package com.melrolio.mobile;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrolio.mobile.adapter.TransactionDetailAdapter;
import com.melrolio.mobile.base.BaseActivity;
import com.melrolio.mobile.base.rxjava.ApiCallback;
import com.melrolio.mobile.base.rxjava.SubscriberCallBack;
import com.melrolio.mobile.model.Transaction;
import com.melrolio.mobile.network.modle.Response;
import com.melrolio.mobile.widget.ptr.PtrDefaultHandler;
import com.melrolio.mobile.widget.ptr.PtrFrameLayout;
import com.melrolio.mobile.widget.ptr.PtrHandler;
import com.melrolio.mobile.widget.ptr.header.RotateLoadingHead;
import com.jalvotro.winetas.R;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class TransactionDetailActivity extends BaseActivity {

    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.rv_transaction)
    RecyclerView rvTransaction;
    @Bind(R.id.ptr_frame_layout)
    PtrFrameLayout ptrFrameLayout;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;

    TransactionDetailAdapter adapter;
    /**
     * Updated on every scroll and read when scrolling stops to tell whether the last adapter row
     * is visible.
     */
    int lastVisibleItem;
    /**
     * Highest page loaded so far; pageTotal comes from the latest successful response.
     */
    private int page = 1;
    private int pageSize = 10;
    private int pageTotal = 0;
    /**
     * True from the start of a request until onCompleted, which keeps the scroll listener from
     * starting a second load.
     */
    boolean isLoading = false;
    List<Transaction.ResultBean> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_detail);
        ButterKnife.bind(this);

        titleText.setText("交易明细");
        initRecyclerView();
        initPtfView();
    }

    private void initRecyclerView() {
        adapter = new TransactionDetailAdapter(this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvTransaction.setLayoutManager(layoutManager);
        rvTransaction.setAdapter(adapter);
        rvTransaction.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // More only loads once over 6 rows are laid out, scrolling has stopped on the last
                // adapter row and no request is running.
                if (layoutManager.getChildCount() > 6 &&
                        newState == RecyclerView.SCROLL_STATE_IDLE
                        && (lastVisibleItem + 1 == adapter.getItemCount())
                        && !isLoading) {
                    // Example: with page 2 and pageTotal 3 the next page is requested; with page 3
                    // the adapter is only set to state 2.
                    if (page < pageTotal) {
                        adapter.changeState(1);
                        getTransactionList(false, true);
                    } else {
                        adapter.changeState(2);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager1 = (LinearLayoutManager) recyclerView.getLayoutManager();
                lastVisibleItem = layoutManager1.findLastVisibleItemPosition();
            }
        });
        // The first page loads here, as neither a refresh nor a load more.
        getTransactionList(false, false);
    }

    private void initPtfView() {
        final RotateLoadingHead head = new RotateLoadingHead(this);
        ptrFrameLayout.setHeaderView(head);
        ptrFrameLayout.addPtrUIHandler(head);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling down starts only when the list itself is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, rvTransaction, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getTransactionList(true, false);
            }
        });
    }

    public void getTransactionList(final boolean isRefresh, final boolean isLoadMore) {
        // The first load and refresh always ask for page 1; load more asks for page + 1, e.g. page
        // 2 leads to a request for page 3.
        int currentPage = 1;
        if (isLoadMore) {
            currentPage = page + 1;
        }
        isLoading = true;
        Observable<Response<Transaction>> observable = apiStores.getMemberWalletLogList(currentPage + "", pageSize + "");
        ApiCallback<Response<Transaction>> callback = new ApiCallback<Response<Transaction>>() {
            @Override
            public void onSuccess(Response<Transaction> model) {
                if (model.isSuccess()) {
                    Transaction transaction = model.getData();
                    // Taken from each successful response, so a refresh also updates the page
                    // limit.
                    pageTotal = transaction.getTotalPageCount();
                    if (isLoadMore) {
                        // page only advances on success, so a failed load more requests the same
                        // page next time.
                        page++;
                        dataList.addAll(transaction.getResult());
                    } else {
                        page = 1;
                        // The list object from the response replaces the old one, and later pages
                        // are appended to it.
                        dataList = transaction.getResult();
                    }

                    adapter.setList(dataList);
                } else {
                    showToast(model.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void unLogin() {

            }

            @Override
            public void onCompleted() {
                // Only a pull-to-refresh started the header animation, so only that path closes
                // it.
                if (isRefresh) {
                    ptrFrameLayout.refreshComplete();
                }
                if (adapter != null) {
                    // Runs after success and failure alike, so the footer never stays in a loading
                    // state.
                    adapter.changeState(0);
                }
                isLoading = false;
                setEmptyList();
            }
        };
        addSubscription(observable, new SubscriberCallBack<>(callback));
    }

    @OnClick(R.id.title_back)
    public void OnClick(View v) {
        finish();
    }

    private void setEmptyList() {
        try {
            if (adapter != null) {
                // One adapter item is not counted as data: an adapter holding 1 item gives a count
                // of 0 and shows the empty view.
                int count = adapter.getItemCount() - 1;
                if (count > 0) {
                    llEmpty.setVisibility(View.GONE);
                    ptrFrameLayout.setVisibility(View.VISIBLE);
                } else {
                    llEmpty.setVisibility(View.VISIBLE);
                    ptrFrameLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {

        }
    }
}
