/*
 * Shows the user's favourite goods in a pull-to-refresh list backed by MyFavoritePresenter. When a
 * network is available, onCreate loads the list through the presenter, which answers via showList,
 * cancleFavorite and refreshComplete. Tapping a row opens the goods details, and its cancel button
 * asks the presenter to remove that favourite. After each change to the adapter's contents,
 * setEmptyList switches between the list and an empty-state layout.
 */
package com.melrolio.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.melrolio.mobile.adapter.FavoriteProductAdapter;
import com.melrolio.mobile.base.mvp.MvpActivity;
import com.melrolio.mobile.model.Goods;
import com.melrolio.mobile.presenter.MyFavoritePresenter;
import com.melrolio.mobile.utils.NetConnectUtils;
import com.melrolio.mobile.widget.ptr.PtrDefaultHandler;
import com.melrolio.mobile.widget.ptr.PtrFrameLayout;
import com.melrolio.mobile.widget.ptr.PtrHandler;
import com.melrolio.mobile.widget.ptr.header.RotateLoadingHead;
import com.jalvotro.winetas.R;

import java.util.List;

/**
 * desc:我的收藏
 */

public class MyFavoriteActivity extends MvpActivity<MyFavoritePresenter> implements MyFavoritePresenter.MyFavoriteView{


    private FavoriteProductAdapter adapter;
    /**
     * Position of the row whose cancel was tapped last; cancleFavorite removes that row when the
     * presenter confirms, so it must be set before cancelFavorite is called.
     */
    private int selectPosition = 0;

    @Bind(R.id.favorite_empty)
    LinearLayout favoriteEmptyLayout;
    @Bind(R.id.product_list)
    RecyclerView recyclerView;
    @Bind(R.id.ptr_frame_layout)
    PtrFrameLayout ptrFrameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myfavorite);
        // The adapter must exist before setEmptyList runs, since that method does nothing while
        // adapter is null; offline, the still-empty adapter makes it show the empty layout.
        initListView();
        initPtfView();
        if(!NetConnectUtils.isNetConnected(this)){
            setEmptyList();
            showToast("未检测到网络连接！");
        }else{
            showLoading("加载列表...");
            mPresenter.favoriteList();
        }
    }

    private void initListView(){
        adapter = new FavoriteProductAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new FavoriteProductAdapter.ClickListener() {
            @Override
            public void onClickCancel(int position, int id) {
                selectPosition = position;
                mPresenter.cancelFavorite(id);
            }

            @Override
            public void onItemClick(int position, Goods goods) {
                GoodsActivity.showGoodsDetails(MyFavoriteActivity.this, goods.getGoods_id());
            }
        });
    }

    private void initPtfView() {
        RotateLoadingHead head = new RotateLoadingHead(this);
        ptrFrameLayout.setHeaderView(head);
        ptrFrameLayout.addPtrUIHandler(head);

        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View view1) {
                // Checks recyclerView rather than the content argument, so a pull starts a refresh
                // only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, recyclerView, view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Reloads through the same presenter call as the first load; refreshComplete later
                // stops the header.
                mPresenter.favoriteList();
            }
        });
    }

    @Override
    protected MyFavoritePresenter createPresenter() {
        return new MyFavoritePresenter(this);
    }

    @Override
    public void showList(List<Goods> lists) {
        // upDateDatas runs before setEmptyList so the visibility choice sees the new item count.
        adapter.upDateDatas(lists);
        setEmptyList();
    }

    @Override
    public void cancleFavorite() {
        adapter.removeItem(selectPosition);
        setEmptyList();
    }

    @Override
    public void refreshComplete() {
        // Stops the header only while a pull refresh is running, so a call after a load that no
        // pull started does nothing.
        if (ptrFrameLayout!=null&&ptrFrameLayout.isRefreshing()){
            ptrFrameLayout.refreshComplete();
        }
    }

    @OnClick({R.id.title_back, R.id.favorite_index_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.favorite_index_btn:
                // Opens MainActivity with action "toIndex", then closes this screen.
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("action", "toIndex");
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * With items, the list frame is shown and the empty layout hidden. With zero items it is the
     * reverse, which also hides the pull-to-refresh frame, so an empty list cannot be pulled to
     * refresh.
     */
    private void setEmptyList(){
        if(adapter != null){
            int count = adapter.getItemCount();
            if(count > 0){
                favoriteEmptyLayout.setVisibility(View.GONE);
                ptrFrameLayout.setVisibility(View.VISIBLE);
            }else{
                favoriteEmptyLayout.setVisibility(View.VISIBLE);
                ptrFrameLayout.setVisibility(View.GONE);
            }
        }
    }

}
