/*
 * Shows one ordered goods item and, depending on a boolean extra read at start, either lets the
 * user write a review with up to eight pictures or displays an existing review. onCreate reads the
 * extras, sets up both picture grids and asks the presenter for data, which comes back through
 * showGoodsInfo and showCommentInfo. Picking a picture goes from a grid cell through a reused
 * choice dialog, a storage permission check and the camera or gallery to onActivityResult.
 * changPosition holds the target slot across these steps and across recreation, and the editing
 * grid ends in an add cell that is dropped when full and restored after a removal.
 */
package com.melrolio.mobile.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melrolio.mobile.ImageViewerActivity;
import com.melrolio.mobile.base.mvp.MvpActivity;
import com.melrolio.mobile.model.CommentInfo;
import com.melrolio.mobile.model.OrderItem;
import com.melrolio.mobile.model.viewModel.ImgBean;
import com.melrolio.mobile.presenter.CommentPresenter;
import com.melrolio.mobile.utils.DialogUtil;
import com.melrolio.mobile.utils.FileUtil;
import com.melrolio.mobile.utils.ImgManagerUtil;
import com.melrolio.mobile.utils.RxPermissionsUtil;
import com.melrolio.mobile.utils.StringUtils;
import com.melrolio.mobile.utils.view.ContainsEmojiEditText;
import com.jalvotro.winetas.R;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 给商品评论的界面
 */
public class CommentActivity extends MvpActivity<CommentPresenter> implements CommentPresenter.CommentView {


    @Bind(R.id.title_text)
    TextView commonTitleText;
    @Bind(R.id.cart_cb)
    CheckBox cartCb;
    @Bind(R.id.comment_txt)
    TextView commentTxt;
    @Bind(R.id.goods_img)
    ImageView goodsImg;
    @Bind(R.id.goods_name_txt)
    TextView goodsNameTxt;
    @Bind(R.id.goods_application_num_txt)
    TextView goodsSpecificationTxt;
    @Bind(R.id.application_date_txt)
    TextView goodsPriceTxt;
    @Bind(R.id.comment_content_edt)
    ContainsEmojiEditText commentContentEdt;
    @Bind(R.id.goods_count_txt)
    TextView goodsCountTxt;
    @Bind(R.id.comment_img_rcv)
    RecyclerView imgRcv;

    @Bind(R.id.show_comment_img_rcv)
    RecyclerView showCommentRcv;

    @Bind(R.id.comment_layout)
    View commentLayout;

    @Bind(R.id.comment_context_txt)
    TextView commentContextTxt;

    /**
     * The editing grid holds at most this many items: seven pictures plus the add cell, or eight
     * pictures with the add cell removed.
     */
    private final int imgCount = 8;
    private static final String ORDER = "orderId";
    private static final String TAG = "tag";
    private static final String ITEM = "itemId";
    private static final String GOODS = "goodsId";
    private String itemId;


    private String orderId;
    private String goodsId;
    private ImageRcvAdapter adapter;
    ImgItemClickListener clickListener;
    /**
     * Index of the grid slot that a picked or captured picture goes into; -1 means none has been
     * chosen, which showGoodsImage rejects. It is also part of the camera output file name.
     */
    private int changPosition = -1;

    private Dialog selectImgDialog;

    public static final int TAKE_PHOTO_REQUEST_CODE = 3;
    public static final int REQUEST_SELECT_PICTURE = 5;
    /**
     * True shows an existing review read-only and false shows the editing form; it stays true when
     * the extra is missing.
     */
    private boolean showComment=true;

