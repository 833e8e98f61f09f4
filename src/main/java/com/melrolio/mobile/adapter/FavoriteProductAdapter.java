/*
 * Shows favorite goods in a RecyclerView and lets the user open one or remove it from favorites.
 * upDateDatas replaces the list and redraws it, and removeItem drops one entry with a removal
 * animation. Each bind gives the holder the current listener, the Goods and whether it is the last
 * row. The holder keeps that Goods so its onClick can pass it, or its goods id, to the
 * ClickListener along with the row position.
 */
package com.melrolio.mobile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrolio.mobile.model.Goods;
import com.melrolio.mobile.utils.ImgManagerUtil;
import com.jalvotro.winetas.R;

import java.util.ArrayList;
import java.util.List;

public class FavoriteProductAdapter extends RecyclerView.Adapter<FavoriteProductAdapter.ViewHolder> {
    private List<Goods> goodsList;
    private Context context;
    private LayoutInflater layoutInflater;
    private ClickListener listener;

    public FavoriteProductAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        goodsList = new ArrayList<>(0);

    }

    /**
     * Null keeps the current rows, while an empty list clears them; the items are copied into the
     * adapter's own list.
     */
    public void upDateDatas(List<Goods> datas) {
        if (datas != null) {
            goodsList.clear();
            goodsList.addAll(datas);
            notifyDataSetChanged();
        }

    }

    @Override
    public FavoriteProductAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = layoutInflater.inflate(R.layout.list_item_favorite_goods, parent, false);
        return new ViewHolder(v);
    }

    /**
     * These holders get the listener on every bind rather than at creation, so a new listener
     * reaches each row the next time it is bound.
     */
    public void setListener(ClickListener l) {
        listener = l;
    }

    @Override
    public void onBindViewHolder(FavoriteProductAdapter.ViewHolder holder, int position) {
        holder.setListener(listener);
        // The last row hides its divider: with 5 goods, position 4 gives 4 + 1 == 5 and counts as
        // last.
        boolean isLastItem = getItemCount() == position + 1;
        holder.setView(goodsList.get(position), context, isLastItem);
    }

    /**
     * Payload binds go to the superclass, which falls back to the two-argument onBindViewHolder,
     * so a partial update does a full rebind.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    /**
     * A position outside 0..getItemCount()-1, such as NO_POSITION from a click, is ignored.
     * notifyItemRemoved lets the list animate and shift the later rows instead of redrawing all of
     * them.
     */
    public void removeItem(int selectPosition) {
        if (selectPosition < 0 || selectPosition >= getItemCount()) return;
        goodsList.remove(selectPosition);
        notifyItemRemoved(selectPosition);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.goods_img)
        ImageView goodsImg;
        @Bind(R.id.cancel_favorite)
        TextView cancelFavorite;
        @Bind(R.id.goods_name_txt)
        TextView goodsNameTxt;
        @Bind(R.id.space_txt)
        TextView spaceTxt;
        @Bind(R.id.goods_slogan)
        TextView goodsSlogan;
        @Bind(R.id.base_line_view)
        View baseLineView;
        /**
         * Holds the Goods from the latest setView, which onClick reads.
         */
        private Goods goods;
        private ClickListener listener;

        public void setListener(ClickListener listener) {
            this.listener = listener;
        }

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }

        private void setView(Goods goods, Context context, boolean isLastItem) {
            this.goods = goods;
            ImgManagerUtil.getInstance().LoadContextBitmap(context, goods.getThumbnail(), goodsImg);
            goodsNameTxt.setText(goods.getName());
            spaceTxt.setText(goods.getGoods_type());
            goodsSlogan.setText(goods.getSlogan());
            if (isLastItem) {
                baseLineView.setVisibility(View.GONE);
            } else {
                baseLineView.setVisibility(View.VISIBLE);
            }
        }

        @OnClick({R.id.cancel_favorite, R.id.item_context_layout})
        public void onClick(View view) {
            // Clicks do nothing until a listener has been set and bound.
            if (listener == null) return;
            switch (view.getId()) {
                case R.id.item_context_layout:
                    listener.onItemClick(getAdapterPosition(), goods);
                    break;
                case R.id.cancel_favorite:
                    listener.onClickCancel(getAdapterPosition(), goods.getGoods_id());
                    break;
            }
        }

    }

    public interface ClickListener {
        void onItemClick(int position, Goods goods);

        void onClickCancel(int position, int id);
    }


}
