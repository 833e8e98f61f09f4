/*
 * Lists the left-hand category names and marks one row as selected. setPosition moves the mark and
 * redraws all rows. position starts at 0, so the first row is highlighted until setPosition is
 * called.
 */
package com.melrolio.mobile.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrolio.mobile.model.ClassifyLeft;
import com.jalvotro.winetas.R;

import java.util.List;

/**
 * The left-hand category names of the classify screen; the selected one is highlighted.
 */
public class MyListAdapter extends BaseAdapter {
    private Context context;
    private List<ClassifyLeft.DataBean> dataList;
    /**
     * Index of the selected row. getView's parameter of the same name shadows it, which is why
     * getView reads this.position.
     */
    private int position;

    public MyListAdapter(Context context, List<ClassifyLeft.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public void setPosition(int position) {
        this.position = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public ClassifyLeft.DataBean getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mylistadapter_category, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_mylistadapter_name);
        name.setText(dataList.get(position).getName());
        // Both color states are set on each call, so a recycled row that was selected loses its
        // highlight when it shows another entry.
        boolean selected = position == this.position;
        name.setTextColor(selected ? Color.parseColor("#C9A063") : Color.parseColor("#333333"));
        convertView.setBackgroundColor(selected ? Color.WHITE : Color.parseColor("#F5F5F5"));
        return convertView;
    }
}
