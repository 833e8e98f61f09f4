/*
 * Lists price options, and each row shows its amount, an optional gift amount and whether it is
 * the selected row. The selection is kept as an index in currentPosition, where -1 means none, and
 * is set from outside through setCurrentPosition, which redraws every row. Clicks are passed with
 * the row position to a MyItemClickListener; the listener decides what becomes selected.
 */
package com.melrolio.mobile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrolio.mobile.model.PriceAmount;
import com.jalvotro.winetas.R;

import java.util.ArrayList;
import java.util.List;

public class ChoosePriceAdapter extends RecyclerView.Adapter {

    /**
     * Filled from the itemView in the BodyViewHolder constructor; onCreateViewHolder runs before
     * any bind, so it is set when onBindViewHolder reads colours.
     */
    private Context context;

    private int currentPosition = -1;

    /**
     * Starts empty, so getItemCount is 0 until setAmountsList is called.
     */
    private List<PriceAmount> amountsList=new ArrayList<>();

    /**
     * Each holder captures this when it is created, so it must be set before the first rows are
     * created to reach them.
     */
    private MyItemClickListener mItemClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_pay_price, null);
        BodyViewHolder holder = new BodyViewHolder(view, mItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The int cast drops the fraction: a price of 49.9 is shown as 49元, and gift amounts are
        // truncated the same way.
        int amount = (int) amountsList.get(position).getPrice();
        ((BodyViewHolder) holder).getPrice().setText(amount + "元");
        // The gift line appears only for a non-zero gift amount and is hidden otherwise, because
        // the holder may have shown a gift for another row.
        if (amountsList.get(position).getGift_amount() != 0d) {
            int giftAmount = (int) amountsList.get(position).getGift_amount();
            ((BodyViewHolder) holder).getGivePriceText().setVisibility(View.VISIBLE);
            ((BodyViewHolder) holder).getGivePriceText().setText("赠送" + giftAmount + "元");
        } else {
            ((BodyViewHolder) holder).getGivePriceText().setVisibility(View.GONE);
        }
        // Both the selected state and the price colour are set on every bind, so a reused holder
        // never keeps an old highlight.
        if (currentPosition == position) {
            ((BodyViewHolder) holder).getView().setSelected(true);
            ((BodyViewHolder) holder).getPrice().setTextColor(context.getResources().getColor(R.color.common_title_text_color));
        } else {
            ((BodyViewHolder) holder).getView().setSelected(false);
            ((BodyViewHolder) holder).getPrice().setTextColor(context.getResources().getColor(R.color.text_color2));
        }
    }

    @Override
    public int getItemCount() {
        return amountsList.size();
    }

    public void setItemClickListener(MyItemClickListener myItemClickListener) {
        this.mItemClickListener = myItemClickListener;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    public int getCurrentPositon() {
        return currentPosition;
    }
    /**
     * Keeps the caller's list object rather than a copy, so later changes to it show at the next
     * redraw.
     */
    public void setAmountsList(List<PriceAmount> amountsList) {
        this.amountsList = amountsList;
        notifyDataSetChanged();
    }

    public interface MyItemClickListener {
        public abstract void onItemClick(View view, int position);
    }

    /**
     * An inner (non-static) class, which lets its constructor write the outer adapter's context
     * field.
     */
    public class BodyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView givePriceText;
        private TextView price;
        private View view;

        private MyItemClickListener mListener;

        public BodyViewHolder(View itemView, MyItemClickListener myItemClickListener) {
            super(itemView);
            givePriceText = (TextView) itemView.findViewById(R.id.tv_give_price);
            price = (TextView) itemView.findViewById(R.id.tv_pay_price);
            view = itemView.findViewById(R.id.ll_price);
            this.mListener = myItemClickListener;
            itemView.setOnClickListener(this);
            context = itemView.getContext();
        }

        public TextView getGivePriceText() {
            return givePriceText;
        }

        public TextView getPrice() {
            return price;
        }

        public View getView() {
            return view;
        }

        @Override
        public void onClick(View v) {
            // With no listener set, clicks are ignored.
            if (mListener != null) {
                mListener.onItemClick(v, getPosition());
            }
        }
    }
}