    private View takePicture;
    private View selectOnAlbum;
    private ImageRcvAdapter showCommentAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring the slot lets a camera or gallery result delivered after the activity was
        // recreated still land in the right cell.
        if (savedInstanceState != null) {
            changPosition = savedInstanceState.getInt("changPosition", -1);
        }
        setContentView(R.layout.activity_comment);
        commonTitleText.setText("评价");
        // getIntentData must run before initView, which reads showComment, and the adapters must
        // exist before the presenter is asked for data, because its callbacks fill them.
        getIntentData();
        initView();
        mPresenter.getGoodsComment(itemId, orderId, goodsId);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("changPosition", changPosition);
    }


    private void getIntentData() {
        Intent i = getIntent();
        showComment = i.getBooleanExtra(TAG, true);
        itemId = i.getStringExtra(ITEM);
        orderId = i.getStringExtra(ORDER);
        goodsId = i.getStringExtra(GOODS);
    }

    private void initImgRcv() {

        // The editing grid starts with a single add cell and no pictures.
        adapter = new ImageRcvAdapter(new ImgBean(true));

        imgRcv.setLayoutManager(new GridLayoutManager(this, 4));
        imgRcv.setAdapter(adapter);
        clickListener = new ImgItemClickListener() {
            @Override
            public void onClickImg(int position) {
                // In edit mode a tap on a picture opens the dialog to replace it; in show mode it
                // opens the viewer on the large images at the tapped index, but only if any have
                // loaded.
                if (!showComment){
                    showSelectImgDialog(position);
                }else {
                    if ( imgBeansBig!=null&&imgBeansBig.size() > 0) {
                        Intent intent = new Intent(CommentActivity.this, ImageViewerActivity.class);
                        intent.putExtra("imageList", (Serializable) imgBeansBig);
                        intent.putExtra("imageIndex", position);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onClickDeleteIco(int position) {
                adapter.removeImg(position);


            }

            @Override
            public void onClickAddImg(int lastImgPosition) {

                // Subtracting the add cell from the item count gives the picture count; for
                // example 8 items means 7 pictures, which is below 8, so the dialog opens for the
                // add slot.
                if (adapter.getItemCount()-1 >= imgCount) {
                    showToast("最多添加"+imgCount+"张晒图");
                } else {
                    showSelectImgDialog(lastImgPosition);
                }
            }
        };
    }

    private void initShowRcv() {
        showCommentRcv.setVisibility(View.VISIBLE);
        // The read-only grid has no initial add cell and hides delete icons, but its holders still
        // get the activity's clickListener, because every holder is created with it.
        showCommentAdapter = new ImageRcvAdapter(true);
        showCommentRcv.setLayoutManager(new GridLayoutManager(this, 4));
        showCommentRcv.setAdapter(showCommentAdapter);

    }


    /**
     * The screen is opened for a result with request code 0; isShowComment chooses between reading
     * an existing review and writing a new one.
     */
    public static void startCommentActivity(Activity activity,boolean isShowComment, String itemId, String orderId, String goodsId) {
        Intent i = new Intent(activity, CommentActivity.class);

        i.putExtra(TAG, isShowComment);
        i.putExtra(ITEM, itemId);
        i.putExtra(ORDER, orderId);
        i.putExtra(GOODS, goodsId);
        activity.startActivityForResult(i, 0);
    }


    @Override
    public void noLoginForResult(int action) {
        finish();
    }

    List<ImgBean> imgBeansBig = new ArrayList<>();
    int i = 0;

    @Override
    public void showCommentInfo(CommentInfo commentInfo) {
        // The review text is rendered as HTML, and the large-image list is kept for the viewer
        // while the grid gets the small images; an empty small list leaves the grid as it was.
        Spanned sp = Html.fromHtml(commentInfo.getContent());
        commentContextTxt.setText(sp);
        imgBeansBig = commentInfo.getImageListBig();
        showCommentAdapter.refresh(commentInfo.getImageList());
        commentContextTxt.setVisibility(View.VISIBLE);
        commentLayout.setVisibility(View.GONE);

    }



    @Override
    public void showGoodsInfo(OrderItem orderItem) {
        // The price goes through formatAmount, and the quantity is filled into the
        // order_goods_count string pattern.
        ImgManagerUtil.getInstance().LoadContextBitmap(this, orderItem.getImage(), goodsImg);
        goodsNameTxt.setText(orderItem.getName());
        goodsSpecificationTxt.setText(orderItem.getSpecs());
        String amount = StringUtils.formatAmount(this, orderItem.getPrice());
        goodsPriceTxt.setText(amount);
        String count = StringUtils.getStringWildcard(R.string.order_goods_count, this, orderItem.getNum());
        goodsCountTxt.setText(count);

    }

    @Override
    public void commentSuccess() {

        // Each id is passed on as a String to the success screen, then this screen finishes, so
        // going back skips the submitted form.
        CommSuccessActivity.showCommSuccess(this, "" + itemId, "" + orderId, "" + goodsId);

        finish();
    }

    private void initView() {
        cartCb.setVisibility(View.GONE);
        commentTxt.setVisibility(View.GONE);

        // Only one of the review text and the editing layout is visible at a time; showCommentInfo
        // also switches to the text once a review arrives.
        if (showComment){
            commentContextTxt.setVisibility(View.VISIBLE);
            commentLayout.setVisibility(View.GONE);
        }else {
            commentContextTxt.setVisibility(View.GONE);
            commentLayout.setVisibility(View.VISIBLE);
        }


        // initShowRcv makes the read-only grid visible in both modes.
        initShowRcv();
        initImgRcv();
    }


    @Override
    protected CommentPresenter createPresenter() {
        return new CommentPresenter(this);
    }


    @OnClick({R.id.title_back, R.id.submit_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                // RESULT_OK goes back to the activity that opened this screen through
                // startCommentActivity.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.submit_btn:
                String content = commentContentEdt.getText().toString();
                // getFileList returns one file for each picture cell and skips the add cell.
                mPresenter.sendComment(adapter.getFileList(), orderId, goodsId, content);
                break;
        }
    }

    @Override
    public void showGoodsImage(File path) {

        // An unset or out-of-range slot is rejected. A slot equal to the last index counts as the
        // add cell, so the picture is inserted there and the add cell moves right, while any other
        // slot has its picture replaced. Example: with 3 pictures plus the add cell (4 items),
        // slot 3 inserts to give 5 items, and slot 1 replaces.
        if (changPosition < 0 || changPosition >= adapter.getItemCount()) {
            showToast("选错图片了");
        } else if (changPosition == adapter.getItemCount() - 1) {
            adapter.addImage(changPosition, path);
        } else {
            adapter.upDateImage(changPosition, path);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored and the choice dialog stays open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TAKE_PHOTO_REQUEST_CODE:
                    // This rebuilds the file name the camera was told to write, e.g. slot 2 gives
                    // Comment_img2goodsImg.jpg, so changPosition must not change between the
                    // launch and the result.
                    File path = FileUtil.getFileByPath("Comment_img" + changPosition + "goodsImg.jpg");
                    mPresenter.compressImgAndShow(path, this, changPosition);
                    if (selectImgDialog != null) {
                        selectImgDialog.dismiss();
                    }
                    break;
                case REQUEST_SELECT_PICTURE:
                    Uri uri = data.getData();
                    if (uri != null) {
                        File sourceFile = FileUtil.uri2File(uri, this);
                        // Returning here skips dismissing the dialog below.
                        if (sourceFile == null) {
                            showToast("获取图片失败");
                            return;
                        }
                        mPresenter.compressImgAndShow(sourceFile, this, changPosition);
                    } else {
                        showToast("无法获取图片");
                    }
                    if (selectImgDialog != null) {
                        selectImgDialog.dismiss();
                    }
                    break;
            }
        }
    }

    /**
     * 显示替换/添加商品图片对话框
     */
    private void showSelectImgDialog(int position) {
        // The dialog and its two option views are created once and reused; only their tags change
        // on each call, carrying the slot the choice applies to.
        if (selectImgDialog == null) {
            View v = LayoutInflater.from(this).inflate(R.layout.dialog_select_img, null, false);
            SelectImageClickListener listener = new SelectImageClickListener();

            takePicture = v.findViewById(R.id.take_picture);
            takePicture.setOnClickListener(listener);
            selectOnAlbum = v.findViewById(R.id.select_on_album);
            selectOnAlbum.setOnClickListener(listener);
            selectImgDialog = DialogUtil.createDialog(this, v, 0.9, 0.3);
        }
        takePicture.setTag(position);
        selectOnAlbum.setTag(position);
        selectImgDialog.show();

    }


    /**
     * 晒图的图片选择器的点击事件的监听器，拍照，相册选择
     */
    private class SelectImageClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The slot is stored from the tag before the permission check, so the camera file name
            // and the later result handling both use it.
            changPosition = (int) view.getTag();
            switch (view.getId()) {
                case R.id.take_picture:
                    RxPermissionsUtil.checkoutPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, CommentActivity.this, new RxPermissionsUtil.CheckoutPermissionResult() {
                        @Override
                        public void onGranted() {
                            if (!FileUtil.hasSdCard()) {
                                showToast("未测到手机存储，或者未开启权限");
                            } else {
                                // The camera app is told to write the full image to a file named
                                // after the slot instead of returning it in the intent, which is
                                // why the result handler rebuilds the path.
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                String imgName = "Comment_img" + changPosition + "goodsImg.jpg";
                                File path = FileUtil.getFileByPath(imgName);
                                Uri imageUri = Uri.fromFile(path);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                startActivityForResult(intent, TAKE_PHOTO_REQUEST_CODE);
                            }
                        }

                        @Override
                        public void onRefuse() {

                            showToast("没有权限，无法拍照后去图片，请点击允许");
                        }

                        @Override
                        public void onRefuseAndDenied() {
                            showToast("请前往设置中开启存储空间权限");
                        }
                    });

                    break;
                case R.id.select_on_album:
                    RxPermissionsUtil.checkoutPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, CommentActivity.this, new RxPermissionsUtil.CheckoutPermissionResult() {
                        @Override
                        public void onGranted() {
                            // This asks any app that can open an image to pick one; the chosen
                            // item comes back as a Uri in onActivityResult.
                            Intent i = new Intent();
                            i.setType("image/*");
                            i.setAction(Intent.ACTION_GET_CONTENT);
                            i.addCategory(Intent.CATEGORY_OPENABLE);
                            startActivityForResult(Intent.createChooser(i, "晒图"), REQUEST_SELECT_PICTURE);
                        }

                        @Override
                        public void onRefuse() {

                            showToast("没有权限，无法拍照后去图片，请点击允许");
                        }

                        @Override
                        public void onRefuseAndDenied() {
                            showToast("请前往设置中开启存储空间权限");
                        }
                    });


                    break;
            }
        }
    }


    /**
     * Callbacks from a grid cell; each one gets the cell's current adapter position.
     */
    private interface ImgItemClickListener {
        void onClickImg(int position);

        void onClickDeleteIco(int position);

        void onClickAddImg(int lastImgPosition);
    }


    /**
     * 晒图
     */
    private class ImageRcvAdapter extends RecyclerView.Adapter<ImgViewHolder> {

        /**
         * When set, the delete icons on picture cells are hidden.
         */
        boolean justShow = false;
        List<ImgBean> imgList = new ArrayList<>();

        ImageRcvAdapter(ImgBean image) {
            imgList.add(image);
        }

        ImageRcvAdapter(boolean justShow) {

            this.justShow = justShow;
        }

        /**
         * An empty list keeps the current items, but the change is still announced.
         */
        public void refresh(@NonNull List<ImgBean> imgBeen) {
            if (imgBeen.size() > 0) {
                imgList.clear();
                imgList.addAll(imgBeen);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return imgList.size();
        }


        List<File> getFileList() {
            List<File> files = new ArrayList<>();
            for (ImgBean ib : imgList) {
                if (!ib.isAddBut()) {
                    files.add(new File(ib.getPath()));
                }
            }
            return files;
        }

        /**
         * The picture is inserted at the given slot; if that pushes the list past imgCount, the
         * last item, the add cell, is removed. Example: 7 pictures plus the add cell, an insert at
         * 7 gives 9 items, index 8 is removed, and 8 pictures remain.
         */
        void addImage(int position, File path) {
            String filePath = path.getPath();
            ImgBean imgBean = new ImgBean(filePath);
            imgList.add(position, imgBean);
            notifyItemInserted(position);

            // 超出上限时去掉末尾的添加按钮
            if (imgList.size() > imgCount) {
                this.removeImg(imgList.size() - 1);
            }

        }

        void upDateImage(int position, File path) {
            String filePath = path.getPath();
            imgList.get(position).setPath(filePath);
            notifyItemChanged(position);
        }

        /**
         * After a removal, a list of exactly imgCount - 1 items whose last cell is a picture means
         * the grid was full without an add cell, so one is appended. Example: from 8 pictures,
         * removing one leaves 7 and the add cell brings it back to 8 items.
         */
        void removeImg(int position) {
            imgList.remove(position);
            notifyItemRemoved(position);
            int count = getItemCount();
            if (count == imgCount - 1) {
                if (!imgList.get(count - 1).isAddBut()) {
                    imgList.add(new ImgBean(true));
                    notifyItemInserted(imgList.size() - 1);
                }
            }
        }


        @Override
        public ImgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(CommentActivity.this).inflate(R.layout.list_item_comment_img_rcv, parent, false);
            // Holders in both adapters receive the activity's clickListener.
            return new ImgViewHolder(v, clickListener);
        }

        @Override
        public void onBindViewHolder(ImgViewHolder holder, int position) {
            holder.initView(CommentActivity.this, imgList.get(position), justShow);
        }

    }

    static class ImgViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.img_0)
        ImageView img0;
        @Bind(R.id.delete_img_0)
        ImageView deleteImg0;
        @Bind(R.id.img_0_layout)
        AutoRelativeLayout img0Layout;
        @Bind(R.id.add_picture_img)
        View addPictureImg;
        /**
         * This is set on every bind, so onClick knows whether the cell is the add cell.
         */
        boolean isAddImg = false;
        ImgItemClickListener listener;

        ImgViewHolder(View itemView, ImgItemClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.listener = listener;
        }

        /**
         * Picture cells load their path with disk caching off and show the delete icon unless
         * justShow is set; the add cell shows only the add graphic.
         */
        void initView(Context context, ImgBean imgBean, boolean justShow) {
            isAddImg = imgBean.isAddBut();
            if (!isAddImg) {
                ImgManagerUtil.getInstance().Load2ImageView(context, imgBean.getPath(), img0, DiskCacheStrategy.NONE, false);
                img0.setVisibility(View.VISIBLE);
                deleteImg0.setVisibility(justShow?View.GONE:View.VISIBLE);
                addPictureImg.setVisibility(View.GONE);
            } else {
                img0.setVisibility(View.GONE);
                deleteImg0.setVisibility(View.GONE);
                addPictureImg.setVisibility(View.VISIBLE);
            }
        }

        @OnClick({R.id.img_0_layout, R.id.delete_img_0})
        public void onClick(View view) {
            if (listener != null) {
                // The position is read at click time, so it reflects insertions and removals made
                // since the cell was bound.
                int currentPosition = getAdapterPosition();
                switch (view.getId()) {
                    case R.id.img_0_layout:
                        if (isAddImg) {
                            listener.onClickAddImg(currentPosition);
                        } else {
                            listener.onClickImg(currentPosition);
                        }
                        break;
                    case R.id.delete_img_0:
                        listener.onClickDeleteIco(currentPosition);
                        break;
                }
            }
        }
    }
}
