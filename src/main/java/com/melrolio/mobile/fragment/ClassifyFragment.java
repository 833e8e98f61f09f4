/*
 * Shows a two-pane category browser: a list of top-level categories on the left and a
 * PullToNextLayout1 page per category on the right. When the view is created, a background thread
 * fetches the category list and a Handler created on the main thread parses it, switches between
 * the data and empty panes, and builds both panes. Selecting a right page loads that category's
 * subcategories through an Rx subscription and caches them in a static per-position list, so later
 * selections reuse them. Tapping the empty pane retries the fetch; tapping search opens
 * SearchActivity.
 */
package com.melrolio.mobile.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrolio.mobile.SearchActivity;
import com.melrolio.mobile.adapter.MyListAdapter;
import com.melrolio.mobile.base.BaseFragment;
import com.melrolio.mobile.base.rxjava.ApiCallback;
import com.melrolio.mobile.base.rxjava.SubscriberCallBack;
import com.melrolio.mobile.model.ClassifyLeft;
import com.melrolio.mobile.model.viewModel.ClassifyRightModel;
import com.melrolio.mobile.network.modle.Response;
import com.melrolio.mobile.utils.HttpUtils;
import com.melrolio.mobile.utils.ToastUtil;
import com.google.gson.Gson;
import com.jalvotro.winetas.R;
import com.pulltonextlayout.OnItemSelectListener;
import com.pulltonextlayout.PullToNextLayout1;
import com.pulltonextlayout.adapter.PullToNextModelAdapter1;
import com.pulltonextlayout.model.PullToNextModel1;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rx.Observable;

public class ClassifyFragment extends BaseFragment {

    @Bind(R.id.list_left)
    ListView listView;
    @Bind(R.id.ll_data)
    LinearLayout llData;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    @Bind(R.id.pn)
    PullToNextLayout1 pullToNextLayout;
    /**
     * One ClassifyRightModel per top-level category, in the same order as dataBeen.
     */
    List<PullToNextModel1> classifyRightModelList = new ArrayList<>();
    /**
     * Cached subcategories per top-level position; being static, it is shared by all instances.
     */
    private static List<List<ClassifyLeft.DataBean>> dataList = new ArrayList<>();
    /**
     * Top-level categories from the latest successful response.
     */
    private List<ClassifyLeft.DataBean> dataBeen = new ArrayList<>();
    private MyListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_classify, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getClassifyDate();

    }

    private void initView() {
        adapter = new MyListAdapter(getContext(), dataBeen);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a left item moves the right layout to the page at the same position.
                pullToNextLayout.setCurrentItem(position);
            }
        });
        setPullToNextLayout();
    }

    public void setPullToNextLayout() {
        // Both lists are cleared and rebuilt with one entry per category, so position i means the
        // same category in dataBeen, the models and the cache.
        classifyRightModelList.clear();
        dataList.clear();
        for (int i = 0; i < dataBeen.size(); i++) {
            classifyRightModelList.add(new ClassifyRightModel(this));
            dataList.add(new ArrayList<ClassifyLeft.DataBean>());
        }
        pullToNextLayout.setAdapter(new PullToNextModelAdapter1(getContext(), classifyRightModelList));
        pullToNextLayout.setOnItemSelectListener(new OnItemSelectListener() {
            @Override
            public void onSelectItem(int position, View view) {
                // Loads the selected page's data and moves the left highlight to match.
                getRightData1(position);
                adapter.setPosition(position);
            }
        });
        // The first page is loaded right away rather than waiting for a selection.
        getRightData1(0);
    }

    private void getClassifyDate() {
        // Created on the calling thread, so handleMessage runs there; both callers are on the main
        // thread.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // llData is null after the view has been unbound, so a late response is dropped.
                if (llData == null) {
                    return;
                }
                // what is -1 both for an empty body and for a server result of -1, and both show
                // the failure state.
                if (msg.what == -1) {
                    ToastUtil.showToast("获取数据失败");
                    setView(false, "获取数据失败，请检查网络连接");
                } else {
                    Gson gson = new Gson();
                    String jsonString = msg.obj.toString();
                    ClassifyLeft cl = gson.fromJson(jsonString, ClassifyLeft.class);
                    dataBeen = cl.getData();
                    // what carries the server's result field: 1 means success and 0 means an error
                    // with a description.
                    switch (msg.what) {
                        case 1:
                            if (dataBeen != null && dataBeen.size() > 0) {
                                setView(true, "");
                                initView();
                            } else {
                                setView(false, "暂时没有数据显示哦");
                            }
                            break;
                        case 0:
                            try {
                                ToastUtil.showToast(cl.getErrorDesc());
                                setView(false, cl.getErrorDesc());

                            } catch (Exception e) {

                            }
                            break;
                        case -1:
                            break;

                    }
                }
                super.handleMessage(msg);
            }
        };
        new Thread() {
            @Override
            public void run() {

                String json = HttpUtils.getJson("/api/mobile/goodscat!getGoodsCatlist.do?cat_id=0");
                // An empty body is reported as -1.
                if ("".equals(json)) {
                    handler.sendEmptyMessage(-1);
                } else {
                    // If the body is not JSON or has no integer result field, an exception is
                    // thrown and no message is sent, so the views stay unchanged.
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject == null) {
                            handler.sendEmptyMessage(-1);
                        } else {
                            Message msg = Message.obtain();
                            // The server's result field decides which branch the Handler takes.
                            msg.what = jsonObject.getInt("result");
                            // The raw JSON is passed on and parsed on the main thread.
                            msg.obj = json;
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e) {

                    }

                }

            } ;
        }.start();

    }

    /**
     * Uses the cached subcategories for this position when there are any; otherwise it requests
     * them by the category id through apiStores and addSubscription. The position must be within
     * dataBeen.
     */
    public void getRightData1(final int position) {

        if (dataList.get(position) != null && dataList.get(position).size() > 0) {
            ((ClassifyRightModel) classifyRightModelList.get(position)).setData(dataList.get(position), dataBeen.get(position));
        } else {

            Observable<Response<List<ClassifyLeft.DataBean>>> o = apiStores.getClassifyRight(dataBeen.get(position).getCat_id());
            addSubscription(o, new SubscriberCallBack<>(new ApiCallback<Response<List<ClassifyLeft.DataBean>>>() {
                @Override
                public void onSuccess(Response<List<ClassifyLeft.DataBean>> model) {
                    // Only successful responses are cached and shown; the failure callbacks do
                    // nothing, so a later selection of the page requests again.
                    if (model.isSuccess()) {
                        dataList.set(position, model.getData());
                        ((ClassifyRightModel) classifyRightModelList.get(position)).setData(model.getData(), dataBeen.get(position));
                    }
                }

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
     * Shows exactly one of the data pane and the empty pane.
     */
    private void setView(boolean hasDate, String errorText) {
        if (hasDate) {
            llData.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
        } else {
            llData.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.ll_empty, R.id.ll_search})
    public void tryAgain(View view) {
        // Both bound views share this handler, so it dispatches on the view id.
        switch (view.getId()) {
            case R.id.ll_empty:
                getClassifyDate();
                break;
            case R.id.ll_search:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; the Handler checks llData to skip responses that arrive after
        // this.
        ButterKnife.unbind(this);

    }
}
