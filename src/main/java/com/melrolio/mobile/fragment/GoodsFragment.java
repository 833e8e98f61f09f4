package com.melrolio.mobile.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrolio.mobile.CommentDetailActivity;
import com.melrolio.mobile.GoodsActivity;
import com.melrolio.mobile.ImageViewerActivity;
import com.melrolio.mobile.adapter.CommentImageViewAdapter;
import com.melrolio.mobile.adapter.GoodsSomethingAdapter;
import com.melrolio.mobile.base.BaseFragment;
import com.melrolio.mobile.model.GoodsDetail;
import com.melrolio.mobile.model.ImageGallery;
import com.melrolio.mobile.model.NewCommentInfo;
import com.melrolio.mobile.utils.ImgManagerUtil;
import com.melrolio.mobile.utils.TimeUtil;
import com.melrolio.mobile.widget.CircleImageView;
import com.jalvotro.winetas.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The activity can be passed through a constructor that takes an argument; the lint check for
 * that is suppressed here.
 */
@SuppressLint("ValidFragment")
public class GoodsFragment extends BaseFragment {

    @Bind(R.id.tv_goods_detail_image)
    TextView tvGoodsDetailImage;
    @Bind(R.id.sv_goods)
    ScrollView svGoods;
    @Bind(R.id.tv_goods_spec_count)
    TextView tvGoodsSpecCount;
    @Bind(R.id.rv_goods_something)
    RecyclerView rvGoodsSomething;
    @Bind(R.id.tv_goods_detail_name)
    TextView tvGoodsDetailName;
    @Bind(R.id.tv_goods_detail_slogan)
    TextView tvGoodsDetailSlogan;
    @Bind(R.id.tv_goods_detail_price)
    TextView tvGoodsDetailPrice;
    @Bind(R.id.ll_goods_comment)
    LinearLayout llGoodsComment;
    @Bind(R.id.iv_comment_user)
    CircleImageView ivCommentUser;
    @Bind(R.id.tv_comment_user)
    TextView tvCommentUser;
    @Bind(R.id.tv_comment_time)
    TextView tvCommentTime;
    @Bind(R.id.tv_comment_text)
    TextView tvCommentText;
    @Bind(R.id.tv_comment_count)
    TextView tvCommentCount;
    @Bind(R.id.rv_comment_image)
    RecyclerView rvCommentImage;

    /**
     * Holds the gallery list that was passed in, in reversed order; it stays null until
     * setImageGallery is called.
     */
    private List<ImageGallery.DataBean> imageGalleryDate;
    private String goods_name;
    /**
     * Owning activity; it handles the spec bottom sheet and supplies goods_id for the comment
     * screen.
     */
    private GoodsActivity goodsDetailActivity;

