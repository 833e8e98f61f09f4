/*
 * Drives one page shown by PullToNextView1: a three-column grid of category entries under a
 * full-width header, where tapping an entry opens ClassifyDetailsActivity. onBindView finds the
 * page's RecyclerView and ScrollView and builds the adapter with no list. setData later pushes the
 * list and the selected entry into that adapter, so it must run after onBindView. The click
 * handlers all read the shared data and dataBean fields, so a tap sends the most recently set list
 * as the "dataBean" extra and the selected entry's name as the title.
 */
package com.melrolio.mobile.model.viewModel;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melrolio.mobile.ClassifyDetailsActivity;
import com.melrolio.mobile.adapter.ClassifyRightAdapter;
import com.melrolio.mobile.adapter.HeaderGridViewAdapter;
import com.melrolio.mobile.fragment.ClassifyFragment;
import com.melrolio.mobile.model.ClassifyLeft;
import com.melrolio.mobile.utils.view.HeaderGridView;
import com.jalvotro.winetas.R;
import com.pulltonextlayout.PullToNextView1;
import com.pulltonextlayout.model.PullToNextModel1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClassifyRightModel extends PullToNextModel1 {
    private ClassifyRightAdapter adapter;
    /**
     * Both start empty so the adapter and the click handlers have objects to read before setData
     * is first called.
     */
    private ClassifyLeft.DataBean dataBean = new ClassifyLeft.DataBean();
    private List<ClassifyLeft.DataBean> data = new ArrayList<>();
    RecyclerView recyclerView;
    ScrollView svClassify;
    HeaderGridView hg;
    HeaderGridViewAdapter gridViewAdapter;
    /**
     * The owning fragment; it supplies the Context for the adapter, inflation and Intents, and
     * starts the detail activity.
     */
    ClassifyFragment classifyRightFragment;
    View headView;
    ImageView iv_head;
    TextView tv_head;

    public ClassifyRightModel(ClassifyFragment classifyFragment) {
        super();
        this.classifyRightFragment = classifyFragment;
    }

    @Override
    public int getLayoutViewId() {
        return R.layout.fragment_classify_right;
    }

    @Override
    public void onResumeView(int position, View convertView, PullToNextView1 pullToNextView1) {
        super.onResumeView(position, convertView, pullToNextView1);
        // svClassify is only set in onBindView, so this check skips the scroll for a page resumed
        // before it was bound; otherwise the page jumps back to its top.
        if (svClassify != null) {
            svClassify.pageScroll(ScrollView.FOCUS_UP);
        }

    }

    /**
     * Replaces both the list and the selected entry and hands them to the adapter. adapter is only
     * created in initRecyclerView, so calling this before onBindView throws a
     * NullPointerException.
     */
    public void setData(List<ClassifyLeft.DataBean> data, ClassifyLeft.DataBean dataBean) {
        this.data = data;
        this.dataBean = dataBean;
        adapter.setDataList(data, dataBean);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBindView(int position, View convertView, PullToNextView1 pullToNextView1) {
        recyclerView = (RecyclerView) convertView.findViewById(R.id.recyclerview_classify_rigth);
        svClassify = (ScrollView) convertView.findViewById(R.id.sv_class);
        initRecyclerView(convertView);
    }

    private void initGridView(View view) {
        hg = (HeaderGridView) view.findViewById(R.id.hg);
        gridViewAdapter = new HeaderGridViewAdapter(null, classifyRightFragment.getContext());
        headView = LayoutInflater.from(classifyRightFragment.getContext()).inflate(R.layout.item_classify_right_head, null);
        iv_head = (ImageView) headView.findViewById(R.id.iv_classify_right_top);
        tv_head = (TextView) headView.findViewById(R.id.tv_classify_center);
        hg.addHeaderView(headView);
        hg.setAdapter(gridViewAdapter);
        hg.setNumColumns(3);
        hg.setHorizontalSpacing(20);
        hg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(classifyRightFragment.getContext(), ClassifyDetailsActivity.class);
                Log.d("TAG", "position=" + position);
                intent.putExtra("position", (int) position);
                intent.putExtra("title", dataBean.getName());
                intent.putExtra("dataBean", (Serializable) data);
                classifyRightFragment.startActivity(intent);
            }
        });

    }

    private void initRecyclerView(View view) {
        RecyclerView rv = (RecyclerView) view.findViewById(R.id.recyclerview_classify_rigth);
        // Three spans per row. With the span lookup below, a header fills a whole row and every
        // other item takes one span, so a header followed by five items lays out as rows of 1, 3
        // and 2 cells.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(classifyRightFragment.getContext(), 3, LinearLayoutManager.VERTICAL, false);
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            // view type 0 (header) spans the whole row
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // adapter is read at layout time, not when the lookup is built; it is assigned
                    // below before rv.setAdapter, so it is set by the time layout asks for span
                    // sizes.
                    return (adapter.getItemViewType(position) == 0) ? gridManager.getSpanCount() : 1;
                }
            });
        }
        rv.setLayoutManager(layoutManager);
        rv.setNestedScrollingEnabled(false);
        // Built with a null list; the real entries only arrive through setData.
        adapter = new ClassifyRightAdapter(classifyRightFragment.getContext(), null, dataBean);
        rv.setAdapter(adapter);
        adapter.setItemClickListener(new ClassifyRightAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(classifyRightFragment.getContext(), ClassifyDetailsActivity.class);
                // Regular items subtract one from the adapter position, so position 1 is sent as
                // 0, while the header listener below forwards its position unchanged.
                intent.putExtra("position", position - 1);
                intent.putExtra("title", dataBean.getName());
                intent.putExtra("dataBean", (Serializable) data);
                classifyRightFragment.getActivity().startActivity(intent);

            }
        });
        // A second registration, this time of the MyHeadItemClickListener type; it builds the same
        // Intent except that the position is passed unshifted.
        adapter.setItemClickListener(new ClassifyRightAdapter.MyHeadItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(classifyRightFragment.getContext(), ClassifyDetailsActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("title", dataBean.getName());
                intent.putExtra("dataBean", (Serializable) data);
                classifyRightFragment.getActivity().startActivity(intent);
            }
        });


    }

}
