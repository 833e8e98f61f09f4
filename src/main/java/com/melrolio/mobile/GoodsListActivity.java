/*
 * Shows a paged two-column grid of goods filtered by the intent's category, brand, seckill flag
 * and keyword, all of which go into every list request. loadPage fetches one page through a
 * callable Observable, appends its results to goodsList and hands the whole list to the adapter.
 * The scroll listener calls it for the next page when scrolling stops at the last item. page,
 * totalPageCount and isLoading are shared between the listener and the load callbacks, and
 * isLoading keeps a second request from starting while one is running.
 */
package com.melrolio.mobile;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalvotro.winetas.R;
import com.melrolio.mobile.adapter.ClassifyDetailAdapter;
import com.melrolio.mobile.adapter.ClassifyRightAdapter;
import com.melrolio.mobile.base.BaseActivity;
import com.melrolio.mobile.model.ClassifyDetail;
import com.melrolio.mobile.utils.HttpUtils;
import com.melrolio.mobile.utils.ScreenUtil;
import com.melrolio.mobile.utils.StringUtils;
import com.melrolio.mobile.utils.view.GridSpacingItemDecoration;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;

/**
 * Goods of a category ("cid"), a brand ("brand"), the seckill ("seckill" 1) or a search
 * ("keyword"), in two columns, a page more each time the list is scrolled to its end.
 */
public class GoodsListActivity extends BaseActivity {

    /**
     * Grows by one page per successful load and is not cleared in this screen, so positions from
     * the click listener index into it directly.
     */
    private final List<ClassifyDetail.DataBean.ResultBean> goodsList = new ArrayList<>();
    private ClassifyDetailAdapter adapter;
    private GridLayoutManager layoutManager;
    private int cid;
    private int brand;
    private int seckill;
    private String keyword;
    /**
     * The last page that loaded successfully; it stays 0 until the first page arrives.
     */
    private int page;
    /**
     * Starts at 1 so the first check allows page 1, and each successful load replaces it with the
     * server's count.
     */
    private int totalPageCount = 1;
    private boolean isLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_list);
        cid = getIntent().getIntExtra("cid", 0);
        brand = getIntent().getIntExtra("brand", 0);
        seckill = getIntent().getIntExtra("seckill", 0);
        // A missing keyword becomes an empty string so the title test and the URL encoding both
        // get a string.
        keyword = getIntent().getStringExtra("keyword");
        if (keyword == null) {
            keyword = "";
        }
        ((TextView) findViewById(R.id.title_text)).setText(!StringUtils.isEmpty(keyword) ? keyword
                : seckill == 1 ? "限时秒杀" : "商品列表");
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.goods_list_rcv);
        layoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The footer row spans both columns, while each goods item takes one.
                return adapter.getItemViewType(position) == ClassifyDetailAdapter.TYPE_FOOTER ? 2 : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ClassifyDetailAdapter(this, null);
        recyclerView.setAdapter(adapter);
        // The spacing of 15 dp is converted to pixels for the current screen.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, ScreenUtil.dip2px(this, 15), true));
        adapter.setItemClickListener(new ClassifyRightAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Goods ids arrive as strings and are parsed here.
                GoodsActivity.showGoodsDetails(GoodsListActivity.this, Integer.parseInt(goodsList.get(position).getGoods_id()));
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Loads only when scrolling has stopped, no request is running and the last
                // visible position is the adapter's last item; with 21 items, position 20 must be
                // visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !isLoading
                        && layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()) {
                    // Past the last page, the footer switches to its no-more state instead of
                    // sending a request.
                    if (page < totalPageCount) {
                        loadPage(page + 1);
                    } else {
                        adapter.changeState(ClassifyDetailAdapter.NO_MORE);
                    }
                }
            }
        });
        loadPage(1);
    }

    private void loadPage(final int nextPage) {
        // Set before the request so the scroll listener cannot start a second load meanwhile.
        isLoading = true;
        adapter.changeState(ClassifyDetailAdapter.LOADING_MORE);
        addSubscription(Observable.fromCallable(new Callable<ClassifyDetail>() {
            @Override
            public ClassifyDetail call() throws Exception {
                return new Gson().fromJson(HttpUtils.getJson("/api/mobile/goods!listGoods.do?catid=" + cid
                        + "&page=" + nextPage + "&brand=" + brand + "&seckill=" + seckill
                        + "&keyword=" + URLEncoder.encode(keyword, "UTF-8")), ClassifyDetail.class);
            }
        }), new Subscriber<ClassifyDetail>() {
            @Override
            public void onCompleted() {
                // Cleared both here and in onError, since a stream ends with one or the other.
                isLoading = false;
            }

            @Override
            public void onError(Throwable e) {
                isLoading = false;
                // A failed page leaves page unchanged, so the next scroll to the end asks for the
                // same page again.
                adapter.changeState(ClassifyDetailAdapter.PULL_LOAD_MORE);
                showToast("加载商品失败！");
            }

            @Override
            public void onNext(ClassifyDetail detail) {
                adapter.changeState(ClassifyDetailAdapter.PULL_LOAD_MORE);
                if (detail.getResult() == 1) {
                    // page advances only when the server reports success, so a rejected page is
                    // requested again later.
                    page = nextPage;
                    totalPageCount = detail.getData().getTotalPageCount();
                    goodsList.addAll(detail.getData().getResult());
                    // The whole accumulated list is handed to the adapter each time.
                    adapter.setDataList(goodsList);
                } else {
                    showToast(detail.getErrorDesc());
                }
            }
        });
    }
}
