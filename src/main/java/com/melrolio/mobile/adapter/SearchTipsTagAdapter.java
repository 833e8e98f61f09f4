/*
 * Supplies one TextView tag per SearchTag for a flow layout of search suggestions, and relays tag
 * taps to an optional TagClickListener. The list given at construction is kept and refilled in
 * place by upDate, after which notifyDataChanged asks the layout to redraw.
 */
package com.melrolio.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melrolio.mobile.model.SearchTag;
import com.melrolio.mobile.utils.LogUtil;
import com.melrolio.mobile.widget.flowlayout.FlowLayout;
import com.melrolio.mobile.widget.flowlayout.TagAdapter;
import com.melrolio.mobile.widget.flowlayout.TagFlowLayout;
import com.jalvotro.winetas.R;

import java.util.List;

public class SearchTipsTagAdapter extends TagAdapter<SearchTag> implements TagFlowLayout.OnTagClickListener {

    private Context context;
    private LayoutInflater inflater;
    private List<SearchTag> data;
    private TagClickListener tagClick;

    public SearchTipsTagAdapter(Context context, List<SearchTag> data) {
        super(data);
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Copies the new entries into the held list instead of swapping the reference. If the
     * constructor was given null, nothing is copied and only the redraw is requested.
     */
    public void upDate(List<SearchTag> data) {
        if (this.data != null) {
            this.data.clear();
            this.data.addAll(data);
        }
        notifyDataChanged();
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public View getView(FlowLayout parent, int position, SearchTag searchTag) {
        TextView tv = (TextView) inflater.inflate(R.layout.text_view_search_tag, parent, false);
        String text = getItem(position).getName();
        tv.setText(text);
        return tv;
    }

    public interface TagClickListener {
        void onTagClick(int position, SearchTag searchTag);
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        LogUtil.d(getItem(position).getName());
        if (tagClick != null) {
            tagClick.onTagClick(position, getItem(position));
        }
        return false;
    }

    public void setTagClick(TagClickListener tagClick) {
        this.tagClick = tagClick;
    }
}
