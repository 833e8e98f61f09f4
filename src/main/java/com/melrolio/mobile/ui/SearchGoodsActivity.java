/*
 * Runs the goods search screen: a search box whose drop-down panel shows history and hot tags, a
 * two-column goods grid inside a pull-to-refresh frame, and a row of sort controls with a category
 * popup. onCreate sets the layout and then builds the tips panel, the grid and the refresh header,
 * in that order. SearchHistory is requested from the SearchPresenter at start and each time the
 * search box gains focus. Its results come back through setSearchHistory and setSearchHot, which
 * create each tag adapter once and update it after that. Text that is searched, or a tag that is
 * tapped, is saved through the presenter with the current time.
 */
package com.melrolio.mobile.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrolio.mobile.adapter.SearchGoodsAdapter;
import com.melrolio.mobile.adapter.SearchTipsTagAdapter;
import com.melrolio.mobile.base.mvp.MvpActivity;
import com.melrolio.mobile.model.SearchTag;
import com.melrolio.mobile.network.modle.GoodsInfo;
import com.melrolio.mobile.presenter.SearchPresenter;
import com.melrolio.mobile.utils.DialogUtil;
import com.melrolio.mobile.widget.SearchView;
import com.melrolio.mobile.widget.flowlayout.FlowLayout;
import com.melrolio.mobile.widget.flowlayout.TagAdapter;
import com.melrolio.mobile.widget.flowlayout.TagFlowLayout;
import com.melrolio.mobile.widget.ptrWidget.RotateLoadingHead;
import com.melrolio.mobile.widget.ptrWidget.SidePtrFragmentLayout;
import com.jalvotro.winetas.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * describe: 商品搜索页
 */
public class SearchGoodsActivity extends MvpActivity<SearchPresenter> implements SearchPresenter.SearchView, SearchTipsTagAdapter.TagClickListener {

    /**
     * This is the widget class from the widget package, not the presenter's SearchView callback
     * interface that this activity implements.
     */
    @Bind(R.id.search_view)
    SearchView searchView;


    @Bind(R.id.search_goods_list)
    RecyclerView searchGoodsList;

    @Bind(R.id.ptr_frame_layout)
    SidePtrFragmentLayout ptrLayout;
    @Bind(R.id.search_result_layout)
    AutoLinearLayout searchResultLayout;

    @Bind(R.id.composite_sort_txt)
    TextView compositeSortTxt;
    @Bind(R.id.price_txt)
    TextView priceTxt;
    /**
     * A layout container, not text; it receives the price click, while priceTxt and
     * searchPriceSortIcon show the price sort state.
     */
    @Bind(R.id.price_sort_txt)
    AutoRelativeLayout priceSortTxt;
    @Bind(R.id.category_sort_txt)
    TextView categorySortTxt;
    @Bind(R.id.search_price_sort_icon)
    ImageView searchPriceSortIcon;
    @Bind(R.id.base_line_view)
    View baseLineView;

    /**
     * Both adapters stay null until the first presenter callback; after that the same instance is
     * reused and only updated.
     */
    private SearchTipsTagAdapter historyTagAdapter;
    private SearchTipsTagAdapter hotTagAdapter;
    /**
     * Must be set before setSearchHistory or setSearchHot runs, because both of them call it.
     */
    private SearchTipsLayout tipsLayout;

