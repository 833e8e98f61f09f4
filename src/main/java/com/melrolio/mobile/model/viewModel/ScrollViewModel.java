/*
 * Fills one goods detail page shown inside a pull-to-next container. onBindView looks up the
 * page's views and wires click handlers, and then the owning GoodsActivity pushes data in through
 * setImageGallery, setGoodsInfo, setGoodsComment and the spec-count setters. Those setters write
 * to views assigned in onBindView, so they must run after binding. setGoodsInfo stores the goods
 * detail that the services popup later reads. setGoodsComment sets the flag that decides whether
 * the all-comments row opens the comment list. Service clicks open a bottom popup that dims the
 * activity window, and the spec row hands control back to the activity.
 */
package com.melrolio.mobile.model.viewModel;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melrolio.mobile.CommentDetailActivity;
import com.melrolio.mobile.GoodsActivity;
import com.melrolio.mobile.ImageViewerActivity;
import com.melrolio.mobile.adapter.CommentImageViewAdapter;
import com.melrolio.mobile.adapter.GoodsServiceAdapter;
import com.melrolio.mobile.adapter.GoodsSomethingAdapter;
import com.melrolio.mobile.model.GoodsDetail;
import com.melrolio.mobile.model.ImageGallery;
import com.melrolio.mobile.model.NewCommentInfo;
import com.melrolio.mobile.utils.ImgManagerUtil;
import com.melrolio.mobile.utils.RegexUtils;
import com.melrolio.mobile.utils.TimeUtil;
import com.melrolio.mobile.widget.CircleImageView;
import com.jalvotro.winetas.R;
import com.pulltonextlayout.PullToNextView;
import com.pulltonextlayout.model.PullToNextModel;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for every view registered in onBindView, and onClick tells them apart
 * by view id.
 */
public class ScrollViewModel extends PullToNextModel implements View.OnClickListener {

    ImageView iv;
    ScrollView svGoods;
    ViewPager vpGoodsImage;
    AutoRelativeLayout rlService;
    AutoRelativeLayout rlService1;
    TextView tvGoodsDetailImage;
    TextView tvGoodsDetailName;
    TextView tvGoodsDetailSlogan;
    TextView tvGoodsSpecCount;
    /**
     * Holds the most recently created services popup. Each showServicePopuWindow call replaces it,
     * and the popup's back button dismisses whatever this field refers to at that moment.
     */
    PopupWindow popupWindow;
    ImageView myCollectArrow;
    TextView tvGoodsDetailPrice;
    RecyclerView rvGoodsSomething;
    GoodsSomethingAdapter adapterSomething;
    TextView tvCommentCount;
    AutoLinearLayout llGoodsShowAllComment;
    LinearLayout llContent;
    CircleImageView ivCommentUser;
    TextView tvCommentUser;
    TextView tvCommentTime;
    TextView tvCommentText;
    AutoLinearLayout llGoodsComment;
    AutoLinearLayout ll_bottom_comment;
    RecyclerView rvCommentImage;
    CommentImageViewAdapter commentImageViewAdapter;
    /**
     * Owning activity. It serves as context for popups, image loading and window dimming, and
     * supplies goods_id and the bottom sheet.
     */
    private GoodsActivity goodsDetailActivity;
    LinearLayout llGoodsShowChoose;
    /**
     * Page images for the pager, set by setImageGallery and read by the pager adapter and the page
     * counter, so it must be non-null once the pager is built.
     */
    private List<ImageGallery.DataBean> imageGalleryDate;
    /**
     * Stays false until setGoodsComment receives at least one comment, and gates opening the
     * comment detail screen.
     */
    private boolean hasComment;
    private String goods_name;
    TextView tvGoodsDetailBottom;
    /**
     * Goods detail from setGoodsInfo; the services popup does nothing while this is still null.
     */
    GoodsDetail gd;

    public ScrollViewModel(GoodsActivity goodsDetailActivity) {
        this.goodsDetailActivity = goodsDetailActivity;
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
    }

    @Override
    public int getLayoutViewId() {
        return R.layout.fragment_goods;
    }