    /**
     * Created in onViewCreated, so setGoodsComment must not run before the view exists.
     */
    CommentImageViewAdapter commentImageViewAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods, container, false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (goodsDetailActivity == null && getActivity() instanceof GoodsActivity) {
            goodsDetailActivity = (GoodsActivity) getActivity();
        }
        initRecyclerViewImageView();
        initRecyclerSomethingView();
    }

    /**
     * Two-column grid. The adapter is given null, so this list starts with no data from this
     * fragment.
     */
    private void initRecyclerSomethingView() {
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(),2,GridLayoutManager.VERTICAL,false);
        rvGoodsSomething.setLayoutManager(layoutManager);
        GoodsSomethingAdapter adapterSomething = new GoodsSomethingAdapter();
        rvGoodsSomething.setAdapter(adapterSomething);
        adapterSomething.setLists(null);
    }

    /**
     * Only valid while the view is bound; after onDestroyView the field is null.
     */
    public void setTvGoodsSpecCount(String specCount){
        tvGoodsSpecCount.setText(specCount);
    }

    /**
     * Four-column grid of comment thumbnails. It starts with an empty list that setGoodsComment
     * fills.
     */
    private void initRecyclerViewImageView() {
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(),4,GridLayoutManager.VERTICAL,false);
        rvCommentImage.setLayoutManager(layoutManager);
        commentImageViewAdapter = new CommentImageViewAdapter(getContext(),new ArrayList<>());
        commentImageViewAdapter.setItemClickListener(new CommentImageViewAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the viewer on the tapped image with the adapter's full image list. For
                // example, a tap on the third thumbnail sends imageIndex 2.
                Intent intent = new Intent(getContext(), ImageViewerActivity.class);
                // The cast is needed because putExtra accepts a Serializable here; the list the
                // adapter returns must really be serializable or the launch fails.
                intent.putExtra("imageList",(Serializable) commentImageViewAdapter.getImageList());
                intent.putExtra("imageIndex",position);
                getContext().startActivity(intent);
            }
        });
        rvCommentImage.setAdapter(commentImageViewAdapter);
    }

    /**
     * Takes the owning activity directly. When the framework rebuilds the fragment it uses the
     * no-argument constructor, and the activity is taken from getActivity in onViewCreated.
     */
    public GoodsFragment() {
    }

    public GoodsFragment(GoodsActivity goodsDetailActivity) {
        this.goodsDetailActivity = goodsDetailActivity;
    }


    /**
     * Both targets are wired in the generated binder with debounced listeners.
     */
    @OnClick({R.id.ll_goods_show_choose, R.id.ll_goods_show_all_comment})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_goods_show_choose:
                goodsDetailActivity.bottomSheetControl();
                break;
            case R.id.ll_goods_show_all_comment:
                Intent intent = new Intent(getContext(),CommentDetailActivity.class);
                // Concatenating with the empty string turns goods_id into a String extra whatever
                // its declared type.
                intent.putExtra("goods_id",""+goodsDetailActivity.goods_id);
                // goods_name is null here if setGoodsInfo has not run yet.
                intent.putExtra("goods_name",goods_name);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views, so the public setters must not be called after this.
        ButterKnife.unbind(this);
    }


    // 商品
    private void initImageView() {
        // 当前index
        int currentIndex = 1;
        // The counter always starts at 1. For example, a 5-image gallery shows "1/5". It throws if
        // the list is null.
        tvGoodsDetailImage.setText(currentIndex + "/" + imageGalleryDate.size());
        // The adapter is attached to the gallery's pager below.
        PagerAdapter imagepa = new PagerAdapter() {

            @Override
            public int getCount() {
                return imageGalleryDate.size();
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public void destroyItem(ViewGroup container, int position,
                                    Object object) {
                container.removeView((View) object);
            }

            // Each page is a new ImageView that loads the position's big image and is added to the
            // container. The view itself is the page key.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView im = new ImageView(GoodsFragment.this.getContext());
                im.setScaleType(ImageView.ScaleType.FIT_XY);
                ImgManagerUtil.getInstance().LoadContextBitmap(GoodsFragment.this.getContext(), imageGalleryDate.get(position).getBig(), im);
                container.addView(im);
                return im;
            }
        };
        ((ViewPager) svGoods.findViewById(R.id.vp_goods_image)).setAdapter(imagepa);
    }

    /**
     * Reverses the caller's list in place, so the caller also sees the new order. Passing null
     * throws.
     */
    public void setImageGallery(List<ImageGallery.DataBean> imageGalleryDate) {
        Collections.reverse(imageGalleryDate);
        this.imageGalleryDate = imageGalleryDate;
        initImageView();
    }


    public void setGoodsInfo(GoodsDetail gd) {
        goods_name = gd.getName();
        tvGoodsDetailName.setText(goods_name);
        tvGoodsDetailSlogan.setText(gd.getSlogan());
        tvGoodsDetailPrice.setText("\uffe5" + gd.getPrice());

    }

    /**
     * Only the first comment is shown; the count label shows the size of this list, not a total
     * from the server. A null or empty list hides the whole comment block.
     */
    public void setGoodsComment(List<NewCommentInfo.DataBean.ResultBean> commentList) {
        if (commentList != null && commentList.size() > 0){
            NewCommentInfo.DataBean.ResultBean data = commentList.get(0);
            tvCommentUser.setText(data.getUname());
            tvCommentText.setText(data.getContent());
            tvCommentTime.setText(TimeUtil.converTime(data.getDateline()));
            ImgManagerUtil.getInstance().LoadFaceBitmap(getContext(),data.getFace(),ivCommentUser);
            // Thumbnails are only replaced when the comment has an image list; otherwise the
            // previous list stays.
            if (data.getImageList() != null)commentImageViewAdapter.setImageList(data.getImageList());
            tvCommentCount.setText("(" + commentList.size() + ")");
        }else{
            llGoodsComment.setVisibility(View.GONE);
        }

    }
}
