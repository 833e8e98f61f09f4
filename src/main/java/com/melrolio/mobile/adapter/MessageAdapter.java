/*
 * Binds Message.ResultBean records to a RecyclerView and appends one footer row that shows the
 * load-more state. The item count is the data size plus one, and getItemViewType marks the last
 * position as the footer, so onCreateViewHolder builds a BodyViewHolder for messages and a
 * FootViewHolder for that last slot. The paging caller drives the footer through changeState with
 * PULL_LOAD_MORE, LOADING_MORE or NO_MORE, and each call redraws the whole list.
 */
package com.melrolio.mobile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melrolio.mobile.model.Message;
import com.jalvotro.winetas.R;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter{
    private List<Message.ResultBean> dataList;
    private Context context;
    /**
     * View type codes; getItemViewType returns the same values as literals.
     */
    public static final int TYPE_FOOTER=1;
    static final int TYPE_ITEM=0;
    /**
     * Footer states accepted by changeState and read in onBindViewHolder.
     */
    public static final int PULL_LOAD_MORE=0;
    public static final int LOADING_MORE=1;
    public static final int NO_MORE=2;
    /**
     * Starts at PULL_LOAD_MORE, so the footer's progress bar and text are hidden until changeState
     * is called.
     */
    int footer_state=0;
    public MessageAdapter(Context context,List<Message.ResultBean> dataLists){
        // Null is replaced by an empty list, so the adapter then shows only the footer row.
        dataList=dataLists==null?new ArrayList<Message.ResultBean>():dataLists;
        this.context=context;
    }
    public void setDataList(List<Message.ResultBean> dataLists){
        dataList=dataLists==null?new ArrayList<Message.ResultBean>():dataLists;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder recyclerViewHolder=null;
        if (viewType == TYPE_ITEM){
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_message, null);
            // The listener is captured now; one set later only reaches holders created after it.
            recyclerViewHolder= new BodyViewHolder(itemView, mItemClickListener);
        }else if(viewType == TYPE_FOOTER) {
            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_foot_loading, viewGroup, false);
            recyclerViewHolder= new FootViewHolder(itemView);
        }
        return recyclerViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof BodyViewHolder){
            ((BodyViewHolder) viewHolder).tvTime.setText(dataList.get(position).getCreate_time());
            ((BodyViewHolder) viewHolder).tvText.setText(dataList.get(position).getContent());
            ((BodyViewHolder) viewHolder).tvState.setText(dataList.get(position).getTitle());
        }else if (viewHolder instanceof FootViewHolder){
            FootViewHolder footViewHolder=(FootViewHolder)viewHolder;
            // The footer sits at position 0 only when the list is empty; its views are cleared
            // first, then the switch below still applies the current state.
            if (position==0) {
                footViewHolder.mProgressBar.setVisibility(View.GONE);
                footViewHolder.tv_state.setText("");
            }
            // PULL_LOAD_MORE hides both views, LOADING_MORE shows the spinner with "loading" text,
            // NO_MORE shows only the "no more" text; any other value leaves the views as they were
            // last bound.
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

    @Override
    public int getItemCount() {
        // Example: 5 messages give 6 rows, positions 0 to 4 are messages and 5 is the footer.
        // dataList is never null after the constructor or setDataList.
        return (dataList != null ? dataList.size()+1 : 0);
    }
    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer; with an empty list position 0 is both first and
        // last.
        return position + 1 == getItemCount() ? 1 : 0;
    }
    public class BodyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView tvState, tvTime,tvText;
        private MyItemClickListener mListener;
        public BodyViewHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            tvState = (TextView) itemView.findViewById(R.id.tv_state);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvText = (TextView) itemView.findViewById(R.id.tv_text);
            mListener = listener;
            itemView.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // The position passed is also the index into dataList, since only body rows carry
                // this listener.
                mListener.onItemClick(v,getPosition());
            }
        }
    }
    public static class FootViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar mProgressBar;
        private TextView tv_state;
        public FootViewHolder(View itemView) {
            super(itemView);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.progressbar);
            tv_state = (TextView) itemView.findViewById(R.id.foot_view_item_tv);
        }
    }
    private MyItemClickListener mItemClickListener;
    public interface MyItemClickListener{
        void onItemClick(View v, int pos);
    }
    public void setItemClickListener(MyItemClickListener mItemClickListener){
        this.mItemClickListener=mItemClickListener;
    }
    /**
     * Any int is stored; the whole list is redrawn so the footer picks up the new state.
     */
    public void changeState(int status){
        this.footer_state=status;
        notifyDataSetChanged();
    }
}