    /**
     * Built on the first category click and reused for every later toggle.
     */
    private PopupWindow popWind;
    @Bind(R.id.empty_layout)
    View emptyLayout;
    private TagFlowLayout tagLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_goods);
        // initSearchLayout already calls mPresenter, so the presenter must exist once
        // super.onCreate has returned.
        initSearchLayout();
        initGoodsRecView();
        initPtfView();
    }

    private void initGoodsRecView() {
        // A span count of 2 lays the goods out in two columns.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        searchGoodsList.setLayoutManager(layoutManager);

        SearchGoodsAdapter adapter = new SearchGoodsAdapter(this);
        searchGoodsList.setAdapter(adapter);

        // Fills the grid with 14 default-constructed GoodsInfo objects, one per cell.
        List<GoodsInfo> datas = new ArrayList<>();
        for (int i = 0;i<14;i++){
            GoodsInfo g = new GoodsInfo();
            datas.add(g);
        }
        adapter.setGoodsInfos(datas);


    }


    private void initPtfView() {
        RotateLoadingHead head = new RotateLoadingHead(this);
        ptrLayout.setHeaderView(head);
        // The header is also registered as a UI handler, so it receives the frame's pull and
        // refresh events as well as being drawn.
        ptrLayout.addPtrUIHandler(head);

        ptrLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks the goods list instead of the content argument, so a pull starts a
                // refresh only when that list cannot scroll any further upward.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, searchGoodsList, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }
        });

    }


    @Override
    protected SearchPresenter createPresenter() {
        // The activity passes itself as the presenter's view, so results come back to
        // setSearchHistory and setSearchHot.
        return new SearchPresenter(this);
    }

    /**
     * 启动界面
     *
     * @param fromActivity
     */
    public static void showSearchActivity(Activity fromActivity) {
        Intent intent = new Intent(fromActivity, SearchGoodsActivity.class);
        fromActivity.startActivity(intent);
    }

    /**
     * 初始化搜索框
     */
    private void initSearchLayout() {
        // Inflated with no parent and not attached; searchView hosts the panel through
        // setContextLayout, and SearchTipsLayout binds its flow layouts.
        View v = LayoutInflater.from(this).inflate(R.layout.include_search_tips_layout, null, false);
        tipsLayout = new SearchTipsLayout(v);
        searchView.setContextLayout(v);
        // Asks for history straight away, so the tags are ready before the box first gains focus.
        mPresenter.getSearchHistory(this);
        searchView.init(new SearchView.SearchViewListener() {
            @Override
            public void onClickSearch(String searchStr) {
                //保存搜索结果
                SearchTag searchTag = new SearchTag(null, searchStr, System.currentTimeMillis());
                mPresenter.saveSearchTag(SearchGoodsActivity.this, searchTag);
            }

            @Override
            public void onClickBack() {
                finish();
            }

            @Override
            public void onFocusChange(boolean hasFocus) {
                // Both layouts follow the focus: with focus true, the results and the empty layout
                // are both GONE; with focus false, both are VISIBLE.
                searchResultLayout.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
                emptyLayout.setVisibility(!hasFocus ? View.VISIBLE : View.GONE);
                if (hasFocus) {
                    // History is fetched again on each focus gain, so that searches saved since
                    // the last fetch appear.
                    mPresenter.getSearchHistory(SearchGoodsActivity.this);
                }
            }

            @Override
            public void watchInput(String text) {

            }
        });
    }

    /**
     * 搜索历史
     */
    @Override
    public void setSearchHistory(List<SearchTag> list) {
        // The first call creates the adapter and attaches it to the history flow layout with this
        // activity as the tag listener; later calls only pass the new list to upDate.
        if (historyTagAdapter == null) {
            historyTagAdapter = new SearchTipsTagAdapter(this, list);
            tipsLayout.setHistoryAdapter(historyTagAdapter);
            historyTagAdapter.setTagClick(this);

        } else {
            historyTagAdapter.upDate(list);
        }
    }

    /**
     * 热门搜索
     */
    @Override
    public void setSearchHot(List<SearchTag> list) {
        // Works like setSearchHistory, but for the hot flow layout.
        if (hotTagAdapter == null) {
            hotTagAdapter = new SearchTipsTagAdapter(this, list);
            hotTagAdapter.setTagClick(this);
            tipsLayout.setSearchHotTagAdapter(hotTagAdapter);
        } else {
            hotTagAdapter.upDate(list);
        }
    }


    /**
     * 点击标签触发
     *
     * @param position 点击位置
     * @param tagStr   内容
     */
    @Override
    public void onTagClick(int position, SearchTag tagStr) {
        // Closes the tips panel, puts the tag's name into the box, then saves that same tag object
        // again with its last time moved to now.
        searchView.showTipsContext(false);
        searchView.setSearchText(tagStr.getName());
        tagStr.setLastTime(System.currentTimeMillis());
        mPresenter.saveSearchTag(this, tagStr);
    }

    /**
     * Static, so it holds no reference to the activity; it only wraps the two flow layouts inside
     * the tips view.
     */
    static class SearchTipsLayout {
        @Bind(R.id.history_flow_layout)
        TagFlowLayout historyFlowLayout;
        @Bind(R.id.hot_flow_layout)
        TagFlowLayout hotFlowLayout;

        SearchTipsLayout(View v) {
            ButterKnife.bind(this, v);
        }

        /**
         * 设置历史搜索资源
         *
         * @param adapter adapter
         */
        void setHistoryAdapter(SearchTipsTagAdapter adapter) {
            // The adapter serves both as the tag click listener and as the data source, and is
            // then told that its data has changed.
            historyFlowLayout.setOnTagClickListener(adapter);
            historyFlowLayout.setAdapter(adapter);
            adapter.notifyDataChanged();
        }

        /**
         * 设置热门搜索资源
         *
         * @param adapter adapter
         */
        public void setSearchHotTagAdapter(SearchTipsTagAdapter adapter) {
            hotFlowLayout.setOnTagClickListener(adapter);
            hotFlowLayout.setAdapter(adapter);
            adapter.notifyDataChanged();
        }
    }


    /**
     * One handler serves all three sort controls; their look follows each view's selected flag,
     * and only one of the three text views is selected at a time.
     */
    @OnClick({R.id.composite_sort_txt, R.id.price_sort_txt, R.id.category_sort_txt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.composite_sort_txt://综合排序
                compositeSortTxt.setSelected(true);
                priceTxt.setSelected(false);
                categorySortTxt.setSelected(false);
                searchPriceSortIcon.setImageResource(R.mipmap.sort_normal);
                break;
            case R.id.price_sort_txt://价格排序
                // Switches the icon to a selector drawable, so that its selected flag changes the
                // picture shown.
                searchPriceSortIcon.setImageResource(R.drawable.select_search_price_icon);
                // Trace: the first price tap after composite selects priceTxt and sets the icon
                // selected; a second tap flips the icon to unselected; a third sets it selected
                // again.
                if (priceTxt.isSelected()) {
                    boolean iconSelect = searchPriceSortIcon.isSelected();
                    searchPriceSortIcon.setSelected(!iconSelect);
                } else {
                    compositeSortTxt.setSelected(false);
                    priceTxt.setSelected(true);
                    categorySortTxt.setSelected(false);
                    searchPriceSortIcon.setSelected(true);
                }
                break;
            case R.id.category_sort_txt://分类排序
                compositeSortTxt.setSelected(false);
                priceTxt.setSelected(false);
                categorySortTxt.setSelected(true);
                // Like the composite case, this resets the icon to sort_normal, then opens or
                // closes the category popup.
                searchPriceSortIcon.setImageResource(R.mipmap.sort_normal);
                showPopWindow();
                break;
        }
    }

    /**
     * 显示分类快速入口
     */
    private void showPopWindow() {
        // The popup content is built only once; later calls skip straight to the show or dismiss
        // toggle.
        if (popWind == null) {
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.VERTICAL);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are raw pixels: 0 left, 40 top, 20 right and 50 bottom.
            layoutParams.setMargins(0, 40, 20, 50);
            tagLayout = new TagFlowLayout(this);
            // Limits the category tags so that at most one is selected at a time.
            tagLayout.setMaxSelectCount(1);
            View baseLine = new View(this);
            baseLine.setBackgroundResource(R.color.address_line_v);
            // A full-width, 2-pixel-high divider below the tags.
            baseLine.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 2));
            tagLayout.setLayoutParams(layoutParams);
            linearLayout.addView(tagLayout);
            linearLayout.addView(baseLine);

            List<String> tagNames = new ArrayList<>();
            tagNames.add("全部");
            tagNames.add("居家");
            tagNames.add("休闲饮食");
            tagNames.add("配件");
            tagNames.add("服装");
            tagNames.add("网络工具");
            tagNames.add("休闲饮食");
            tagNames.add("配件");
            tagNames.add("极品运动套装");
            tagNames.add("居家");

            tagLayout.setAdapter(new TagAdapter<String>(tagNames) {
                @Override
                public View getView(FlowLayout parent, int position, String data) {
                    // Inflated against the flow layout without attaching it, so the XML layout
                    // params apply when TagFlowLayout adds the view.
                    TextView tv = (TextView) LayoutInflater.from(SearchGoodsActivity.this).inflate(R.layout.text_view_search_tag, parent, false);
                    String searchTag = getItem(position);
                    tv.setText(searchTag);
                    return tv;
                }
            });

            tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // Any category tag tap closes the popup.
                    popWind.dismiss();
                    return false;
                }
            });
            Drawable bg = ContextCompat.getDrawable(this, R.color.white);
            popWind = DialogUtil.showPopWindow(linearLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, bg, true, true);
        }
        // A tap while the popup is open closes it; otherwise the popup drops down below
        // baseLineView.
        if (popWind.isShowing()) {
            popWind.dismiss();
        } else {
            popWind.showAsDropDown(baseLineView);
        }
    }
}
