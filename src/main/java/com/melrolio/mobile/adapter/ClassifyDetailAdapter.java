/*
 * Shows a product list in a RecyclerView, with one extra footer row after the last product whose
 * progress bar and message reflect a load-more state. getItemCount adds one to the list size and
 * getItemViewType marks the last position as the footer, so onCreateViewHolder inflates either a
 * product row or the footer, and onBindViewHolder fills it from dataList or from footer_state.
 * Callers replace the rows with setDataList and move the footer between its three states with
 * changeState; both trigger a full rebind. The click listener is copied into each product holder
 * when the holder is created, so it has to be set before rows are first laid out.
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

import com.melrolio.mobile.model.ClassifyDetail;
import com.melrolio.mobile.utils.ImgManagerUtil;
import com.jalvotro.winetas.R;

import java.util.ArrayList;
import java.util.List;

public class ClassifyDetailAdapter extends RecyclerView.Adapter {

    /**
     * View type of the footer row. It shares the value 1 with LOADING_MORE, but the two are
     * compared in different places: view types in onCreateViewHolder and footer states in
     * onBindViewHolder.
     */
    public static final int TYPE_FOOTER = 1;  //最后一个item设置为FootView
    public static final int PULL_LOAD_MORE = 0;
    public static final int LOADING_MORE = 1;
    public static final int NO_MORE = 2;
    /**
     * Current footer state, one of the three constants above. It is read only when the footer row
     * is bound, so assigning it directly shows nothing until the next rebind, which changeState
     * provides.
     */
    int footer_state = PULL_LOAD_MORE;
    static final int TYPE_ITEM = 0;
    private List<ClassifyDetail.DataBean.ResultBean>  dataList;
    private Context context;
    /**
     * Typed as ClassifyRightAdapter's listener interface, so callers must register that type here.
     */
    private ClassifyRightAdapter.MyItemClickListener mItemClickListener;

    public ClassifyDetailAdapter(Context context, List<ClassifyDetail.DataBean.ResultBean> dataList) {
        // A null list becomes an empty one, so dataList is never null afterwards. With no products
        // the adapter still reports one row, the footer.
        this.dataList = dataList == null ? new ArrayList<ClassifyDetail.DataBean.ResultBean>() : dataList;
        this.context = context;
    }

    public void setDataList(List<ClassifyDetail.DataBean.ResultBean> dataList) {
        this.dataList = dataList == null ? new ArrayList<ClassifyDetail.DataBean.ResultBean>() : dataList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Stays null only for a view type other than the two handled here, and getItemViewType
        // returns no other value.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ITEM) {// 普通条目
            //加载自定义视图，生成viewholder对象
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_classify_detail, viewGroup, false);
            holder = new BodyViewHolder(view, mItemClickListener);

        } else if (viewType == TYPE_FOOTER) {// 脚布局
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_foot_loading, viewGroup, false);
            holder = new FootViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // Product rows use the position directly as the dataList index, because the footer comes
        // after every product and never shifts it. The price text is prefixed with a currency sign
        // written as a Unicode escape.
        if (viewHolder instanceof BodyViewHolder) {

            ((BodyViewHolder) viewHolder).getName().setText(dataList.get(position).getName());
            ((BodyViewHolder) viewHolder).getSlogan().setText(dataList.get(position).getSlogan());
            ((BodyViewHolder) viewHolder).getPrice().setText("\u00a5"+dataList.get(position).getPrice());
            // The small image path and the row's ImageView are passed to ImgManagerUtil along with
            // the adapter's context.
            ImgManagerUtil.getInstance().LoadContextBitmap(context,dataList.get(position).getSmallimage(),((BodyViewHolder) viewHolder).getImageView());

        } else if (viewHolder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) viewHolder;

            // Position 0 is the footer only when the list is empty, since size 0 gives a count of
            // 1. The bar is hidden and the text cleared first, then the switch below sets
            // visibility again from footer_state.
            if (position == 0) {
                footViewHolder.mProgressBar.setVisibility(View.GONE);
                footViewHolder.tv_state.setText("");
            }

            // Each of the three states sets both the progress bar and the text. A value outside
            // the three constants leaves the footer as it was last bound or inflated.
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

    public static class FootViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar mProgressBar;
        private TextView tv_state;

        public FootViewHolder(View itemView) {
            super(itemView);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.progressbar);
            tv_state = (TextView) itemView.findViewById(R.id.foot_view_item_tv);
        }
    }

    public class BodyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView name;
        private TextView slogan;

        public TextView getName() {
            return name;
        }

        public TextView getSlogan() {
            return slogan;
        }

        public TextView getPrice() {
            return price;
        }

        private TextView price;
        private ImageView imageView;

        private ClassifyRightAdapter.MyItemClickListener mListener;

        /**
         * The listener is copied here once. A listener set on the adapter later reaches only
         * holders created after that call.
         */
        public BodyViewHolder(View itemView, ClassifyRightAdapter.MyItemClickListener myItemClickListener) {
            super(itemView);
            name = (TextView)itemView.findViewById(R.id.tv_name_detail);
            slogan = (TextView)itemView.findViewById(R.id.tv_slogan_detail);
            price = (TextView)itemView.findViewById(R.id.tv_price);
            imageView = (ImageView) itemView.findViewById(R.id.iv_classify_detail);
            mListener = myItemClickListener;
            itemView.setOnClickListener(this);
        }

        public ImageView getImageView() {
            return imageView;
        }

        @Override
        public void onClick(View v) {

            // The adapter position equals the dataList index for product rows, because there is no
            // leading header.
            if (mListener != null) {
                //getPosition 是获取你选择的索引。比如你选择第三个则值为2
                mListener.onItemClick(v, getPosition());
            }
        }

    }

    @Override
    public int getItemCount() {
        // Example: 5 products give 6 rows, with positions 0 to 4 showing products and position 5
        // the footer.
        return dataList != null ? dataList.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {

        // 最后一个item设置为footerView
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * 提供对外调用的点击
     *
     * @param myItemClickListener
     */
    public void setItemClickListener(ClassifyRightAdapter.MyItemClickListener myItemClickListener) {
        // Does not rebind. Existing holders keep the listener they were built with.
        this.mItemClickListener = myItemClickListener;
    }

    /**
     * 自定义Item的点击事件
     */
    public interface MyItemClickListener {
        void onItemClick(View view, int postion);
    }


    /**
     * Replaces the footer state and calls notifyDataSetChanged, which rebinds every visible row,
     * not only the footer.
     */
    public void changeState(int status) {
        this.footer_state = status;
        notifyDataSetChanged();
    }
}
