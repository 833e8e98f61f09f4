/*
 * Shows a category panel as a RecyclerView whose first row is a header for the selected parent
 * category and whose other rows are its subcategories. isHeader treats only position 0 as the
 * header, getItemCount adds one row for it, and onBindViewHolder reads subcategory i from dataList
 * at position i + 1. The header's name and image come from leftBean, which setDataList and
 * setDataBean replace before a full rebind. Separate listeners for header and body clicks are
 * copied into holders as they are created, so both should be registered before rows are first laid
 * out.
 */
package com.melrolio.mobile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrolio.mobile.model.ClassifyLeft;
import com.melrolio.mobile.utils.ImgManagerUtil;
import com.melrolio.mobile.utils.view.ImageViewRound;
import com.jalvotro.winetas.R;

import java.util.ArrayList;
import java.util.List;

public class ClassifyRightAdapter extends RecyclerView.Adapter {
    private Context context;
    private static final int ITEM_VIEW_TYPE_HEADER = 0;
    private static final int ITEM_VIEW_TYPE_ITEM = 1;
    private List<ClassifyLeft.DataBean> dataList;
    private MyItemClickListener mItemClickListener;
    private MyHeadItemClickListener myHeadItemClickListener;
    /**
     * Parent category shown in the header. It can be null after the constructor or setDataBean,
     * which the header bind checks, while setDataList swaps a null for an empty DataBean.
     */
    private ClassifyLeft.DataBean leftBean;

    public ClassifyRightAdapter(Context context, List<ClassifyLeft.DataBean> dataList, ClassifyLeft.DataBean leftBean) {
        // A null list becomes an empty one, so dataList is never null and getItemCount never drops
        // below 1, leaving the header always present.
        dataList = dataList == null ? new ArrayList<ClassifyLeft.DataBean>() : dataList;
        this.leftBean = leftBean;
        this.dataList = dataList;
        this.context = context;
    }

    public void setDataList(List<ClassifyLeft.DataBean> dataList, ClassifyLeft.DataBean leftBean) {
        dataList = dataList == null ? new ArrayList<ClassifyLeft.DataBean>() : dataList;
        // Unlike the constructor and setDataBean, this replaces a null parent bean with an empty
        // DataBean.
        this.leftBean = leftBean == null ? new ClassifyLeft.DataBean() : leftBean;
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void setDataBean(ClassifyLeft.DataBean leftBean) {
        this.leftBean = leftBean;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // 0 is ITEM_VIEW_TYPE_HEADER. Every other type gets a subcategory row.
        if (viewType == 0) {
            //加载自定义视图，生成viewholder对象
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_classify_right_head, viewGroup, false);
            holder = new HeaderViewHolder(view, myHeadItemClickListener);
        } else {
            //加载自定义视图，生成viewholder对象
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_classify, viewGroup, false);
            holder = new BodyViewHolder(view, mItemClickListener);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // Position 0 binds the header; any other position p binds dataList.get(p - 1). Example:
        // with three subcategories the count is 4, and position 2 shows the second subcategory.
        if (isHeader(position)) {
            if (leftBean != null) {
                // The header text is the parent name plus a fixed suffix. If the name is null the
                // text is left as it was, and the image load below still runs.
                if (leftBean.getName() != null) {
                    ((HeaderViewHolder) viewHolder).getTvHeadClassifyCenter().setText(leftBean.getName() + "分类");
                }
                ImgManagerUtil.getInstance().LoadContextBitmap(context, leftBean.getImage(), ((HeaderViewHolder) viewHolder).getHeadClassifyImageView());
            }
        } else {
            // 第0项为头部，数据下标需减一
            ((BodyViewHolder) viewHolder).getTextView().setText(this.dataList.get(position - 1).getName());
            ImgManagerUtil.getInstance().LoadContextBitmap(context, this.dataList.get(position - 1).getImage(), ((BodyViewHolder) viewHolder).getImageView());
        }

    }

    public class BodyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView textView;
        private ImageView imageView;

        public TextView getTextView() {
            return textView;
        }

        public ImageView getImageView() {
            return imageView;
        }

        private MyItemClickListener mListener;

        public BodyViewHolder(View itemView, MyItemClickListener myItemClickListener) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_classify);
            imageView = (ImageView) itemView.findViewById(R.id.iv_classify);
            mListener = myItemClickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Body clicks report the adapter position, which counts the header. A subcategory at
            // dataList index i therefore arrives as i + 1, and a listener must subtract one to
            // look it up.
            if (mListener != null) {
                //getPosition 是获取你选择的索引。比如你选择第三个则值为2
                mListener.onItemClick(v, getPosition());
            }
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView getTvHeadClassifyCenter() {
            return tv_head_classify_center;
        }

        private TextView tv_head_classify_center;
        private ImageViewRound iv_head_classify;
        private MyHeadItemClickListener mListener;

        public HeaderViewHolder(View itemView, MyHeadItemClickListener myHeadItemClickListener) {
            super(itemView);
            tv_head_classify_center = (TextView) itemView.findViewById(R.id.tv_classify_center);
            iv_head_classify = (ImageViewRound) itemView.findViewById(R.id.iv_classify_right_top);
            mListener = myHeadItemClickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // While the header sits at position 0, a header click reports 0.
            if (mListener != null) {
                //getPosition 是获取你选择的索引。比如你选择第三个则值为2
                mListener.onItemClick(v, getPosition());
            }
        }

        public ImageViewRound getHeadClassifyImageView() {
            return iv_head_classify;
        }
    }

    @Override
    public int getItemCount() {
        // One row per subcategory plus the header. Example: 3 subcategories give 4 rows.
        return dataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? ITEM_VIEW_TYPE_HEADER : ITEM_VIEW_TYPE_ITEM;
    }

    /**
     * 提供对外调用的点击
     *
     * @param myItemClickListener
     */
    public void setItemClickListener(MyItemClickListener myItemClickListener) {
        this.mItemClickListener = myItemClickListener;
    }

    /**
     * The overload is chosen by the listener's type, and each listener is stored in its own field.
     * Like the body listener, it reaches only holders created after the call.
     */
    public void setItemClickListener(MyHeadItemClickListener myHeadItemClickListener) {
        this.myHeadItemClickListener = myHeadItemClickListener;
    }

    /**
     * Both getItemViewType and onBindViewHolder go through this test, so they always agree on
     * which row is the header.
     */
    public boolean isHeader(int position) {
        return position == 0;
    }

    /**
     * 自定义Item的点击事件
     */
    public interface MyItemClickListener {
        void onItemClick(View view, int postion);
    }

    public interface MyHeadItemClickListener {
        void onItemClick(View view, int postion);
    }
}
