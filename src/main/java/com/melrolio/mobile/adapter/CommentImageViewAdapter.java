/*
 * Fills a grid of comment thumbnails, with one ImageView per entry of imageList loaded through
 * ImgManagerUtil. It also carries a second, large-image list that it never draws: its owner stores
 * that list with setImageListBig and reads it back with getImageListBig when a thumbnail is
 * tapped. Taps reach the listener set with setItemClickListener, which each holder copies at
 * creation, so the listener must be set before the adapter creates its rows.
 */
package com.melrolio.mobile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melrolio.mobile.model.viewModel.ImgBean;
import com.melrolio.mobile.utils.ImgManagerUtil;
import com.jalvotro.winetas.R;

import java.util.ArrayList;
import java.util.List;

public class CommentImageViewAdapter extends RecyclerView.Adapter {
    private Context context;
    private MyItemClickListener mItemClickListener;
    public List<ImgBean> imageList = new ArrayList<ImgBean>();
    public List<ImgBean> imageListBig = new ArrayList<ImgBean>();

    public CommentImageViewAdapter(Context context, List<ImgBean> imageList) {
        this.context = context;
        // The caller's list is stored as given, replacing the default empty list. The item count
        // and each bound image are read from it.
        this.imageList = imageList;
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int postion);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, null);
        // The holder receives whatever listener is set at this moment. A listener set later does
        // not reach holders that already exist.
        return new BodyViewHolder(view, mItemClickListener);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each row shows the path of the matching imageList entry. imageListBig plays no part in
        // drawing.
        ImgManagerUtil.getInstance().LoadContextBitmap(context,imageList.get(position).getPath(),((BodyViewHolder) holder).getImageView());
    }

    @Override
    public int getItemCount() {
        // One thumbnail per entry. Example: 6 images give 6 rows, which a four-column grid lays
        // out as 4 + 2.
        return imageList.size();
    }

    public class BodyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public ImageView getImageView() {
            return iv;
        }

        private ImageView iv;
        private MyItemClickListener mListener;

        public BodyViewHolder(View itemView, MyItemClickListener myItemClickListener) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            mListener = myItemClickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // The reported position is the tapped thumbnail's index. CommentDetailAdapter sends it
            // to the viewer together with imageListBig, so thumbnail i matches large image i only
            // when both lists have the same order.
            if (mListener != null) {
                //getPosition 是获取你选择的索引。比如你选择第三个则值为2
                mListener.onItemClick(v, getPosition());
            }
        }
    }

    /**
     * 提供对外调用的点击
     * @param myItemClickListener
     */
    public void setItemClickListener(MyItemClickListener myItemClickListener) {
        this.mItemClickListener = myItemClickListener;
    }

    public void setImageList(List<ImgBean> imageList) {
        this.imageList = imageList;
        notifyDataSetChanged();
    }

    public void setImageListBig(List<ImgBean> imageListBig) {
        // No rebind is needed because the large-image list is never displayed by this adapter.
        this.imageListBig = imageListBig;
    }

    public List<ImgBean> getImageListBig() {
        return imageListBig;
    }

    public List<ImgBean> getImageList() {
        return imageList;
    }
}