    @Override
    public void onBindView(int position, View v, PullToNextView pullToNextView) {

        // Every view field is assigned only here, from the layout returned by getLayoutViewId,
        // which is why the data setters depend on this method having run.
        vpGoodsImage = (ViewPager) v.findViewById(R.id.vp_goods_image);
        tvGoodsDetailImage = (TextView) v.findViewById(R.id.tv_goods_detail_image);
        tvGoodsDetailName = (TextView) v.findViewById(R.id.tv_goods_detail_name);
        tvGoodsDetailSlogan = (TextView) v.findViewById(R.id.tv_goods_detail_slogan);
        tvGoodsDetailPrice = (TextView) v.findViewById(R.id.tv_goods_detail_price);
        tvGoodsSpecCount = (TextView) v.findViewById(R.id.tv_goods_spec_count);
        myCollectArrow = (ImageView) v.findViewById(R.id.my_collect_arrow);
        llGoodsShowChoose = (LinearLayout) v.findViewById(R.id.ll_goods_show_choose);
        ll_bottom_comment = (AutoLinearLayout) v.findViewById(R.id.ll_bottom_comment);
        rvGoodsSomething = (RecyclerView) v.findViewById(R.id.rv_goods_something);
        tvCommentCount = (TextView) v.findViewById(R.id.tv_comment_count);
        llGoodsShowAllComment = (AutoLinearLayout) v.findViewById(R.id.ll_goods_show_all_comment);
        ivCommentUser = (CircleImageView) v.findViewById(R.id.iv_comment_user);
        tvCommentUser = (TextView) v.findViewById(R.id.tv_comment_user);
        tvCommentTime = (TextView) v.findViewById(R.id.tv_comment_time);
        tvCommentText = (TextView) v.findViewById(R.id.tv_comment_text);
        rvCommentImage = (RecyclerView) v.findViewById(R.id.rv_comment_image);
        llGoodsComment = (AutoLinearLayout) v.findViewById(R.id.ll_goods_comment);
        svGoods = (ScrollView) v.findViewById(R.id.sv_goods);
        rlService = (AutoRelativeLayout) v.findViewById(R.id.rl_service);
        rlService1 = (AutoRelativeLayout) v.findViewById(R.id.rl_service1);
        iv = (ImageView) v.findViewById(R.id.iv_service_arrow);

        // All six listeners are this object, and onClick dispatches on the clicked view's id.
        llGoodsShowAllComment.setOnClickListener(this);
        llGoodsShowChoose.setOnClickListener(this);
        rlService.setOnClickListener(this);
        rlService1.setOnClickListener(this);
        iv.setOnClickListener(this);
        rvGoodsSomething.setOnClickListener(this);

        // Both recycler views get their layout managers and adapters here, so later setters only
        // need to hand lists to the adapters.
        initRecyclerViewImageView();
        initRecyclerSomethingView();
    }

