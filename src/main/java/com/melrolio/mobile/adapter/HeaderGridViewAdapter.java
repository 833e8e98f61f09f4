/*
 * Feeds a grid with ClassifyLeft.DataBean entries; each cell shows the name and an image loaded
 * through ImgManagerUtil. The data list is never null: both the constructor and setDataList
 * replace null with an empty list, so getCount answers 0 instead of failing.
 */
package com.melrolio.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrolio.mobile.model.ClassifyLeft;
import com.melrolio.mobile.utils.ImgManagerUtil;
import com.jalvotro.winetas.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid cells of the sub-categories under the classify header: image and name.
 */
public class HeaderGridViewAdapter extends BaseAdapter {
    private List<ClassifyLeft.DataBean> dataList;
    private Context context;

    public HeaderGridViewAdapter(List<ClassifyLeft.DataBean> dataList, Context context) {
        this.dataList = dataList == null ? new ArrayList<ClassifyLeft.DataBean>() : dataList;
        this.context = context;
    }

    public void setDataList(List<ClassifyLeft.DataBean> dataList) {
        this.dataList = dataList == null ? new ArrayList<ClassifyLeft.DataBean>() : dataList;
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
        // Ids are positions, so they shift whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused as they are. Name and image are set on every call, so a reused
        // cell never keeps the previous entry's content.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_classify, parent, false);
        }
        ClassifyLeft.DataBean bean = dataList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_classify)).setText(bean.getName());
        // The image is loaded with the context passed to the constructor.
        ImgManagerUtil.getInstance().LoadContextBitmap(context, bean.getImage(), (ImageView) convertView.findViewById(R.id.iv_classify));
        return convertView;
    }
}
