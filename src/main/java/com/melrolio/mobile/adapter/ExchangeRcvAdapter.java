/*
 * Lists exchange orders in a RecyclerView. upDateList replaces the whole list and redraws it, and
 * onCreateViewHolder inflates list_item_exchange and hands each holder the current listener.
 * onBindViewHolder has the holder fill the thumbnail, goods name, trade number, creation date and
 * status from an ExchangeItem. A tap on a row's detail or progress button reaches the
 * ItemClickListener with the row position, and getItemObject maps that position back to the item.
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

import com.melrolio.mobile.model.viewModel.ExchangeItem;
import com.melrolio.mobile.utils.ImgManagerUtil;
import com.melrolio.mobile.utils.StringUtils;
import com.melrolio.mobile.utils.TimeUtil;
import com.jalvotro.winetas.R;

import java.util.ArrayList;
import java.util.List;

public class ExchangeRcvAdapter extends RecyclerView.Adapter<ExchangeRcvAdapter.ExchangeViewHolder> {

    private List<ExchangeItem> itemList;
    private LayoutInflater inflater;
    private Context context;
    private ItemClickListener listener;

    public ExchangeRcvAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        itemList = new ArrayList<>();
    }

    /**
     * Returns null instead of throwing for a position outside 0..getItemCount()-1, and that range
     * excludes RecyclerView.NO_POSITION (-1).
     */
    public ExchangeItem getItemObject(int position) {
        if (position < 0 || position >= getItemCount()) {
            return null;
        }
        return itemList.get(position);
    }

    /**
     * Holders take the listener when they are created, so set it before rows are created; rows
     * built earlier keep the value they got.
     */
    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Null is ignored and keeps the current rows, while an empty list clears them. Items are
     * copied, so later changes to the caller's list do not show until the next call.
     */
    public void upDateList(List<ExchangeItem> items) {
        if (items != null) {
            itemList.clear();
            itemList.addAll(items);
            notifyDataSetChanged();
        }
    }

    static class ExchangeViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.goods_img)
        ImageView goodsImg1;
        @Bind(R.id.goods_name_txt)
        TextView goodsNameTxt;
        @Bind(R.id.goods_application_num_txt)
        TextView goodsNumberTxt;
        @Bind(R.id.application_date_txt)
        TextView goodsDateTxt;
        @Bind(R.id.status_txt)
        TextView statusTxt;
        @Bind(R.id.exchange_detail_btn)
        TextView exchangeDetailBtn;
        @Bind(R.id.progress_btn)
        TextView progressBtn;

        private ItemClickListener listener;

        ExchangeViewHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
        }

        /**
         * order_create_time is in seconds, and multiplying by 1000 gives milliseconds as a long,
         * so 1500000000 becomes 1500000000000 before it is formatted as year-month-day. The number
         * and date labels are built from the app_number and app_date string resources with the
         * trade number and the formatted date.
         */
        void initView(ExchangeItem item, Context context) {
            ImgManagerUtil.getInstance().LoadContextBitmap(context, item.getThumbnail(), goodsImg1);
            goodsNameTxt.setText(item.getGoods_name());
            String numberStr = StringUtils.getStringWildcard(R.string.app_number, context, item.getTradeno());
            goodsNumberTxt.setText(numberStr);
            long date = item.getOrder_create_time();
            String time = TimeUtil.millisecond2String(date * 1000, "yyyy-MM-dd");
            String dateStr = StringUtils.getStringWildcard(R.string.app_date, context, time);
            goodsDateTxt.setText(dateStr);
            statusTxt.setText(item.getStatus().getName());
        }

        /**
         * One handler serves both buttons and the view id picks the callback. The position from
         * getAdapterPosition can be NO_POSITION while the row is being removed.
         */
        @OnClick({R.id.exchange_detail_btn, R.id.progress_btn})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.exchange_detail_btn:
                    listener.onClickDetailBtn(getAdapterPosition());
                    break;
                case R.id.progress_btn:
                    listener.onClickProgressBtn(getAdapterPosition());
                    break;
            }
        }

    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public void onBindViewHolder(ExchangeViewHolder holder, int position) {
        holder.initView(itemList.get(position), context);
    }

    @Override
    public ExchangeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.list_item_exchange, parent, false);
        return new ExchangeViewHolder(v, listener);
    }

    public interface ItemClickListener {
        void onClickDetailBtn(int position);

        void onClickProgressBtn(int position);
    }

}
