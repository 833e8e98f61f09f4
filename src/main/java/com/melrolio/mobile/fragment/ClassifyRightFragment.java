/*
 * Shows the subcategories of whichever category the caller selects as a three-column list. It
 * fetches each category's children once and caches them in a static list of lists indexed by the
 * caller's position. newInstance has to be called with a count that covers every position passed
 * in later, because it is what fills the cache with empty slots. getData1 loads through the RxJava
 * API service and fills the RecyclerView adapter, while getData loads raw JSON in an AsyncTask and
 * fills the header grid. Taps in either list open ClassifyDetailsActivity with the current
 * category's name, the tapped position and the cached list for the current index.
 */
package com.melrolio.mobile.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melrolio.mobile.ClassifyDetailsActivity;
import com.melrolio.mobile.adapter.ClassifyRightAdapter;
import com.melrolio.mobile.adapter.HeaderGridViewAdapter;
import com.melrolio.mobile.base.BaseFragment;
import com.melrolio.mobile.base.rxjava.ApiCallback;
import com.melrolio.mobile.base.rxjava.SubscriberCallBack;
import com.melrolio.mobile.model.ClassifyLeft;
import com.melrolio.mobile.network.modle.Response;
import com.melrolio.mobile.utils.HttpUtils;
import com.melrolio.mobile.utils.ImgManagerUtil;
import com.melrolio.mobile.utils.view.HeaderGridView;
import com.melrolio.mobile.utils.view.RecyclerViewSpacesItemDecoration;
import com.google.gson.Gson;
import com.jalvotro.winetas.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

@Deprecated
public class ClassifyRightFragment extends BaseFragment {
    private static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * Cache shared by every instance and kept across fragment recreation. Slot i holds the
     * children of the category at position i, and an empty list means it has not been fetched yet.
     * Each newInstance call appends count more empty slots, so calling it twice with count 5
     * leaves 10 slots, and positions 0 to 4 address the first five.
     */
    private static List<List<ClassifyLeft.DataBean>> dataList = new ArrayList<>();
    /**
     * Refers to the instance most recently built by newInstance.
     */
    static ClassifyRightFragment fragment;
    private ClassifyRightAdapter adapter;
    /**
     * The currently selected category: its cat_id drives the requests and its name becomes the
     * details screen's title. It starts as an empty bean so that a tap before any load still reads
     * a non-null object.
     */
    private ClassifyLeft.DataBean dataBean = new ClassifyLeft.DataBean();
    /**
     * The last list parsed by getData's background load; the same list is also stored in the
     * cache.
     */
    private List<ClassifyLeft.DataBean> data = new ArrayList<>();
    /**
     * Position of the shown category; the click handlers use it to pick the cached list sent to
     * the details screen.
     */
    private int index = 0;

