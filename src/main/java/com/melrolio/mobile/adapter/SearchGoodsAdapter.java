/*
 * Builds a RecyclerView adapter over a list of GoodsInfo that inflates one list_item_search_goods
 * row per entry. The row count follows whatever list was last given to setGoodsInfos, and each
 * change triggers a full redraw.
 */
package com.melrolio.mobile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrolio.mobile.network.modle.GoodsInfo;
import com.jalvotro.winetas.R;

import java.util.List;

public class SearchGoodsAdapter extends RecyclerView.Adapter<SearchGoodsAdapter.SearchGoodsViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<GoodsInfo> goodsList;


    public SearchGoodsAdapter(Context mContext) {
        this.context = mContext;
        // The inflater is made once from the constructor's context and reused for every row.
        inflater = LayoutInflater.from(context);
    }

    public void setGoodsInfos(List<GoodsInfo> list) {
        goodsList = list;
        notifyDataSetChanged();
    }

    @Override
    public SearchGoodsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false applies the parent's layout params while
        // leaving attachment to RecyclerView.
        View view = inflater.inflate(R.layout.list_item_search_goods,viewGroup,false);
        SearchGoodsViewHolder viewHolder = new SearchGoodsViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SearchGoodsViewHolder searchGoodsViewHolder, int i) {

    }

    @Override
    public int getItemCount() {
        // Zero rows until setGoodsInfos is called, or while it was given null.
        return goodsList != null ? goodsList.size() : 0;
    }

    static class SearchGoodsViewHolder extends RecyclerView.ViewHolder {

        public SearchGoodsViewHolder(View itemView) {
            super(itemView);
        }
    }
}
