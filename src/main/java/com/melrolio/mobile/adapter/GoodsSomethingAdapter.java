/*
 * Shows a list of GoodsDetail.ResultDate entries as text rows in a RecyclerView, filling each row
 * with the entry's name. setLists swaps in a new list and redraws everything. A listener set
 * through setItemClickListener receives row taps, but each holder captures the listener when it is
 * created, so the listener must be set before rows are first built.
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

public class GoodsSomethingAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty so getItemCount returns 0 before setLists is called; setLists may later put
     * null here, which getItemCount also treats as zero rows.
     */
    List<GoodsDetail.ResultDate> dateList=new ArrayList<>();
    private MyItemClickListener mItemClickListener;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_something, null);
        // The listener is passed by value at creation time; holders built before
        // setItemClickListener keep whatever was set then, possibly null.
        return new ViewHolder(itemView, mItemClickListener);

    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).setTextView().setText(dateList.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return dateList==null?0:dateList.size();
    }
    public void setItemClickListener(MyItemClickListener myItemClickListener) {
        this.mItemClickListener = myItemClickListener;
    }
    public interface MyItemClickListener {
        public void onItemClick(View view, int postion);
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv;
        public ViewHolder(View itemView, final MyItemClickListener mItemClickListener) {
            super(itemView);
            tv= (TextView) itemView.findViewById(R.id.tv_goods_something);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps report the row's adapter position and are dropped while no listener was
                    // captured.
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(itemView, getPosition());
                    }
                }
            });
            }
        /**
         * Returns the row's TextView so onBindViewHolder can set its text; it changes nothing
         * itself.
         */
        public TextView setTextView(){
            return tv;
        }

    }
    /**
     * Keeps the caller's list reference rather than a copy, then redraws every row.
     */
    public void setLists(List<GoodsDetail.ResultDate> lists){
        dateList=lists;
        notifyDataSetChanged();
    }
}