    public static ClassifyRightFragment newInstance(int sectionNumber, ClassifyLeft.DataBean dataBean, int count) {
        ClassifyRightFragment fragment = new ClassifyRightFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        ClassifyRightFragment.fragment = fragment;
        // Slots must exist before getData1 or getData call get(position) or set(position); a
        // position at or beyond dataList.size() throws IndexOutOfBoundsException.
        for (int i = 0; i < count; i++) {
            dataList.add(new ArrayList<ClassifyLeft.DataBean>());
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = null;
        rootView = inflater.inflate(R.layout.fragment_classify_right, container, false);
        // Only the RecyclerView is wired here; the header grid fields are left as they are.
        initRecyclerView(rootView);
        return rootView;
    }

    /**
     * 选择商品分类的GridView
     */
    HeaderGridView hg;
    HeaderGridViewAdapter gridViewAdapter;
    View headView;
    ImageView iv_head;
    TextView tv_head;

    /**
     * Nothing in this file calls initGridView, so hg, gridViewAdapter, tv_head and iv_head stay
     * null unless it is called elsewhere. getData's cached path returns while gridViewAdapter is
     * null.
     */
    private void initGridView(View rootView) {
        hg = (HeaderGridView) rootView.findViewById(R.id.hg);
        // The adapter starts without data; getData supplies the cached or fetched list later.
        gridViewAdapter = new HeaderGridViewAdapter(null, getContext());

        headView = LayoutInflater.from(getContext()).inflate(R.layout.item_classify_right_head, null);
        iv_head = (ImageView) headView.findViewById(R.id.iv_classify_right_top);
        tv_head = (TextView) headView.findViewById(R.id.tv_classify_center);
        hg.addHeaderView(headView);
        hg.setAdapter(gridViewAdapter);
        hg.setNumColumns(3);
        hg.setHorizontalSpacing(20);
        hg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(getContext(), ClassifyDetailsActivity.class);
                Log.d("TAG", "position=" + position);
                intent.putExtra("position", position);
                intent.putExtra("title", dataBean.getName());
                // The cast requires the cached list to be Serializable, which holds for the
                // ArrayList slots created in newInstance; a list of another type would throw
                // ClassCastException.
                intent.putExtra("dataBean", (Serializable) dataList.get(index));
                startActivity(intent);
            }
        });
    }

    /**
     * 选择商品分类的RecyclerView
     *
     * @param rootView 根布局
     */
    private void initRecyclerView(View rootView) {
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview_classify_rigth);
        // Three equal columns scrolling vertically; the span lookup below lets single items take a
        // whole row.
        final RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            // The lookup reads the adapter field, which is only assigned further down. It still
            // works because span sizes are first asked for during layout, after setAdapter. With 3
            // spans, a type-0 item fills a row by itself and other items sit three to a row.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // 类型 0 的条目占满一整行
                    return (adapter.getItemViewType(position) == 0) ? gridManager.getSpanCount() : 1;
                }
            });
        }
        recyclerView.setLayoutManager(layoutManager);

        HashMap<String, Integer> itemDecoration = new HashMap<String, Integer>();
        itemDecoration.put("right_decoration", 20);
        recyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(itemDecoration));

        // The adapter starts with no list and the empty initial bean; getData1 sets both later.
        adapter = new ClassifyRightAdapter(getActivity(), null, dataBean);
        recyclerView.setAdapter(adapter);
        // Passes the adapter position minus one, so one leading row is not counted; a tap at
        // adapter position 4 sends 3.
        adapter.setItemClickListener(new ClassifyRightAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getContext(), ClassifyDetailsActivity.class);
                intent.putExtra("position", position - 1);
                intent.putExtra("title", dataBean.getName());
                intent.putExtra("dataBean", (Serializable) dataList.get(index));
                startActivity(intent);
            }
        });
        // This overload registers the head-item listener; unlike the listener above, it forwards
        // the position unchanged.
        adapter.setItemClickListener(new ClassifyRightAdapter.MyHeadItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getContext(), ClassifyDetailsActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("title", dataBean.getName());
                intent.putExtra("dataBean", (Serializable) dataList.get(index));
                startActivity(intent);
            }
        });
    }

    /**
     * 根据 position 号选择本次网络请求要去的列表
     */
    public void getData1(final int position, final ClassifyLeft.DataBean dataBean) {
        // The category is stored before the cache check, so a cached load still updates the title
        // used by the click handlers.
        this.dataBean = dataBean;
        // The adapter is null until onCreateView has run.
        if (adapter != null) adapter.setDataBean(dataBean);
        index = position;
        // A slot counts as loaded when it is non-null and non-empty; it can hold null after a
        // response whose data was null. position must be below dataList.size().
        if (dataList.get(position) != null && dataList.get(position).size() > 0) {
            adapter.setDataList(dataList.get(position), dataBean);
        } else {
            // On a cache miss, requests the children of the selected category by its cat_id.
            Observable<Response<List<ClassifyLeft.DataBean>>> observable = apiStores.getClassifyRight(dataBean.getCat_id());
            addSubscription(observable, new SubscriberCallBack<Response<List<ClassifyLeft.DataBean>>>(new ApiCallback<Response<List<ClassifyLeft.DataBean>>>() {
                @Override
                public void onSuccess(Response<List<ClassifyLeft.DataBean>> model) {
                    // Only a successful response is stored and shown; otherwise the slot stays
                    // empty, so the next call for this position requests again.
                    if (model.isSuccess()) {
                        // Writes to the slot of the position captured when the request was made,
                        // which may differ from index if another category was selected in the
                        // meantime.
                        dataList.set(position, model.getData());
                        adapter.setDataList(dataList.get(position), dataBean);
                    }
                }

                // Failures are ignored with no message; the empty slot makes the next call for
                // this position retry.
                @Override
                public void onFailure(int code, String msg) {

                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void unLogin() {

                }
            }));
        }

    }

    /**
     * Does the same selection and caching as getData1, but shows the result in the header grid
     * (its adapter, title text and image). It fetches through HttpUtils on a background thread and
     * parses the response with Gson.
     */
    public void getData(final int position, final ClassifyLeft.DataBean dataBean) {
        this.dataBean = dataBean;
        if (adapter != null) adapter.setDataBean(dataBean);
        index = position;
        if (dataList.get(position) != null && dataList.get(position).size() > 0) {
            if (gridViewAdapter == null) return;
            gridViewAdapter.setDataList(dataList.get(position));
            if (dataBean.getName() != null) {
                // The suffix 分类 is appended to the name, so a category named X shows as X分类. A
                // null name leaves the previous text in place rather than showing null分类.
                tv_head.setText(dataBean.getName() + "分类");
            }
            // Loads the category image into the header image view.
            ImgManagerUtil.getInstance().LoadContextBitmap(getContext(), dataBean.getImage(), iv_head);
        } else {
            // The request runs in doInBackground, off the main thread; parsing and view updates
            // run in onPostExecute, on the main thread.
            new AsyncTask<Void, Void, Void>() {
                // Carries the response text from the background step to onPostExecute.
                String json = "";

                @Override
                protected Void doInBackground(Void... params) {
                    // The category id is appended as the cat_id query parameter of the relative
                    // API path.
                    json = HttpUtils.getJson("/api/mobile/goodscat!getGoodsCatlist.do?cat_id=" + dataBean.getCat_id());
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    // Any exception from parsing or from updating views is swallowed, so malformed
                    // JSON or missing views leave the pane unchanged.
                    try {
                        if (json != null) {
                            Gson gson = new Gson();
                            ClassifyLeft classifyLeft = gson.fromJson(json, ClassifyLeft.class);

                            int result = classifyLeft.getResult();
                            // The parsed data is cached before the result code is checked, so
                            // results 0 and -1 also overwrite the slot. If that data is null or
                            // empty, the next call fetches again.
                            data = classifyLeft.getData();
                            dataList.set(position, data);
                            // Result 1 shows the data, 0 shows the server's error text in a toast,
                            // and -1 or any other value does nothing further.
                            switch (result) {
                                case -1:
                                    break;
                                case 0:
                                    try {
                                        // A failure to show the toast, for example when no
                                        // activity is attached, is ignored.
                                        Toast.makeText(getActivity(), classifyLeft.getErrorDesc(), Toast.LENGTH_SHORT).show();
                                    } catch (Exception e) {

                                    }
                                    break;
                                case 1:
                                    // Same display as the cached path above, run only for a
                                    // non-empty list.
                                    if (dataList.get(position) != null && dataList.get(position).size() > 0) {
                                        gridViewAdapter.setDataList(dataList.get(position));
                                        if (dataBean.getName() != null) {
                                            tv_head.setText(dataBean.getName() + "分类");
                                        }
                                        ImgManagerUtil.getInstance().LoadContextBitmap(getContext(), dataBean.getImage(), iv_head);
                                    }
                                    break;

                                default:
                                    break;
                            }
                        }
                    } catch (Exception e) {

                    }
                }

            }.execute();
        }
    }


}
