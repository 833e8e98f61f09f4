/*
 * Shows search-result products (name, slogan, price and thumbnail) in a RecyclerView, followed by
 * one footer row for the load-more state. The count is the product count plus one, and the last
 * position is the footer, so onCreateViewHolder builds body or footer holders by that type. The
 * paging caller switches the footer with changeState among PULL_LOAD_MORE, LOADING_MORE and
 * NO_MORE. Besides the spinner and text, the footer also toggles its ll_foot container, which is
 * visible only while loading.
 */
package com.melrolio.mobile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melrolio.mobile.model.SearchGoods;
import com.melrolio.mobile.utils.ImgManagerUtil;
import com.jalvotro.winetas.R;

import java.util.ArrayList;
import java.util.List;

public class SearchResultGoodsAdapter extends RecyclerView.Adapter {

    private List<SearchGoods.DataBean.ResultBean.ProductBean> dataList;
    private Context context;
    public static final int TYPE_FOOTER=1;
    static final int TYPE_ITEM=0;
    public static final int PULL_LOAD_MORE=0;
    public static final int LOADING_MORE=1;
    public static final int NO_MORE=2;
    /**
     * Starts at PULL_LOAD_MORE, so the footer container is hidden until changeState is called.
     */
    int footer_state=0;
    public SearchResultGoodsAdapter(Context context,List<SearchGoods.DataBean.ResultBean.ProductBean> dataLists){
        // Null is replaced by an empty list, so the adapter then shows only the footer row.
        dataList=dataLists==null?new ArrayList<SearchGoods.DataBean.ResultBean.ProductBean>():dataLists;
        this.context=context;
    }
    public void setDataList(List<SearchGoods.DataBean.ResultBean.ProductBean> dataLists){
        dataList=dataLists==null?new ArrayList<SearchGoods.DataBean.ResultBean.ProductBean>():dataLists;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder recyclerViewHolder= null;
        if (viewType== TYPE_ITEM){
            // The parent is passed with attachToRoot false so the item layout keeps its layout
            // params.
            View itemView= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_classify_detail,viewGroup,false);
            // The click listener is captured now; one set later only reaches holders created after
            // it.
            recyclerViewHolder =new BodyViewHolder(itemView,mItemClickListener);
        }else if (viewType==TYPE_FOOTER){
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_foot_loading,viewGroup, false);
            recyclerViewHolder = new FootViewHolder(itemView);
        }

        return recyclerViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof BodyViewHolder) {
            ((BodyViewHolder) viewHolder).getName().setText(dataList.get(position).getName());
            ((BodyViewHolder) viewHolder).getSlogan().setText(dataList.get(position).getSlogan());
            ((BodyViewHolder) viewHolder).getPrice().setText("\u00a5"+dataList.get(position).getPrice());
            // The small image address and the row's ImageView are handed to ImgManagerUtil, which
            // does the loading.
            ImgManagerUtil.getInstance().LoadContextBitmap(context,dataList.get(position).getSmallimage(),
                    ((BodyViewHolder) viewHolder).getImageView());
        } else if (viewHolder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) viewHolder;
            // The footer is at position 0 only when there are no products; its spinner and text
            // are cleared before the state switch runs.
            if (position==0) {
                footViewHolder.mProgressBar.setVisibility(View.GONE);
                footViewHolder.tv_state.setText("");
            }
            // Each state sets the container, spinner and text together; values other than the
            // three constants leave them as last bound.
            switch (footer_state){
                case PULL_LOAD_MORE:
                    // In PULL_LOAD_MORE the whole ll_foot container is hidden as well as its
                    // views.
                    footViewHolder.footer.setVisibility(View.GONE);
                    footViewHolder.mProgressBar.setVisibility(View.GONE);
                    footViewHolder.tv_state.setVisibility(View.GONE);
                    break;
                case LOADING_MORE:
                    footViewHolder.footer.setVisibility(View.VISIBLE);
                    footViewHolder.mProgressBar.setVisibility(View.VISIBLE);
                    footViewHolder.tv_state.setVisibility(View.VISIBLE);
                    footViewHolder.tv_state.setText("正在加载");
                    footViewHolder.tv_state.setTextColor(context.getResources().getColor(R.color.text_color2));
                    break;
                case NO_MORE:
                    footViewHolder.footer.setVisibility(View.GONE);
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
        // Example: 10 products give 11 rows, positions 0 to 9 are products and 10 is the footer.
        return (dataList != null ? dataList.size()+1 : 0);
    }
    @Override
    public int getItemViewType(int position) {
        // Returns 1 (TYPE_FOOTER) only for the last position and 0 (TYPE_ITEM) otherwise.
        return position + 1 == getItemCount() ? 1 : 0;
    }
    public class BodyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private ImageView imageView;
        private TextView name, slogan,price;
        private MyItemClickListener mListener;
        public BodyViewHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_name_detail);
            slogan = (TextView) itemView.findViewById(R.id.tv_slogan_detail);
            price = (TextView) itemView.findViewById(R.id.tv_price);
            imageView = (ImageView) itemView.findViewById(R.id.iv_classify_detail);
            mListener = listener;
            itemView.setOnClickListener(this);
        }
        /**
         * Accessors used by onBindViewHolder to fill the row.
         */
        public TextView  getName(){
            return name;
        }
        public TextView  getSlogan(){
            return slogan;
        }
        public TextView  getPrice(){
            return price;
        }
        public ImageView  getImageView(){
            return imageView;
        }
        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // The position is also the index into dataList, since only body rows carry this
                // listener.
                mListener.onItemClick(v,getPosition());
            }
        }
    }
    public static class FootViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar mProgressBar;
        private TextView tv_state;
        private View footer;
        public FootViewHolder(View itemView) {
            super(itemView);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.progressbar);
            tv_state = (TextView) itemView.findViewById(R.id.foot_view_item_tv);
            // ll_foot is the footer's container, toggled as a whole in onBindViewHolder.
            footer= itemView.findViewById(R.id.ll_foot);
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