    private void initRecyclerSomethingView() {
        // Two-column vertical grid for the service entries.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false);
        rvGoodsSomething.setLayoutManager(layoutManager);
        adapterSomething = new GoodsSomethingAdapter();
        rvGoodsSomething.setAdapter(adapterSomething);
        // Starts with no list; setGoodsInfo hands in the service contents when there are any.
        adapterSomething.setLists(null);
        // Tapping any single service entry opens the same full services popup as the service rows
        // do.
        adapterSomething.setItemClickListener(new GoodsSomethingAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                showServicePopuWindow();
            }
        });
    }


    /**
     * Text that already begins with the "已选择" prefix is shown unchanged. Otherwise, hasSpec true
     * shows the prompt to choose spec and quantity, while hasSpec false adds the prefix, so "2件"
     * becomes "已选择：2件". specCount must be non-null because startsWith is called on it first.
     */
    public void setTvGoodsSpecCount(String specCount, boolean hasSpec) {
        if (specCount.startsWith("已选择")) {
            tvGoodsSpecCount.setText(specCount);
        } else {
            if (hasSpec) {
                tvGoodsSpecCount.setText("请选择规格数量");
            } else {
                tvGoodsSpecCount.setText("已选择：" + specCount);
            }
        }
    }

    /**
     * Sets the label verbatim, with no prefix handling.
     */
    public void setTvGoodsSpecCount(String text) {
        tvGoodsSpecCount.setText(text);
    }

    private void initRecyclerViewImageView() {
        // Four-column grid of comment thumbnails; the adapter starts with an empty list that
        // setGoodsComment fills.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
        rvCommentImage.setLayoutManager(layoutManager);
        commentImageViewAdapter = new CommentImageViewAdapter(mContext, new ArrayList<>());
        commentImageViewAdapter.setItemClickListener(new CommentImageViewAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the viewer on the full-size list rather than the thumbnails, using the
                // tapped position as the start index. Thumbnails and big images are therefore
                // expected to line up by index.
                Intent intent = new Intent(mContext, ImageViewerActivity.class);
                intent.putExtra("imageList", (Serializable) commentImageViewAdapter.getImageListBig());
                intent.putExtra("imageIndex", position);
                mContext.startActivity(intent);
            }
        });
        rvCommentImage.setAdapter(commentImageViewAdapter);
    }

    @Override
    public void onClick(View v) {
        // The four service ids share one branch, so both service rows, the arrow and the grid all
        // open the services popup.
        switch (v.getId()) {
            case R.id.rl_service:
            case R.id.iv_service_arrow:
            case R.id.rl_service1:
            case R.id.rv_goods_something:
                showServicePopuWindow();
                break;
            case R.id.ll_goods_show_choose:
                // The spec row is handled by the activity's own bottom sheet rather than here.
                goodsDetailActivity.bottomSheetControl();
                break;
            case R.id.ll_goods_show_all_comment:
                // Without a comment the tap is ignored. goods_id is concatenated with "" so the
                // extra goes out as a String.
                if (hasComment) {
                    Intent intent = new Intent(mContext, CommentDetailActivity.class);
                    intent.putExtra("goods_id", goodsDetailActivity.goods_id + "");
                    intent.putExtra("goods_name", goods_name);
                    mContext.startActivity(intent);
                }
                break;
        }
    }

    private void initImageView() {

        // The counter starts on the first page, for example "1/5" for five images, and
        // onPageSelected keeps it in step.
        tvGoodsDetailImage.setText("1/" + imageGalleryDate.size());
        PagerAdapter adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return imageGalleryDate.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The identity check works because instantiateItem returns the page view itself as
                // the page's key.
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position,
                                    Object object) {
                // Removes page views the pager discards, so the container only holds the pages it
                // currently keeps.
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Builds a new ImageView for each page, stretched with FIT_XY to fill it, and
                // loads the big image for that position into it.
                ImageView im = new ImageView(goodsDetailActivity);
                im.setScaleType(ImageView.ScaleType.FIT_XY);
                ImgManagerUtil.getInstance().LoadContextBitmap(goodsDetailActivity, imageGalleryDate.get(position).getBig(), im);
                container.addView(im);
                return im;

            }
        };

        vpGoodsImage.setAdapter(adapter);
        // setOnPageChangeListener replaces any earlier listener, so repeated setImageGallery calls
        // do not stack counters.
        vpGoodsImage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so selecting position 2 of five images shows "3/5".
                tvGoodsDetailImage.setText((position + 1) + "/" + imageGalleryDate.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Replaces the list and rebuilds the pager with a new adapter, so the counter restarts at
     * "1/N".
     */
    public void setImageGallery(List<ImageGallery.DataBean> imageGalleryDate) {
        this.imageGalleryDate = imageGalleryDate;
        initImageView();
    }

    public void setGoodsInfo(GoodsDetail g) {
        gd = g;
        goods_name = g.getName();
        tvGoodsDetailName.setText(goods_name);
        tvGoodsDetailSlogan.setText(g.getSlogan());
        // The pattern has no grouping separator and drops trailing zeros, so 30.0 shows as "30"
        // and 12.50 as "12.5", with up to eleven fractional digits.
        DecimalFormat decimalFormat = new DecimalFormat("###################.###########");
        tvGoodsDetailPrice.setText("￥" + decimalFormat.format(g.getPrice()));

        // The service row is shown only when there are service contents, and the grid adapter only
        // receives a list in that case.
        if (g.getServiceContents() != null && g.getServiceContents().size() > 0) {
            adapterSomething.setLists(g.getServiceContents());
            rlService.setVisibility(View.VISIBLE);
        } else {
            rlService.setVisibility(View.GONE);
        }
    }

    public void setGoodsComment(List<NewCommentInfo.DataBean.ResultBean> data, String countTotal) {
        if (data != null && data.size() > 0) {
            hasComment = true;
            ll_bottom_comment.setVisibility(View.VISIBLE);
            llGoodsComment.setVisibility(View.VISIBLE);
            // Only the first comment is previewed; the rest are reached through the comment detail
            // screen.
            NewCommentInfo.DataBean.ResultBean dataBean = data.get(0);
            tvCommentUser.setText(RegexUtils.getCommentName(dataBean.getName()));
            tvCommentText.setText(dataBean.getContent());
            tvCommentTime.setText(TimeUtil.converTime(dataBean.getDateline()));
            ImgManagerUtil.getInstance().LoadFaceBitmap(goodsDetailActivity, dataBean.getFace(), ivCommentUser);
            // Thumbnails are replaced only when a list is present. A missing big-image list hides
            // the image grid, since the viewer relies on that list.
            if (dataBean.getImageList() != null) {
                commentImageViewAdapter.setImageList(dataBean.getImageList());
            }
            if (dataBean.getImageListBig() != null) {
                commentImageViewAdapter.setImageListBig(dataBean.getImageListBig());
            } else {
                rvCommentImage.setVisibility(View.GONE);
            }

            // countTotal must be a decimal integer string, or parseInt throws. For example, "1500"
            // shows "(999+)" and "42" shows "(42)".
            if (Integer.parseInt(countTotal) > 999) {
                tvCommentCount.setText("(999+)");
            } else {
                tvCommentCount.setText("(" + countTotal + ")");
            }
        } else {
            // With no comments, both comment sections are hidden and the flag is cleared, so the
            // all-comments row stops reacting.
            llGoodsComment.setVisibility(View.GONE);
            ll_bottom_comment.setVisibility(View.GONE);
            hasComment = false;
        }
    }

    @Override
    public void onResumeView(int position, View view, PullToNextView pullToNextView) {
        super.onResumeView(position, view, pullToNextView);
        // svGoods is null until onBindView has run. Once bound, resuming the page scrolls it up by
        // one page.
        if (svGoods != null) {
            svGoods.pageScroll(View.FOCUS_UP);
        }
    }

    @Override
    public void onUnBindView(int position, View view, PullToNextView pullToNextView) {
        super.onUnBindView(position, view, pullToNextView);
    }

    @Override
    public void onPauseView(int position, View view, PullToNextView pullToNextView) {
        super.onPauseView(position, view, pullToNextView);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void showServicePopuWindow() {
        if (gd != null) {
            // The first child of the activity's content frame serves as the anchor view for
            // showAtLocation.
            final View parent = ((ViewGroup) goodsDetailActivity.findViewById(android.R.id.content)).getChildAt(0);
            // The popup view is inflated fresh on every call, so its services list is rebuilt from
            // gd each time.
            View popView = View.inflate(goodsDetailActivity, R.layout.popuwindow_goods_service, null);
            View view_back = popView.findViewById(R.id.iv_back);
            TextView tv_title = (TextView) popView.findViewById(R.id.tv_title);
            tv_title.setText("服 务");
            view_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses only the popup currently held in the field.
                    if (popupWindow != null)
                        popupWindow.dismiss();
                }
            });
            RecyclerView recyclerView = (RecyclerView) popView.findViewById(R.id.rv_select_price);
            recyclerView.setLayoutManager(new LinearLayoutManager(goodsDetailActivity));
            GoodsServiceAdapter goodsServiceAdapter = new GoodsServiceAdapter();
            recyclerView.setAdapter(goodsServiceAdapter);
            // Null or empty service contents leave the popup list unfilled.
            if (gd.getServiceContents() != null && gd.getServiceContents().size() > 0) {
                goodsServiceAdapter.setLists(gd.getServiceContents());
            }
            //设置contentView
            popupWindow = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.setAnimationStyle(R.style.PopupAnimation);
            // Being outside-touchable and focusable, together with the background drawable set
            // next, lets a tap outside or the back key dismiss the popup.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable() {
            });
            // Dismissal by any route restores full window opacity, undoing the 0.5 dim applied
            // just before showing.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1.0f);
                }
            });
            setBackgroundAlpha(0.5f);
            popupWindow.update();
            // Shown full width at the bottom of the screen, centered horizontally.
            popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * Changes the alpha of the whole activity window through its layout params. The popup uses 0.5
     * to dim the window behind it and 1.0 to restore it.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = goodsDetailActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        goodsDetailActivity.getWindow().setAttributes(lp);
    }
}
