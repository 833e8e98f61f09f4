/*
 * Shows one category's goods in a two-column grid, with pull-to-refresh and loading of further
 * pages when the list is scrolled to its end, fetching each page over HTTP in an AsyncTask.
 * Per-tab item lists, highest loaded pages and total page counts are static lists indexed by tab
 * position, so every instance shares them. newInstance appends item lists, and innerData rebuilds
 * missing lists. getData remembers the tab and category, then either shows cached items or
 * requests a page whose response replaces or extends that tab's items. A live-instance counter
 * drops the shared lists when the last fragment is destroyed.
 */
package com.melrolio.mobile.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melrolio.mobile.GoodsActivity;
import com.melrolio.mobile.adapter.ClassifyDetailAdapter;
import com.melrolio.mobile.adapter.ClassifyRightAdapter;
import com.melrolio.mobile.base.BaseFragment;
import com.melrolio.mobile.model.ClassifyDetail;
import com.melrolio.mobile.model.ClassifyLeft;
import com.melrolio.mobile.utils.HttpUtils;
import com.melrolio.mobile.utils.ScreenUtil;
import com.melrolio.mobile.utils.view.GridSpacingItemDecoration;
import com.melrolio.mobile.widget.ptrWidget.RotateLoadingHead;
import com.google.gson.Gson;
import com.jalvotro.winetas.R;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class ClassifyDetailFragment extends BaseFragment {

    @Bind(R.id.recyclerview_classify_detail)
    RecyclerView recyclerviewClassifyDetail;
    @Bind(R.id.ptr_frame_layout)
    PtrFrameLayout ptrFrameLayout;
    private ClassifyDetailAdapter adapter;
    private ClassifyLeft.DataBean cld;
    /**
     * The instance most recently made by newInstance.
     */
    static ClassifyDetailFragment fragment;
    private int index;
    /**
     * Tab count from the last newInstance call; innerData uses it to size rebuilt lists.
     */
    private static int count;
    /**
     * Number of instances between onCreate and onDestroy.
     */
    private static int liveCount;
    /**
     * One goods list per tab, indexed by tab position.
     */
    private static List<List<ClassifyDetail.DataBean.ResultBean>> dataList = new ArrayList<>();
    /**
     * Page number of the latest request; the AsyncTask reads it when it runs in the background.
     */
    int page;
    /**
     * Highest page loaded per tab; it starts at 1.
     */
    private static List<Integer> pageList = new ArrayList<>();
    /**
     * Total page count per tab as last reported by the server; it defaults to 1 until a response
     * arrives.
     */
    private static List<Integer> totalPageCounts = new ArrayList<>();
    /**
     * Last visible adapter position, updated in onScrolled and read when scrolling stops.
     */
    int lastVisibleItem;
    /**
     * Blocks a second load-more request while one is in flight.
     */
    boolean isLoading = false;
    private int currentScrollState = 0;

    /**
     * Sets the static count to dataCount and appends one empty list per tab to the shared
     * dataList. For example, dataCount 4 adds four lists.
     */
    public static ClassifyDetailFragment newInstance(int sectionNumber,int dataCount) {
        fragment = new ClassifyDetailFragment();

        count = dataCount;

        // dataList is null after onDestroy has cleared the shared state.
        if(dataList == null){
            dataList = new ArrayList<>();
        }
        for(int i = 0;i < count;i++){
            dataList.add(new ArrayList<ClassifyDetail.DataBean.ResultBean>());
        }

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Counted so that onDestroy can tell when the last instance goes away.
        liveCount++;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_classify_detail, container, false);
        ButterKnife.bind(this, rootView);
        initRecycleView();
        initPtfView();
        // A tab asked for its data before its view was made loads it now.
        if (cld != null) {
            getData(index, cld, false, false);
        }
        return rootView;
    }

    private void initRecycleView() {
        // Two columns.
        final RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(),2,GridLayoutManager.VERTICAL,false);
        recyclerviewClassifyDetail.setLayoutManager(layoutManager);
        adapter = new ClassifyDetailAdapter(getActivity(),null);
        recyclerviewClassifyDetail.setAdapter(adapter);
        recyclerviewClassifyDetail.addItemDecoration(new GridSpacingItemDecoration(2, ScreenUtil.dip2px(getContext(), 15), true));
        adapter.setItemClickListener(new ClassifyRightAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The clicked position indexes the current tab's shared list, and its goods id
                // string is parsed to an int.
                GoodsActivity.showGoodsDetails(getActivity(),Integer.parseInt(dataList.get(index).get(position).getGoods_id()));
            }
        });
        if (layoutManager != null && layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                @Override
                public int getSpanSize(int position) {
                    int viewType = adapter.getItemViewType(position);
                    // the footer spans the full row
                    return viewType == 1 ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }

        recyclerviewClassifyDetail.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int visibleItemCount = layoutManager.getChildCount();
                // Loads more only when more than two children are attached, the list has gone idle
                // (state 0), the last visible item is the adapter's last item and no load is
                // running. For example, with 21 adapter items, lastVisibleItem 20 passes because
                // 20 + 1 == 21.
                if(visibleItemCount > 2 && newState == 0 && lastVisibleItem  + 1 == adapter.getItemCount() && !isLoading){
                    // page holds the last requested page. With page 2 of 3 the next page is
                    // fetched; with page 3 of 3 only the adapter state changes.
                    if(page < totalPageCounts.get(index)){
                        isLoading = true;
                        // onPostExecute sets the state back to 0 when the response arrives.
                        adapter.changeState(1);
                        getData(index,cld,false,true);
                        // getData only starts the background request, so isLoading is cleared
                        // when the response arrives.

                    } else {
                        adapter.changeState(2);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recorded on every scroll step so the idle check sees the final position.
                lastVisibleItem = ((GridLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            }
        });
    }

    private void initPtfView(){
        final RotateLoadingHead head = new RotateLoadingHead(getActivity());
        ptrFrameLayout.setHeaderView(head);
        ptrFrameLayout.addPtrUIHandler(head);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the list cannot scroll further up, that is, when it
                // is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerviewClassifyDetail, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh reloads page 1 of the current tab.
                getData(index,cld,true,false);
            }
        });
    }

    /**
     * Entry point for the first load, tab switches, refresh and load-more. isRefresh and
     * isLoadMore pick which page to request and whether items are replaced or appended.
     */
    public void getData(int position,final ClassifyLeft.DataBean cl,boolean isRefresh,boolean isLoadMore){
        // The tab and category are stored before the adapter check, so a call made before the view
        // exists is replayed by onCreateView.
        cld = cl;
        index = position;
        if (adapter == null) {
            // The view is not made yet; onCreateView loads the remembered tab.
            return;
        }

        // Both first loads and refreshes ask for page 1.
        page = 1;

        // Rebuilds any shared list that onDestroy cleared before it is indexed below.
        innerData();
        if(isRefresh){
            // Refresh asks for page 1, so the loaded page count goes back to 1.
            pageList.set(position,1);
        }

        if(isLoadMore){
            // Asks for the page after the highest one loaded. With pageList at 2, page becomes 3.
            page =  pageList.get(position) + 1;
        }

        // The network is used only for an empty tab, a refresh or a load-more; otherwise the
        // cached list is shown.
        if(dataList.get(position) == null || dataList.get(position).size() <= 0 || isRefresh || isLoadMore) {
            new AsyncTask<Void,Void,Void>(){
                String json = "";
                @Override
                protected Void doInBackground(Void... params) {

                    // Category id and page go in the query string; page is read here on the
                    // background thread.
                    json = HttpUtils.getJson("/api/mobile/goods!listGoods.do?catid="+cl.getCat_id()+"&page="+page);
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    // Adapter state, the loading flag and the refresh header are reset before
                    // parsing, so a response that fails to parse still ends the loading state.
                    adapter.changeState(0);
                    isLoading = false;
                    // ptrFrameLayout is null once the view has been unbound before the response
                    // arrives.
                    if (ptrFrameLayout != null) {
                        if (ptrFrameLayout.isRefreshing()) {
                            ptrFrameLayout.refreshComplete();
                        }
                    }
                    try {
                        if(json != null){
                            Gson gson = new Gson();
                            ClassifyDetail cd = gson.fromJson(json, ClassifyDetail.class);
                            // Every parsed response updates the tab's total page count, which the
                            // scroll listener compares against.
                            totalPageCounts.set(position,cd.getData().getTotalPageCount());
                            int result = cd.getResult();
                            if(isLoadMore){
                                // Builds a new list from the old items plus the new page and puts
                                // it in the shared slot. For example, 20 cached items and 20 new
                                // ones give 40, and pageList records this page.
                                List<ClassifyDetail.DataBean.ResultBean> moreData = new ArrayList<>();
                                moreData.addAll(dataList.get(position));
                                moreData.addAll(cd.getData().getResult());
                                dataList.set(position,moreData);
                                pageList.set(position,page);
                            } else {
                                // First loads and refreshes replace the tab's items; a refresh
                                // already reset pageList to 1.
                                dataList.set(position, cd.getData().getResult());
                            }

                            // Result 1 shows the items, 0 shows the server's error text as a
                            // toast, and -1 does nothing.
                            switch (result){
                                case 1:
                                    // An empty result leaves the adapter showing whatever it
                                    // showed before.
                                    if (dataList.get(position) != null && dataList.get(position).size() > 0) {
                                        adapter.setDataList(dataList.get(position));
                                    }
                                    break;
                                case 0:
                                    try{
                                        Toast.makeText(getActivity(),cd.getErrorDesc(),Toast.LENGTH_SHORT).show();
                                    } catch (Exception e) {

                                    }
                                    break;
                                case -1:

                                    break;
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            }.execute();
        } else {
            try{
                // Cached items are shown without a request.
                adapter.setDataList(dataList.get(position));

            } catch (Exception e){

            }
        }
    }

    /**
     * Rebuilds each shared list only when it is null or empty, sizing it to count. Page counts and
     * total page counts start at 1.
     */
    private void innerData(){
        if(dataList == null){
            dataList = new ArrayList<>();
            for(int i = 0;i < count;i++){
                dataList.add(new ArrayList<ClassifyDetail.DataBean.ResultBean>());
            }
        }
        if(pageList == null || pageList.size() <= 0){
            pageList = new ArrayList<>();
            for(int i = 0;i < count;i++){
                pageList.add(new Integer(1));
            }
        }
        if(totalPageCounts == null || totalPageCounts.size() <= 0){
            totalPageCounts = new ArrayList<>();
            for(int i = 0;i < count;i++){
                totalPageCounts.add(new Integer(1));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears state shared by all instances once the last live fragment is destroyed, until
        // innerData rebuilds the lists.
        if (--liveCount <= 0) {
            // Clamped so that an extra onDestroy cannot leave the counter negative.
            liveCount = 0;
            dataList = null;
            pageList = null;
            totalPageCounts = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);


    }
}
