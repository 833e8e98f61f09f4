/*
 * Shows a product's comments for one tab in a RecyclerView, with pull-to-refresh and load-more on
 * scroll. getData2 is the single loading path: it either redisplays cached comments or requests a
 * page through the API. It then replaces or appends the list, records the page and total page
 * count for the tab, and sets the hosting CommentDetailActivity's tab label to the total count.
 * The refresh handler and the scroll listener call getData2 with the stored goodsId and index, so
 * a first outside call must set those. onCompleted does the end-of-request work: footer state,
 * closing the refresh header, clearing isLoading and toggling the empty view.
 */
package com.melrolio.mobile.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melrolio.mobile.CommentDetailActivity;
import com.melrolio.mobile.adapter.CommentDetailAdapter;
import com.melrolio.mobile.base.BaseFragment;
import com.melrolio.mobile.base.rxjava.ApiCallback;
import com.melrolio.mobile.base.rxjava.SubscriberCallBack;
import com.melrolio.mobile.model.NewCommentInfo;
import com.melrolio.mobile.network.modle.Response;
import com.melrolio.mobile.widget.ptr.PtrDefaultHandler;
import com.melrolio.mobile.widget.ptr.PtrFrameLayout;
import com.melrolio.mobile.widget.ptr.PtrHandler;
import com.melrolio.mobile.widget.ptr.header.RotateLoadingHead;
import com.jalvotro.winetas.R;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Each instance shows one comment tab for a product. Paging state is kept per tab index in the
 * instance's own lists.
 */
public class CommentDetailFragment extends BaseFragment {
    @Bind(R.id.rv_comment_detail)
    RecyclerView rvCommentDetail;
    @Bind(R.id.ptr_frame_layout)
    PtrFrameLayout ptrFrameLayout;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * Comments shown so far; null until the first successful response, and null again after
     * onDestroy.
     */
    private List<NewCommentInfo.DataBean.ResultBean> dataList;

    /**
     * Updated in onScrolled and read when scrolling stops, to tell whether the last item is
     * visible.
     */
    int lastVisibleItem;
    CommentDetailAdapter adapter;
    /**
     * Per-tab paging: pageList holds the last loaded page and totalPageCounts the server's page
     * total. innerData fills each with two entries, so only tab indexes 0 and 1 are valid, and
     * both lists are empty until the first network load.
     */
    private List<Integer> pageList = new ArrayList<>();
    private List<Integer> totalPageCounts = new ArrayList<>();
    private String goodsId, goodName;
    /**
     * The current tab; it is also sent to the API as the second argument of getGoodsComments.
     */
    private int index;

