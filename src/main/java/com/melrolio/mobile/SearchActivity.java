/*
 * Drives a product search screen with two states, toggled through view visibility. Before a search
 * it shows history and hot terms; after one it shows a two-column product grid or an empty layout.
 * A submitted query goes through onSearch, which resets sort and filter, records the term (on the
 * server when logged in, otherwise in SearchHistoryDao) and asks the presenter for page 1. The
 * presenter answers through setSearchHistory, setSearchHot, setSearchGoods and closeLoading. Sort
 * taps, the category popup and scroll paging all rebuild their request from searchState,
 * filtratePosition and currentSearchText.
 */
package com.melrolio.mobile;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrolio.mobile.adapter.SearchResultGoodsAdapter;
import com.melrolio.mobile.adapter.searchview.SearchAdapter;
import com.melrolio.mobile.base.mvp.MvpActivity;
import com.melrolio.mobile.db.SearchHistoryDao;
import com.melrolio.mobile.model.SearchBean;
import com.melrolio.mobile.model.SearchGoods;
import com.melrolio.mobile.model.SearchHistoryBean;
import com.melrolio.mobile.model.SearchHistoryUpdateBean;
import com.melrolio.mobile.model.SearchHot;
import com.melrolio.mobile.presenter.SearchPresenter1;
import com.melrolio.mobile.utils.AddTextViewUtil;
import com.melrolio.mobile.utils.DialogUtil;
import com.melrolio.mobile.utils.ScreenUtil;
import com.melrolio.mobile.utils.view.GridSpacingItemDecoration;
import com.melrolio.mobile.utils.view.SearchView;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.jalvotro.winetas.R;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SearchActivity extends MvpActivity<SearchPresenter1> implements SearchView.SearchViewListener, SearchPresenter1.SearchView {

    private ListView lvResults;
    private SearchView searchView;    //搜索框

    private List<SearchBean> resultData;    //搜索匹配结果数据源
    private SearchAdapter resultAdapter;

    private AutoLinearLayout ll_record;//展示历史的布局
    private FlexboxLayout fl_record, fl_hot;
    private ArrayAdapter<String> autoCompleteAdapter;    //自动补全数据源适配器

    private List<String> autoCompleteData;    //搜索记录数据源
    private boolean isSearchResult;//是否是显示的结果页面，默认是false
    private ImageView ivTitleback;
    private TextView tvBack;
    private View dialogView;
    /**
     * True while the history panel has been reopened on top of a result page. In that state back
     * returns to the results instead of closing the activity.
     */
    private boolean backflag;
    /**
     * Counts the pages loaded for the current query. Scroll paging stops once it reaches
     * totalPageCount, which comes from the last non-empty response.
     */
    private int currentPage = 1;
    private int totalPageCount = 1;
    private List<SearchHistoryBean> historyList = new ArrayList<>();

    @Bind(R.id.rv_search_result)
    RecyclerView rvSearchResult;
    @Bind(R.id.ll_search_result_top)
    AutoLinearLayout llSearchResultTop;
    @Bind(R.id.ll_search_result)
    AutoLinearLayout llSearchResult;
    @Bind(R.id.empty_layout)
    AutoLinearLayout ll_empty;
    @Bind(R.id.iv_search_history)
    ImageView ivSearchHistory;
    @Bind(R.id.ll_history)
    AutoLinearLayout llHistory;
    @Bind(R.id.ll_hot)
    AutoLinearLayout llHot;
    @Bind(R.id.view)
    View view;
    @Bind(R.id.view_line)
    View viewLine;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_synthesize)
    TextView tvSynthesize;
    @Bind(R.id.tv_filtrate)
    TextView tvFiltrate;

    private SearchResultGoodsAdapter adapter;
    EditText editText;

    private static int hintSize = 4;
    /**
     * Holds the last query text sent. Sort taps, category changes and paging all resend this text
     * rather than reading the input box.
     */
    private String currentSearchText;
    /**
     * Blocks a second load-more request while one is still pending.
     */
    boolean isLoading = false;

    List<SearchGoods.DataBean.ResultBean.ProductBean> productBeenList;
    List<SearchGoods.DataBean.ResultBean.CategoryBean> categoryBeanList;

    List<SearchHot.ResultBean> searchHotList;

    /**
     * Refreshed on every scroll so the idle check can tell whether the last adapter item is on
     * screen.
     */
    int lastVisibleItem;


    /**
     * Set when a fresh first page arrives, so that showResult installs a new adapter holding the
     * list instead of updating the current one.
     */
    boolean isShowListToTop;

    @Bind(R.id.iv_price)
    ImageView ivPrice;

    @Override
    protected SearchPresenter1 createPresenter() {
        // The presenter gets this activity as its view and reports back through the
        // SearchPresenter1.SearchView callbacks below.
        return new SearchPresenter1(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search1);
        // Binding must follow setContentView so the ids exist in the view tree. The flexbox and
        // record layouts are then looked up by hand.
        ButterKnife.bind(this);
        fl_record = (FlexboxLayout) findViewById(R.id.flexbox_record);
        fl_hot = (FlexboxLayout) findViewById(R.id.flexbox_hot);
        ll_record = (AutoLinearLayout) findViewById(R.id.ll_record);
        // The DAO has to exist before getDbData, which reads local history when the user is not
        // logged in.
        searchHistoryDao = new SearchHistoryDao(this);
        // initViews assigns editText and the back controls before getDbData, because the history
        // and hot callbacks write into those views.
        initViews();
        getDbData();
        initRecycleView();

    }

    private void initViews() {
        lvResults = (ListView) findViewById(R.id.lv_search_results);
        searchView = (SearchView) findViewById(R.id.search_view);
        editText = (EditText) searchView.findViewById(R.id.search_et_input);
        // Tapping the input while results are shown reopens the history panel over them and arms
        // the back text to return. On the history page the tap does nothing extra.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSearchResult) {
                    backflag = true;
                    tvBack.setVisibility(View.VISIBLE);
                    ivTitleback.setVisibility(View.VISIBLE);
                    ll_record.setVisibility(View.VISIBLE);
                    lvResults.setVisibility(View.GONE);
                    llSearchResult.setVisibility(View.GONE);
                    ll_empty.setVisibility(View.GONE);
                    viewLine.setVisibility(View.VISIBLE);
                    // A new back listener is installed on each such tap; it does the same steps as
                    // onBackPressed when backflag is set.
                    tvBack.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showResult();
                            tvBack.setVisibility(View.GONE);
                            setEditTextInputVisibility(false);
                            backflag = false;
                        }
                    });
                }

            }
        });
        searchView.setSearchViewListener(this);
        searchView.setAutoCompleteAdapter(autoCompleteAdapter);
        ivTitleback = (ImageView) searchView.findViewById(R.id.title_back);
        ivTitleback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvBack = (TextView) searchView.findViewById(R.id.search_btn_back);
        lvResults.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        // Message 1 schedules the soft keyboard to open 600 ms later, so the screen starts with
        // the keyboard up.
        mHandler.sendEmptyMessage(1);

        // The screen starts on the history page, where the text back control shows and the title
        // arrow is hidden.
        setTopBackVisibility(true);
    }

    /**
     * true shows the text back control and hides the title arrow; false does the reverse.
     */
    private void setTopBackVisibility(boolean tvShow) {
        if (tvShow) {
            ivTitleback.setVisibility(View.GONE);
            tvBack.setVisibility(View.VISIBLE);
        } else {
            ivTitleback.setVisibility(View.VISIBLE);
            tvBack.setVisibility(View.GONE);
        }
    }

    /**
     * 设置RecycleView的相关属性
     */
    private void initRecycleView() {
        // Two columns; rows that fill the full width come from the span lookup set below.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        rvSearchResult.setLayoutManager(layoutManager);
        adapter = new SearchResultGoodsAdapter(this, null);
        rvSearchResult.setAdapter(adapter);
        // The item spacing is 15 dp converted to pixels for this screen's density.
        rvSearchResult.addItemDecoration(new GridSpacingItemDecoration(2, ScreenUtil.dip2px(this, 15), true));//设置一下间距
        adapter.setItemClickListener(new SearchResultGoodsAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes productBeanList directly, so the adapter's rows must line
                // up with that list. The goods id string is parsed to an int, and Integer.parseInt
                // throws on a non-numeric id.
                GoodsActivity.showGoodsDetails(SearchActivity.this, Integer.parseInt(productBeenList.get(position).getGoods_id()));
            }
        });
        //为大条目使用的
        if (layoutManager != null && layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The span count is 2 here, so a type-1 item returns 2 and takes the whole
                    // row, while any other type returns 1 and shares the row with a neighbour.
                    int viewType = adapter.getItemViewType(position);
                    // 类型1的条目占满整行，其余占一格
                    return viewType == 1 ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
        rvSearchResult.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging fires only when scrolling stops, more than three children are laid out
                // and the last item is visible. For example, with 20 items lastVisibleItem must be
                // 19.
                if (layoutManager.getChildCount() > 3 && newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == adapter.getItemCount()) {
                    if (isLoading) {
                        return;
                    }
                    if (currentPage < totalPageCount) {
                        isLoading = true;
                        // 1：加载中
                        adapter.changeState(1);
                        // searchState maps to the price-sort parameter: 1 sends "0", 2 sends "1",
                        // and anything else sends an empty string. The handler's message 0 uses
                        // the same mapping.
                        String searchStateString = "";
                        if (searchState == 1) {
                            searchStateString = "0";
                        } else if (searchState == 2) {
                            searchStateString = "1";
                        }
                        // This is the page to request. currentPage itself only advances when
                        // setSearchGoods accepts a non-empty page.
                        int page = currentPage + 1;
                        // Index 0 is the inserted all-categories entry, so it sends an empty
                        // category name; any other index sends that category's name.
                        String s = filtratePosition == 0 ? "" : categoryBeanList.get(filtratePosition).getName();
                        getSearchGoods(currentSearchText, searchStateString, s, page, true);
                        // isLoading is cleared in closeLoading when the request completes.
                    } else {
                        // 2：没有更多
                        adapter.changeState(2);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = ((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            }
        });
    }

    SearchHistoryDao searchHistoryDao;

    /**
     * Hot terms always come from the presenter. History comes from the server when logged in, and
     * otherwise from the local DAO, which is read with a count argument of 0.
     */
    private void getDbData() {
        mPresenter.getSearchHot();
        if (isLogin()) {
            mPresenter.getSearchHistory();
        } else {
            historyList = searchHistoryDao.listByCount(0);
            setSearchHistory(historyList);
        }
    }

    /**
     * 自动补全未使用
     */
    @Override
    public void onRefreshAutoComplete(String text) {
    }


    /**
     * 提交搜索
     */
    @Override
    public void onSearch(String text) {
        // A blank or whitespace-only query falls back to the first hot term when hot terms have
        // loaded, and that term is put into the input. With no hot terms the blank text is
        // recorded and searched as it is.
        if ((TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) && searchHotList != null && searchHotList.size() > 0) {
            text = searchHotList.get(0).getSearchtext();
            editText.setText(text);
        }
        // Each new query clears the category filter and sets searchState to -1 before the request
        // goes out.
        resetChange();

        if (isLogin()) {
            // For a logged-in user the term goes to the server as a one-element JSON array built
            // by getHistoryJson.
            mPresenter.addSearchHistory(getHistoryJson(text));
        } else {
            // The term is stored locally and the list is read back at once, so the history chips
            // show it straight away.
            searchHistoryDao.createOrUpdateByName(text);
            historyList = searchHistoryDao.listByCount(0);
            setSearchHistory(historyList);
        }

        // A new query is always page 1 with no price sort and no category, which matches the state
        // resetChange has just set.
        getSearchGoods(text, "", "", 1, false);

    }

    /**
     * 设置输入法的显示与隐藏
     *
     * @param visibility 当true时输入法显示出来
     */
    public void setEditTextInputVisibility(boolean visibility) {

        // toggleSoftInput flips the keyboard's current state. Hiding uses the input's window token
        // instead.
        if (visibility) {
            InputMethodManager m = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Index into categoryBeanList of the chosen category. 0 is the inserted all-categories entry
     * and means no filter.
     */
    int filtratePosition = 0;

    @OnClick({R.id.iv_search_history, R.id.rl_price_sort, R.id.tv_synthesize, R.id.tv_filtrate})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search_history:
                showDeleteHistoryDialog();
                break;
            case R.id.tv_synthesize:
                // Synthesize sets searchState to 0 and requests page 1 with no price sort, keeping
                // the current category.
                searchState = 0;
                changeTextColor();
                String searchClassifyString1 = "";
                // If categoryBeanList is null or too short for filtratePosition, the exception is
                // swallowed and no category is sent.
                try {
                    searchClassifyString1 = filtratePosition == 0 ? "" : categoryBeanList.get(filtratePosition).getName();
                } catch (Exception e) {
                }
                getSearchGoods(currentSearchText, "", searchClassifyString1, 1, false);
                break;
            case R.id.rl_price_sort:
                String priceString;
                // Price taps cycle the order. State 1 goes to 2 and sends "1"; state 2 goes to 1
                // and sends "0"; any other state (-1, 0, 3, 4) goes to 1 and sends "0". For
                // example, a first tap after a new query gives state 1 with the up icon.
                switch (searchState) {
                    case 1:
                        searchState = 2;
                        changeTextColor();
                        priceString = "1";
                        break;
                    case 2:
                        searchState = 1;
                        changeTextColor();
                        priceString = "0";
                        break;
                    default:
                        searchState = 1;
                        changeTextColor();
                        priceString = "0";
                        break;
                }
                String searchClassifyString = "";
                try {
                    searchClassifyString = filtratePosition == 0 ? "" : categoryBeanList.get(filtratePosition).getName();
                } catch (Exception e) {
                }
                getSearchGoods(currentSearchText, priceString, searchClassifyString, 1, false);
                break;
            case R.id.tv_filtrate:
                // Tapping the filter while its popup is open closes the popup instead of opening a
                // second one.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    showPopupWindow();
                }
                // Opening or closing the filter marks the filter tab too, keeping the price order
                // in use for the filtered search.
                tvFiltrate.setTextColor(getResources().getColor(R.color.text_color4));
                break;
        }

    }

    /**
     * Shows the results grid when productBeanList is non-null and the empty layout when it is
     * null. In both cases the history panel is hidden.
     */
    private void showResult() {
        ll_record.setVisibility(View.GONE);
        lvResults.setVisibility(View.GONE);
        tvBack.setVisibility(View.GONE);
        ivTitleback.setVisibility(View.VISIBLE);
        if (productBeenList != null) {
            llSearchResult.setVisibility(View.VISIBLE);
            ll_empty.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
            // A fresh search gets a new adapter holding productBeanList. Load-more and redisplays
            // hand the same list to the existing adapter through setDataList.
            if (isShowListToTop) {
                adapter = new SearchResultGoodsAdapter(this, productBeenList);
                rvSearchResult.setAdapter(adapter);
                // The new adapter needs its own item listener, because the one set in
                // initRecycleView belongs to the replaced adapter.
                adapter.setItemClickListener(new SearchResultGoodsAdapter.MyItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        GoodsActivity.showGoodsDetails(SearchActivity.this, Integer.parseInt(productBeenList.get(position).getGoods_id()));
                    }
                });
                isShowListToTop = false;
            } else {
                adapter.setDataList(productBeenList);
            }
        } else {
            llSearchResult.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
        }
        // Marks the screen as showing results, which the input tap and onEmpty check before
        // changing what is shown.
        isSearchResult = true;
        setTopBackVisibility(false);
    }

    @Override
    public void onEmpty() {
        // Returns to the history panel with the text back control visible. The title arrow is
        // hidden only if no result page has been shown yet; otherwise its visibility is left as it
        // was.
        ll_record.setVisibility(View.VISIBLE);
        lvResults.setVisibility(View.GONE);
        llSearchResult.setVisibility(View.GONE);
        tvBack.setVisibility(View.VISIBLE);
        viewLine.setVisibility(View.VISIBLE);
        if (!isSearchResult) {
            ivTitleback.setVisibility(View.GONE);
        }
        ll_empty.setVisibility(View.GONE);
    }

    PopupWindow popupWindow;

    public void showPopupWindow() {
        View popView = View.inflate(this, R.layout.popupwindow_filtrate, null);
        // A new popup is built on every open, with one chip per category and the full screen
        // width.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        FlexboxLayout fl = ((FlexboxLayout) popView.findViewById(R.id.flexbox_filtrate));
        // categoryBeanList is filled only by a search that returned both products and categories;
        // while it is null the popup has no chips.
        for (int i = 0; categoryBeanList != null && i < categoryBeanList.size(); i++) {
            fl.addView(getPopupTextView(i, fl));
        }
        // Making the popup outside-touchable and focusable, with a background drawable set, lets a
        // tap outside it or the back key dismiss it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clearing the field on dismiss lets onClick tell an open popup from a closed one.
                popupWindow = null;
            }
        });
        popupWindow.update();
        // The popup drops down below the view bound from R.id.view.
        popupWindow.showAsDropDown(view);
    }

    private TextView getPopupTextView(final int position, final FlexboxLayout fl) {
        final TextView textView = new TextView(this);
        textView.setText(categoryBeanList.get(position).getName());
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(14);
        // The chip at filtratePosition starts with the red highlight; every other chip uses the
        // black outline style.
        if (filtratePosition == position) {
            textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_round_btn_bg_red));
            textView.setTextColor(getResources().getColor(R.color.red));
        } else {
            textView.setTextColor(getResources().getColor(R.color.text_color));
            textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_round_btn_bg_black));
        }
        textView.setPadding(ScreenUtil.dip2px(this, 5), ScreenUtil.dip2px(this, 3), ScreenUtil.dip2px(this, 5), ScreenUtil.dip2px(this, 3));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (categoryBeanList.size() == 1) {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                } else {
                    textView.setBackgroundResource(R.drawable.shape_round_btn_bg_red);
                    textView.setTextColor(getResources().getColor(R.color.red));
                    // Picking a different chip restyles the previously chosen one by its child
                    // index. The catch covers an index with no matching child.
                    if (position != filtratePosition) {
                        try {
                            TextView tv = (TextView) fl.getChildAt(filtratePosition);
                            tv.setTextColor(getResources().getColor(R.color.text_color));
                            tv.setBackgroundResource(R.drawable.shape_round_btn_bg_black);
                        } catch (Exception e) {
                        }
                    }
                    filtratePosition = position;
                    // Message 0 closes the popup and reruns the search on page 1 with the new
                    // category and the current sort.
                    mHandler.sendEmptyMessage(0);
                }
            }
        });
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, ScreenUtil.dip2px(this, 10), ScreenUtil.dip2px(this, 10));
        textView.setLayoutParams(layoutParams);
        // On Lollipop and later the chip stays invisible until a background task sleeping 1 ms
        // returns to the main thread. There the padding is applied again and the chip is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            textView.setVisibility(View.INVISIBLE);
            new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    textView.setPadding(ScreenUtil.dip2px(SearchActivity.this, 5), ScreenUtil.dip2px(SearchActivity.this, 3), ScreenUtil.dip2px(SearchActivity.this, 5), ScreenUtil.dip2px(SearchActivity.this, 3));
                    textView.setVisibility(View.VISIBLE);
                }
            }.execute();
        }
        return textView;
    }


    /**
     * 为历史记录的textview设置值和点击事件
     *
     * @param list
     */
    @Override
    public void setSearchHistory(List<SearchHistoryBean> list) {
        // Rebuilds the history chips from scratch and shows at most the first 10 entries. A null
        // or empty list hides the history block and leaves historyList as it was.
        if (list != null && list.size() > 0) {
            llHistory.setVisibility(View.VISIBLE);
            historyList = list;
            fl_record.removeAllViews();
            for (int i = 0; i < historyList.size() && i < 10; i++) {
                final SearchHistoryBean sh = historyList.get(i);
                fl_record.addView(AddTextViewUtil.getTextViewHistory(SearchActivity.this, sh, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A history chip runs the same path as a typed search, then puts the text
                        // into the input and hides the keyboard.
                        onSearch(sh.getSearchText());
                        editText.setText(sh.getSearchText());
                        setEditTextInputVisibility(false);
                    }
                }));
            }
        } else {
            llHistory.setVisibility(View.GONE);
        }
    }

    /**
     * 为热门搜索的textview设置值和点击事件
     *
     * @param list
     */
    @Override
    public void setSearchHot(List<SearchHot.ResultBean> list) {
        if (list != null && list.size() > 0) {
            llHot.setVisibility(View.VISIBLE);
            searchHotList = list;
            for (int i = 0; i < searchHotList.size(); i++) {
                final SearchHot.ResultBean ss = searchHotList.get(i);
                fl_hot.addView(AddTextViewUtil.getTextViewHot(SearchActivity.this, ss, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onSearch(ss.getSearchtext());
                        editText.setText(ss.getSearchtext());
                        setEditTextInputVisibility(false);
                    }
                }));
            }
            // The first hot term becomes the input hint, and it is the same term onSearch uses for
            // a blank query.
            editText.setHint(searchHotList.get(0).getSearchtext());
        } else {
            llHot.setVisibility(View.GONE);
        }
    }

    @Override
    public void closeLoading() {
        super.closeLoading();
        // Clearing the flag here reopens scroll paging once the presenter closes loading, whether
        // or not the request returned products.
        isLoading = false;
    }

    /**
     * 获取搜索的商品
     *
     * @param dataBean
     * @param isLoadingMore
     */
    @Override
    public void setSearchGoods(SearchGoods.DataBean dataBean, boolean isLoadingMore) {
        // A null dataBean changes nothing on screen.
        if (dataBean != null) {
            // For a non-empty page, a fresh search replaces the list and resets currentPage to 1,
            // while load-more appends and advances it; for example, page 3 arriving moves
            // currentPage from 2 to 3.
            if (dataBean.getResult().getProduct() != null && dataBean.getResult().getProduct().size() > 0) {
                if (!isLoadingMore) {
                    isShowListToTop = true;
                    currentPage = 1;
                    productBeenList = dataBean.getResult().getProduct();
                } else {
                    currentPage++;
                    productBeenList.addAll(dataBean.getResult().getProduct());
                }
                // totalPageCount is taken from each non-empty response and sets the upper bound
                // for scroll paging.
                totalPageCount = dataBean.getTotalPageCount();
                // The category list is rebuilt only while no category is chosen, so filtering by
                // one category keeps the full list in the popup. The synthetic entry at index 0
                // shifts the server categories up by one.
                if (dataBean.getResult().getCategory() != null && dataBean.getResult().getCategory().size() > 0 && filtratePosition == 0) {
                    categoryBeanList = new ArrayList<>();
                    SearchGoods.DataBean.ResultBean.CategoryBean sd = new SearchGoods.DataBean.ResultBean.CategoryBean();
                    sd.setName("全部");
                    categoryBeanList.add(sd);
                    categoryBeanList.addAll(dataBean.getResult().getCategory());
                }
                showResult();
            } else if (isLoadingMore) {
                // An empty later page keeps the pages shown and ends the list.
                adapter.changeState(2);
            } else {
                // An empty product list on a fresh search sets the list to null and shows the
                // empty layout.
                productBeenList = null;
                showResult();
            }
        }
    }

    /**
     * 删除历史搜索记录成功回调
     */
    @Override
    public void delHistorySearchSuccess() {
        // Clears the in-memory history and its chips after the server confirms the delete. The
        // local DAO is not touched on this path.
        historyList.clear();
        fl_record.removeAllViews();
        llHistory.setVisibility(View.GONE);
        showToast("删除历史记录成功");
    }


    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    try {
                        // Case 0 blocks the main thread for 100 ms, then closes the popup and
                        // sends the page-1 request with the current sort and category.
                        Thread.sleep(100);
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                        String searchStateString = "";
                        if (searchState == 1) {
                            searchStateString = "0";
                        } else if (searchState == 2) {
                            searchStateString = "1";
                        }
                        String s = filtratePosition == 0 ? "" : categoryBeanList.get(filtratePosition).getName();
                        getSearchGoods(currentSearchText, searchStateString, s, 1, false);
                        popupWindow = null;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    try {
                        // Case 1 calls setEditTextInputVisibility(true) from a Timer thread 600 ms
                        // later.
                        final Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                setEditTextInputVisibility(true);
                            }
                        }, 600);
                    } catch (Exception e) {

                    }
                    break;
            }
        }
    };

    /**
     * Every product request passes through here. It records the text for later sort, filter and
     * paging requests, and sends the page number as a string.
     */
    private void getSearchGoods(String searchText, String pricesort, String categoryname, int page, boolean isLoadMore) {
        currentSearchText = searchText;
        mPresenter.getSearchGoods(searchText, pricesort, categoryname, page + "", isLoadMore);
    }


    /**
     * Sort state read by changeTextColor and the request builders: -1 after a new query, 0 for
     * synthesize, and 1 and 2 for the two price orders, shown with the up and down icons.
     */
    int searchState = 0;


    /**
     * States -1 and 0 highlight synthesize with the neutral sort icon. States 1 and 2 highlight
     * price with the up or down icon. State 3 highlights the filter tab, and state 4 only
     * recolours the filter text.
     */
    private void changeTextColor() {
        switch (searchState) {
            case -1:
                tvSynthesize.setTextColor(getResources().getColor(R.color.text_color4));
                tvPrice.setTextColor(getResources().getColor(R.color.text_color2));
                ivPrice.setImageDrawable(getResources().getDrawable(R.mipmap.sort_normal));
                tvFiltrate.setTextColor(getResources().getColor(R.color.text_color2));
                break;
            case 0:
                tvSynthesize.setTextColor(getResources().getColor(R.color.text_color4));
                tvPrice.setTextColor(getResources().getColor(R.color.text_color2));
                ivPrice.setImageDrawable(getResources().getDrawable(R.mipmap.sort_normal));
                tvFiltrate.setTextColor(getResources().getColor(R.color.text_color2));
                break;
            case 1:
                tvSynthesize.setTextColor(getResources().getColor(R.color.text_color2));
                tvPrice.setTextColor(getResources().getColor(R.color.text_color4));
                ivPrice.setImageDrawable(getResources().getDrawable(R.mipmap.sort_up));
                tvFiltrate.setTextColor(getResources().getColor(R.color.text_color2));
                break;
            case 2:
                tvSynthesize.setTextColor(getResources().getColor(R.color.text_color2));
                tvPrice.setTextColor(getResources().getColor(R.color.text_color4));
                ivPrice.setImageDrawable(getResources().getDrawable(R.mipmap.sort_down));
                tvFiltrate.setTextColor(getResources().getColor(R.color.text_color2));
                break;
            case 3:
                tvPrice.setTextColor(getResources().getColor(R.color.text_color2));
                ivPrice.setImageDrawable(getResources().getDrawable(R.mipmap.sort_normal));
                tvSynthesize.setTextColor(getResources().getColor(R.color.text_color2));
                tvFiltrate.setTextColor(getResources().getColor(R.color.text_color4));
                break;
            case 4:
                tvFiltrate.setTextColor(getResources().getColor(R.color.text_color2));
                break;
        }
    }

    /**
     * Runs for each new query: category index 0 and searchState -1, which highlights synthesize.
     */
    private void resetChange() {
        filtratePosition = 0;
        searchState = -1;
        changeTextColor();
    }

    private void showDeleteHistoryDialog() {
        dialogView = DialogUtil.createConfirmDialog(this, "确定要删除历史记录吗？", "取消", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is carried in dialogView's tag, and both buttons dismiss it.
                Dialog d = (Dialog) dialogView.getTag();
                switch (v.getId()) {
                    case R.id.cancel_btn:
                        d.dismiss();
                        break;
                    case R.id.confirm_btn:
                        // For a logged-in user the delete goes to the server and the screen is
                        // cleared in delHistorySearchSuccess. Otherwise the local rows and the
                        // chips are cleared at once.
                        if (isLogin()) {
                            mPresenter.delSearchHistory();
                        } else {
                            searchHistoryDao.deleteAll();
                            historyList.clear();
                            fl_record.removeAllViews();
                            llHistory.setVisibility(View.GONE);
                            showToast("删除历史记录成功");
                        }
                        d.dismiss();
                        break;
                }
            }
        });
        Dialog d = (Dialog) dialogView.getTag();
        d.show();
    }


    @Override
    public void onBackPressed() {
        // While the history panel covers a result page, back restores the results and hides the
        // keyboard instead of leaving the activity.
        if (backflag) {
            showResult();
            tvBack.setVisibility(View.GONE);
            setEditTextInputVisibility(false);
            backflag = false;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Builds a single history entry from the term and the current epoch milliseconds as a string,
     * serialised by Gson and wrapped in brackets so the body is a one-element JSON array.
     */
    private String getHistoryJson(String text) {
        SearchHistoryUpdateBean sh = new SearchHistoryUpdateBean();
        sh.setName(text);
        sh.setTime("" + System.currentTimeMillis());
        Gson gson = new Gson();
        String json = "[" + gson.toJson(sh) + "]";
        return json;
    }
}
