/*
 * Shows a product's comments in a RecyclerView with a load-more footer after the last comment, and
 * gives each comment that has pictures a nested four-column grid of thumbnails. Row count and
 * footer placement follow one extra row at the end, bound from footer_state, which changeState
 * updates. setDataList replaces the comments together with the product name shown on every row.
 * When a comment has thumbnails, onBindViewHolder asks the holder to build a fresh
 * CommentImageViewAdapter for it. Tapping a thumbnail starts ImageViewerActivity with that
 * comment's large-image list and the tapped index.
 */
package com.melrolio.mobile.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melrolio.mobile.ImageViewerActivity;
import com.melrolio.mobile.model.NewCommentInfo;
import com.melrolio.mobile.utils.ImgManagerUtil;
import com.melrolio.mobile.utils.RegexUtils;
import com.melrolio.mobile.utils.TimeUtil;
import com.melrolio.mobile.widget.CircleImageView;
import com.jalvotro.winetas.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommentDetailAdapter extends RecyclerView.Adapter {

    public static final int TYPE_FOOTER = 1;  //最后一个item设置为FootView
    public static final int PULL_LOAD_MORE = 0;
    public static final int LOADING_MORE = 1;
    public static final int NO_MORE = 2;
    int footer_state = PULL_LOAD_MORE;
    static final int TYPE_ITEM = 0;
    private List<NewCommentInfo.DataBean.ResultBean>  dataList;
    private Context context;
    private MyItemClickListener mItemClickListener;
    /**
     * Product name shown on each comment row. It is one value for the whole adapter, so every row
     * displays the same name.
     */
    private String goods_name;

    public CommentDetailAdapter(Context context, List<NewCommentInfo.DataBean.ResultBean> dataList) {
        this.dataList = dataList == null ? new ArrayList<NewCommentInfo.DataBean.ResultBean>() : dataList;
        this.context = context;
    }

    /**
     * Sets both the comments and the product name, then rebinds once so rows never show a new list
     * with an old name.
     */
    public void setDataList(List<NewCommentInfo.DataBean.ResultBean> dataList, String goods_name) {
        this.dataList = dataList == null ? new ArrayList<NewCommentInfo.DataBean.ResultBean>() : dataList;
        this.goods_name = goods_name;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ITEM) {// 普通条目
            //加载自定义视图，生成viewholder对象
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_comment, viewGroup, false);
            holder = new BodyViewHolder(view, mItemClickListener);

        } else if (viewType == TYPE_FOOTER) {// 脚布局
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_foot_loading, viewGroup, false);
            holder = new FootViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // Comment rows use the position directly as the dataList index because the footer is last.
        // The commenter name passes through RegexUtils.getCommentName and the dateline through
        // TimeUtil.converTime before display.
        if (viewHolder instanceof BodyViewHolder) {

            ((BodyViewHolder) viewHolder).getCommentUser().setText(RegexUtils.getCommentName(dataList.get(position).getName()));
            ((BodyViewHolder) viewHolder).getCommentText().setText(dataList.get(position).getContent());
            ((BodyViewHolder) viewHolder).getCommentGoods().setText(goods_name);
            ((BodyViewHolder) viewHolder).getCommentTime().setText(TimeUtil.converTime(dataList.get(position).getDateline()));
            // The avatar is loaded with LoadFaceBitmap into the circular image view.
            ImgManagerUtil.getInstance().LoadFaceBitmap(context,dataList.get(position).getFace(),((BodyViewHolder) viewHolder).getImageView());
            // Visibility is set in both branches because holders are reused. Without the else
            // branch, a row recycled from a comment with pictures would keep showing the old grid.
            if(dataList.get(position).getImageList()!=null && dataList.get(position).getImageList().size()>0){
                ((BodyViewHolder) viewHolder).getRv_comment_image().setVisibility(View.VISIBLE);
                ((BodyViewHolder) viewHolder).getCommentImageList(position);
            }else{
                ((BodyViewHolder) viewHolder).getRv_comment_image().setVisibility(View.GONE);
            }

        } else if (viewHolder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) viewHolder;

            // Position 0 is the footer only when there are no comments. The switch below then sets
            // visibility again from footer_state.
            if (position == 0) {
                footViewHolder.mProgressBar.setVisibility(View.GONE);
                footViewHolder.tv_state.setText("");
            }

            // Each state sets both the progress bar and the text. Any other value leaves the
            // footer as it was last bound or inflated.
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

        private CircleImageView imageView;
        private TextView commentUser;
        private TextView commentText;
        private TextView commentTime;
        private TextView commentGoods;
        private RecyclerView rv_comment_image;

        public TextView getCommentUser() {
            return commentUser;
        }

        public TextView getCommentText() {
            return commentText;
        }

        public TextView getCommentTime() {
            return commentTime;
        }

        public TextView getCommentGoods() {
            return commentGoods;
        }

        public CircleImageView getImageView() {
            return imageView;
        }

        /**
         * Builds the thumbnail grid for the comment at position into rv_comment_image through the
         * enclosing adapter's initRecyclerViewImageView. The holder is a non-static inner class,
         * so it can reach that adapter.
         */
        public void getCommentImageList(int position) {
             initRecyclerViewImageView(rv_comment_image,position);
        }

        private MyItemClickListener mListener;

        /**
         * The comment-row listener is copied here once. A listener set on the adapter later
         * reaches only holders created after that call.
         */
        public BodyViewHolder(View itemView, MyItemClickListener myItemClickListener) {
            super(itemView);
            imageView = (CircleImageView) itemView.findViewById(R.id.iv_comment_user);
            commentUser = (TextView) itemView.findViewById(R.id.tc_comment_user);
            commentText = (TextView) itemView.findViewById(R.id.tv_comment_text);
            commentTime = (TextView) itemView.findViewById(R.id.tv_comment_time);
            commentGoods = (TextView) itemView.findViewById(R.id.tv_comment_goods);
            rv_comment_image = (RecyclerView) itemView.findViewById(R.id.rv_comment_image);
            mListener = myItemClickListener;
            itemView.setOnClickListener(this);
        }

        public RecyclerView getRv_comment_image() {
            return rv_comment_image;
        }

        @Override
        public void onClick(View v) {

            if (mListener != null) {
                //getPosition 是获取你选择的索引。比如你选择第三个则值为2
                mListener.onItemClick(v, getPosition());
            }
        }

    }

    @Override
    public int getItemCount() {
        // Example: 10 comments give 11 rows, with position 10 as the footer.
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
    public void setItemClickListener(MyItemClickListener myItemClickListener) {
        this.mItemClickListener = myItemClickListener;
    }

    /**
     * 自定义Item的点击事件
     */
    public interface MyItemClickListener {
        void onItemClick(View view, int postion);
    }


    /**
     * Replaces the footer state and rebinds every visible row. Because of that rebind, each
     * comment's thumbnail grid is rebuilt as well.
     */
    public void changeState(int status) {
        this.footer_state = status;
        notifyDataSetChanged();
    }

    /**
     * Runs on every bind of a comment with pictures. Each bind installs a new layout manager and a
     * new nested adapter rather than reusing the old ones, so the thumbnails always belong to the
     * comment now bound.
     */
    private void initRecyclerViewImageView(RecyclerView recyclerView,int position) {

        GridLayoutManager recycleman = new GridLayoutManager(context,4);
        // 1 is the value of the vertical orientation constant, so the grid fills rows of four from
        // the top down. Example: 6 images give a full row of four and a second row of two.
        recycleman.setOrientation(1);
        recyclerView.setLayoutManager(recycleman);
        // Declared final so the click listener below can read this adapter's large-image list.
        final CommentImageViewAdapter commentImageViewAdapter= new CommentImageViewAdapter(context,dataList.get(position).getImageList());
        commentImageViewAdapter.setImageListBig(dataList.get(position).getImageListBig());
        // Registered before setAdapter, because the nested adapter copies its listener into
        // holders only as it creates them, and that happens once the adapter is attached.
        commentImageViewAdapter.setItemClickListener(new CommentImageViewAdapter.MyItemClickListener(){
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(context, ImageViewerActivity.class);
                // The cast requires the list object returned by getImageListBig to implement
                // Serializable, or a ClassCastException is thrown here.
                intent.putExtra("imageList", (Serializable) commentImageViewAdapter.getImageListBig());
                intent.putExtra("imageIndex", position);
                context.startActivity(intent);
            }
        });
        recyclerView.setAdapter(commentImageViewAdapter);

    }

    /**
     * Does not rebind, so the new name appears only on rows bound after this call.
     */
    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }
}