    /** 创建fragment */
    public CommentDetailFragment newInstance(int index) {
        CommentDetailFragment fragment = new CommentDetailFragment();
        this.index = index;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comment_detail, container, false);
        // Views must be bound before the init methods below use them.
        ButterKnife.bind(this, view);
        initRecycleView();
        initPtfView();
        return view;
    }

    /** 初始化列表，滑到底部时加载更多 */
    private void initRecycleView() {
        // Kept final so the scroll listener can read its child count.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvCommentDetail.setLayoutManager(layoutManager);
        adapter = new CommentDetailAdapter(getContext(), null);
        rvCommentDetail.setAdapter(adapter);
        adapter.setItemClickListener(new CommentDetailAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
        rvCommentDetail.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when more than three rows are attached, scrolling has stopped,
                // the last item is visible and no request is running. With 11 adapter items,
                // lastVisibleItem 10 meets 10 + 1 == 11.
                if (layoutManager.getChildCount() > 3 && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount() && !isLoading) {
                    // Example: at page 2 of 5, footer state 1 is set and page 3 is fetched; at
                    // page 5 of 5, state 2 is set instead. pageList.get throws until innerData has
                    // run.
                    if (pageList.get(index) < totalPageCounts.get(index)) {
                        adapter.changeState(1);
                        getData2(index, goodsId, false, true);
                    } else {
                        adapter.changeState(2);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast holds because the manager set above is a LinearLayoutManager.
                lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            }
        });
    }

    private void initPtfView() {
        // The header is registered both as the header view and as a UI handler, so it reacts to
        // pull progress.
        RotateLoadingHead head = new RotateLoadingHead(getActivity());
        ptrFrameLayout.setHeaderView(head);
        ptrFrameLayout.addPtrUIHandler(head);

        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, rvCommentDetail, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull refresh reloads the stored product and tab from page 1.
                getData2(index, goodsId, true, false);
            }
        });
    }

    /** 是否正在加载 */
    boolean isLoading = false;

    /** 网络请求 */
    public void getData2(final int position, String goods_id, boolean isRefresh, final boolean isLoadMore) {
        // Stored so that later refresh and load-more calls reuse the same product and tab.
        goodsId = goods_id;
        this.index = position;

        // A plain call with comments already loaded just hands them to the adapter again, without
        // a request. onCompleted does not run, so the empty view is left as it is.
        if (dataList != null && dataList.size() > 0 && !isRefresh && !isLoadMore) {
            try {
                // The adapter is null before onCreateView; the resulting exception is swallowed.
                adapter.setDataList(dataList, goodName);
            } catch (Exception e) {
            }
        } else {
            //联网加载
            isLoading = true;
            // A first load or a refresh asks for page 1; load-more replaces this value below.
            page = 1;
            // innerData has to run before pageList.set and pageList.get below, because it creates
            // their slots.
            innerData();
            //刷新时重置页码
            if (isRefresh) {
                pageList.set(position, 0);
            }
            //加载更多的数据
            if (isLoadMore) {
                // The next page follows the last stored one: after pages 1 and 2, pageList holds 2
                // and page becomes 3.
                page = pageList.get(position) + 1;
            }
            // The arguments are the product id, the tab index as text and the page number as text.
            Observable<Response<NewCommentInfo.DataBean>> observable = apiStores.getGoodsComments(goods_id, position + "", page + "");
            addSubscription(observable, new SubscriberCallBack<Response<NewCommentInfo.DataBean>>(new ApiCallback<Response<NewCommentInfo.DataBean>>() {
                @Override
                public void onSuccess(Response model) {
                    // Only result 1 changes the list; other results leave the data and pages as
                    // they were.
                    if (model.getResult() == 1) {
                        NewCommentInfo.DataBean commentBean = (NewCommentInfo.DataBean) model.getData();
                        if (isLoadMore) {
                            // Old and new comments go into a new list that is handed to the
                            // adapter; for example, 10 shown plus 10 fetched gives 20. The fetched
                            // page is then recorded.
                            List<NewCommentInfo.DataBean.ResultBean> moreData = new ArrayList<NewCommentInfo.DataBean.ResultBean>();
                            moreData.addAll(dataList);
                            moreData.addAll(commentBean.getResult());
                            dataList = moreData;
                            pageList.set(position, page);
                        } else {
                            // A first load or a refresh replaces the list and resets the stored
                            // page to 1.
                            pageList.set(position, 1);
                            dataList = commentBean.getResult();
                        }
                        // The total page count is refreshed on every response, so the scroll check
                        // uses the latest value.
                        totalPageCounts.set(position, commentBean.getTotalPageCount());
                        // goodName reaches the adapter only if setGoods_name was called first. The
                        // next line needs the host to be a CommentDetailActivity, whose tab at
                        // this position is labelled with the total comment count.
                        adapter.setDataList(dataList, goodName);
                        ((CommentDetailActivity) getActivity()).setTabLayoutText(position, commentBean.getTotalCount());
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                }

                @Override
                public void unLogin() {
                }

                @Override
                public void onCompleted() {
                    // State 0 replaces the loading or no-more footer state set in the scroll
                    // listener.
                    adapter.changeState(0);
                    // The null check covers a layout already unbound by onDestroyView.
                    if (null != ptrFrameLayout && ptrFrameLayout.isRefreshing()) {
                        ptrFrameLayout.refreshComplete();
                    }
                    //加载完之后设置isLoading为false
                    isLoading = false;

                    setEmptyList();
                }
            }));
        }
    }

    /** 初始化分页数据 */
    private void innerData() {
        // Slots are created only when a list is null or empty, so existing paging survives. After
        // onDestroy nulls the lists, they are rebuilt with page 1 and one total page.
        if (pageList == null || pageList.size() <= 0) {
            pageList = new ArrayList<Integer>();
            for (int i = 0; i < 2; i++) {
                pageList.add(new Integer(1));
            }
        }
        if (totalPageCounts == null || totalPageCounts.size() <= 0) {
            totalPageCounts = new ArrayList<Integer>();
            for (int i = 0; i < 2; i++) {
                totalPageCounts.add(new Integer(1));
            }
        }
    }

    /**
     * The page requested by the latest request; the success handler records it into pageList.
     */
    int page;

    public void setGoods_name(String goods_name) {
        this.goodName = goods_name;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing dataList forces the next getData2 call onto the network path.
        dataList = null;
        pageList = null;
        totalPageCounts = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Calls the binder's unbind, which nulls the three view fields.
        ButterKnife.unbind(this);
    }

    /**
     * One adapter item is not counted as data, so 1 item shows the empty view and 2 or more show
     * the list. Exceptions, such as views already unbound, are ignored.
     */
    private void setEmptyList() {
        try {
            if (adapter != null) {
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
