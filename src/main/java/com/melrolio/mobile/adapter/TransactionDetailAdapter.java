/*
 * Lists transaction records in a RecyclerView, with one extra footer row after them that shows
 * load-more status. getItemCount adds the footer and getItemViewType marks the last position as
 * the footer. onBindViewHolder then fills either a body row from the list or the footer from
 * footer_state. Callers replace the data with setList and move the footer between its three states
 * with changeState; both redraw everything. Row taps go to the MyItemClickListener captured when
 * each body holder is created, so setItemClickListener should be called before rows are built.
 */
package com.melrolio.mobile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melrolio.mobile.model.Transaction;
import com.jalvotro.winetas.R;

import java.util.ArrayList;
import java.util.List;

public class TransactionDetailAdapter extends RecyclerView.Adapter {

    static final int TYPE_ITEM = 0;  //普通Item View
    public static final int TYPE_FOOTER = 1;  //底部FootView

    /**
     * Values for footer_state, chosen through changeState.
     */
    public static final int PULL_LOAD_MORE = 0;  //上拉加载更多
    public static final int LOADING_MORE = 1;  //正在加载中
    public static final int NO_MORE = 2;  //没有更多

    private List<Transaction.ResultBean> list = new ArrayList<>();
    private Context context;

    private MyItemClickListener mItemClickListener;

    /**
     * Starts at PULL_LOAD_MORE, which hides both the spinner and the text.
     */
    int footer_state = 0;

    public TransactionDetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        if (viewType == TYPE_ITEM) {
            //视图被赋值为item_transaction_detail
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transaction_detail, null);
            //传递进View对子项中的item进行监听
            holder = new BodyViewHolder(view, mItemClickListener);
        } else if (viewType == TYPE_FOOTER) {
            //视图被赋值为item_foot_loading
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_foot_loading, parent, false);
            //传递View的目的是为了给子项中的item注册监听事件
            holder = new FootViewHolder(view);
        }
        //使用new BodyViewHolder(view)--->>BodyViewHolder代表子项中的Item
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BodyViewHolder) {
            // The identity string must be numeric, because Integer.parseInt throws
            // NumberFormatException otherwise. Identity 1 shows the price with a leading plus, 2
            // with a leading minus and 3 as given. Any other value leaves the price view
            // untouched.
            int identity = Integer.parseInt(list.get(position).getIdentity());
            switch (identity){
                case 1:
                    //入账
                    ((BodyViewHolder) holder).getPrice().setText("+" + list.get(position).getPrice());
                    ((BodyViewHolder) holder).getPrice().setTextColor(context.getResources().getColor(R.color.pay_result1));
                    break;
                case 2:
                    //支出
                    ((BodyViewHolder) holder).getPrice().setText("-" + list.get(position).getPrice());
                    ((BodyViewHolder) holder).getPrice().setTextColor(context.getResources().getColor(R.color.pay_result2));
                    break;
                case 3:
                    //退款
                    ((BodyViewHolder) holder).getPrice().setText(list.get(position).getPrice());
                    ((BodyViewHolder) holder).getPrice().setTextColor(context.getResources().getColor(R.color.text_color));
                    break;
            }
            ((BodyViewHolder) holder).getTime().setText(list.get(position).getCreatetime());
            ((BodyViewHolder) holder).getDetail().setText(list.get(position).getType());
        } else if (holder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            // With an empty list the footer is the only row, at position 0. Its spinner and text
            // are cleared here before the state switch below sets their visibility.
            if (position == 0) {
                footViewHolder.mProgressBar.setVisibility(View.GONE);
                footViewHolder.tv_state.setText("");
            }
            switch (footer_state) {
                case PULL_LOAD_MORE:
                    footViewHolder.mProgressBar.setVisibility(View.GONE);
                    footViewHolder.tv_state.setVisibility(View.GONE);
                    break;
                case LOADING_MORE:
                    footViewHolder.mProgressBar.setVisibility(View.VISIBLE);
                    footViewHolder.tv_state.setVisibility(View.VISIBLE);
                    footViewHolder.tv_state.setText("正在加载");
                    footViewHolder.tv_state.setTextColor(context.getResources().getColor(R.color.text_color2));
                    break;
                case NO_MORE:
                    footViewHolder.mProgressBar.setVisibility(View.GONE);
                    footViewHolder.tv_state.setVisibility(View.VISIBLE);
                    footViewHolder.tv_state.setText("没有更多了哦");
                    footViewHolder.tv_state.setTextColor(context.getResources().getColor(R.color.text_color2));
                    break;
            }
        }
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int postion);
    }

    //让外部调用这个方法来注册点击事件
    public void setItemClickListener(MyItemClickListener myItemClickListener) {
        this.mItemClickListener = myItemClickListener;
    }

    @Override
    public int getItemCount() {
        // Three transactions give a count of 4, the fourth slot being the footer. A null list
        // gives 0, so not even the footer is shown.
        return list != null ? list.size() + 1 : 0;
    }

    /**
     * Sets the footer state and rebinds every row, not just the footer.
     */
    public void changeState(int status) {
        footer_state = status;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With a count of 4, only position 3 satisfies 3 + 1 == 4 and becomes the footer;
        // positions 0 to 2 are body rows.
        return position + 1 == getItemCount() ? TYPE_FOOTER : TYPE_ITEM;
    }

    /**
     * Keeps the given list by reference, so later changes to it appear only after another notify.
     */
    public void setList(List<Transaction.ResultBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    public class BodyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tv_transaction_price, tv_transaction_time, tv_transaction_detail;

        private MyItemClickListener mListener;

        /**
         * Caches the three text views and registers this holder as the click handler for the whole
         * row.
         */
        public BodyViewHolder(View view, MyItemClickListener myItemClickListener) {
            super(view);
            tv_transaction_price = (TextView) view.findViewById(R.id.tv_transaction_price);
            tv_transaction_time = (TextView) view.findViewById(R.id.tv_transaction_time);
            tv_transaction_detail = (TextView) view.findViewById(R.id.tv_transaction_detail);
            this.mListener = myItemClickListener;
            view.setOnClickListener(this);

        }

        public TextView getDetail() {
            return tv_transaction_detail;
        }

        public TextView getTime() {
            return tv_transaction_time;
        }

        public TextView getPrice() {
            return tv_transaction_price;
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // Reports the holder's position as given by getPosition. Clicks are ignored when
                // no listener was set at creation.
                mListener.onItemClick(v, getPosition());
            }
        }
    }

    //自定义的ViewHolder，持有底部加载更多栏的所有界面元素
    public static class FootViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views looked up from the footer layout; onBindViewHolder shows or hides them according
         * to footer_state.
         */
        private ProgressBar mProgressBar;
        private TextView tv_state;

        public FootViewHolder(View view) {
            super(view);
            mProgressBar = (ProgressBar) view.findViewById(R.id.progressbar);
            tv_state = (TextView) view.findViewById(R.id.foot_view_item_tv);
        }
    }

}
