/*
 * Binds a list of GoodsDetail.ResultDate to rows that show each entry's name. setLists replaces
 * the whole list and redraws it.
 */
package com.melrolio.mobile.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrolio.mobile.model.GoodsDetail;
import com.jalvotro.winetas.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods' services, one per row, in the service popup.
 */
public class GoodsServiceAdapter extends RecyclerView.Adapter<GoodsServiceAdapter.ViewHolder> {
    /**
     * Starts empty, so no rows show until setLists is called.
     */
    private List<GoodsDetail.ResultDate> lists = new ArrayList<>();

    public void setLists(List<GoodsDetail.ResultDate> lists) {
        // The given list is kept by reference, so changes made to it later appear only after
        // another notify.
        this.lists = lists;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goodsserviceadapter_service, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(lists.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_goodsserviceadapter_name);
        }
    }
}
