/*
 * Shows one return request. onCreate reads the request id from the launching intent and asks the
 * presenter for its details, and the presenter answers through setOrderDetail, which fills the
 * header lines, the first goods item and up to four feedback thumbnails. Each filled thumbnail
 * holds its index in the full-size image list, so a click opens the image viewer at that image.
 * The right-hand text is made visible when the status is NO_CHECK and asks for confirmation before
 * the presenter cancels the request. cancelSuccess and noLoginForResult both end the screen with
 * RESULT_OK.
 */
package com.melrolio.mobile.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melrolio.mobile.ImageViewerActivity;
import com.melrolio.mobile.base.mvp.MvpActivity;
import com.melrolio.mobile.enums.ReturnOrderStatus;
import com.melrolio.mobile.model.OrderItem;
import com.melrolio.mobile.model.viewModel.ExchangeItem;
import com.melrolio.mobile.model.viewModel.ImgBean;
import com.melrolio.mobile.network.modle.SaleBackDetails;
import com.melrolio.mobile.presenter.ExcOrderDetailsPresenter;
import com.melrolio.mobile.utils.DialogUtil;
import com.melrolio.mobile.utils.ImgManagerUtil;
import com.melrolio.mobile.utils.StringUtils;
import com.melrolio.mobile.utils.TimeUtil;
import com.melrolio.mobile.utils.ViewUtil;
import com.jalvotro.winetas.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExchangeOrderDetailsActivity extends MvpActivity<ExcOrderDetailsPresenter> implements ExcOrderDetailsPresenter.ExcOrderDetailsView {

    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.apply_number_txt)
    TextView applyNumberTxt;
    @Bind(R.id.order_number_txt)
    TextView orderNumberTxt;
    @Bind(R.id.apply_time_txt)
    TextView applyTimeTxt;
    @Bind(R.id.goods_img)
    ImageView goodsImg;
    @Bind(R.id.goods_name_txt)
    TextView goodsNameTxt;
    @Bind(R.id.goods_spec_txt)
    TextView goodsSpecTxt;
    @Bind(R.id.application_date_txt)
    TextView goodsPriceTxt;
    @Bind(R.id.services_type)
    TextView servicesType;
    @Bind(R.id.goods_count_txt)
    TextView goodsCountTxt;
    @Bind(R.id.reason_txt)
    TextView reasonTxt;
    @Bind(R.id.details_txt)
    TextView detailsTxt;

    @Bind(R.id.goods_img1)
    ImageView goodsImg1;
    @Bind(R.id.goods_img2)
    ImageView goodsImg2;
    @Bind(R.id.goods_img3)
    ImageView goodsImg3;
    @Bind(R.id.goods_img4)
    ImageView goodsImg4;
    @Bind(R.id.user_name_txt)
    TextView userNameTxt;
    @Bind(R.id.user_phone_txt)
    TextView userPhoneTxt;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.goods_img_layout)
    View goodsImgLayout;
    @Bind(R.id.image_title_txt)
    View  imageTitleTxt;
    @Bind(R.id.software_line_view)
    View  softwareLineView;

    /**
     * View of the confirmation dialog, built on the first cancel and reused after that; the Dialog
     * itself is read from its tag.
     */
    private View dialogView;

    /**
     * Intent extra key that startActivity writes and onCreate reads; both must use it for the id
     * to arrive.
     */
    private static final String RETURN_ID = "returnId";
    private String returnId;
    /**
     * Full-size images for the viewer. Only initFeedBackImg fills this list, appending without
     * clearing it, and a thumbnail's tag is its index here.
     */
    List<ImgBean> imgBeansBig = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_order_details);
        titleText.setText("退货单");
        tvRight.setText("取消申请");
        returnId = getIntent().getStringExtra(RETURN_ID);
        mPresenter.getDetailsInfo(returnId);
    }

    @Override
    public void noLoginForResult(int action) {
        // The action code is not used; the screen closes with the same RESULT_OK that
        // cancelSuccess sends.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void setOrderDetail(SaleBackDetails detail) {
        // The sell-back entry is one ExchangeItem that supplies every text line and thumbnail
        // here, while only the first entry of the goods list is shown.
        ExchangeItem exchangeItem = detail.getSellBackList();
        List<OrderItem> orderItems = detail.getGoodsList();
        initGoodsInfo(orderItems);
        initFeedBackImg(exchangeItem);
        // Each line is a label and a value joined into one Spanned, the label colored #666666 and
        // the value #222222, as the four arguments pass them.
        Spanned number = ViewUtil.getText("申请单号：","#666666",exchangeItem.getTradeno(),"#222222");
        applyNumberTxt.setText(number);
        Spanned orderNumber = ViewUtil.getText("订单号：","#666666",exchangeItem.getOrdersn(),"#222222");
        orderNumberTxt.setText(orderNumber);
        long date = exchangeItem.getOrder_create_time();
        // The stored time is treated as seconds and scaled to milliseconds before formatting; for
        // example, 1,500,000,000 becomes 1,500,000,000,000 ms and is then formatted as a
        // year-month-day date.
        String applyDate = TimeUtil.millisecond2String(date * 1000,"yyyy-MM-dd");
        Spanned applyDateSp = ViewUtil.getText("申请时间：","#666666",applyDate,"#222222");
        applyTimeTxt.setText(applyDateSp);
        String serviceType = exchangeItem.getServiceType();

        Spanned serviceTypeSp = ViewUtil.getText("申请服务类型：","#666666",serviceType,"#222222");
        servicesType.setText(serviceTypeSp);

        String remarkStr = exchangeItem.getReason();
        Spanned remarkStrSp = ViewUtil.getText("原因：","#666666",remarkStr,"#222222");
        reasonTxt.setText(remarkStrSp);

        detailsTxt.setText(exchangeItem.getRemark());
        userNameTxt.setText(exchangeItem.getSndto());
        userPhoneTxt.setText(exchangeItem.getTel());
        // This only ever makes the cancel text visible; nothing here hides it, so for other
        // statuses it keeps whatever visibility it already had.
        if (exchangeItem.getStatus() == ReturnOrderStatus.NO_CHECK) {
            tvRight.setVisibility(View.VISIBLE);
        }
    }

    private void initFeedBackImg(ExchangeItem item) {
        boolean imageEmpty = true;
        String tuu1 = item.getDesc_image_small_1();
        if (!StringUtils.isEmpty(tuu1)) {
            // The full-size getter is paired with the small one by slot number; the list keeps no
            // gaps, so each filled slot keeps its image's index in the list under its own id.
            ImgBean imgBean1 = new ImgBean(item.getDesc_image_1());
            // The tag is read before add, so it equals the index the image is about to take;
            // onClick reads it back under the same view id.
            goodsImg1.setTag(R.id.goods_img1, imgBeansBig.size());
            imgBeansBig.add(imgBean1);
            ImgManagerUtil.getInstance().LoadContextBitmap(this,tuu1,goodsImg1);
            imageEmpty = false;
        }
        String tuu2 = item.getDesc_image_small_2();
        if (!StringUtils.isEmpty(tuu2)) {
            ImgBean imgBean1 = new ImgBean(item.getDesc_image_2());
            // Indices come from the list's size, so filled slots get consecutive numbers: with
            // slot 1 empty and slots 2 and 3 filled, goodsImg2 is tagged 0 and goodsImg3 is tagged
            // 1.
            goodsImg2.setTag(R.id.goods_img2, imgBeansBig.size());
            imgBeansBig.add(imgBean1);
            ImgManagerUtil.getInstance().LoadContextBitmap(this,tuu2,goodsImg2);
            imageEmpty = false;
        }
        String tuu3 = item.getDesc_image_small_3();
        if (!StringUtils.isEmpty(tuu3)) {
            ImgBean imgBean1 = new ImgBean(item.getDesc_image_3());
            goodsImg3.setTag(R.id.goods_img3, imgBeansBig.size());
            imgBeansBig.add(imgBean1);
            ImgManagerUtil.getInstance().LoadContextBitmap(this,tuu3,goodsImg3);
            imageEmpty = false;
        }
        String tuu4 = item.getDesc_image_small_4();
        if (!StringUtils.isEmpty(tuu4)) {
            ImgBean imgBean1 = new ImgBean(item.getDesc_image_4());
            goodsImg4.setTag(R.id.goods_img4, imgBeansBig.size());
            imgBeansBig.add(imgBean1);
            ImgManagerUtil.getInstance().LoadContextBitmap(this,tuu4,goodsImg4);
            imageEmpty = false;
        }
        // Stays true only when all four small image strings are empty; the thumbnail block, its
        // title and its divider line are then hidden.
        if(imageEmpty){
            hidImageLayout();
        }
    }

    private void initGoodsInfo(List<OrderItem> orderItems) {
        // An empty list leaves the goods views as the layout set them, and items after the first
        // are never shown.
        if (orderItems.size() >= 1) {
            OrderItem item = orderItems.get(0);
            ImgManagerUtil.getInstance().LoadContextBitmap(this,item.getImage(),goodsImg);
            goodsNameTxt.setText(item.getName());
            goodsSpecTxt.setText(item.getSpecs());
            String m =StringUtils.formatAmount(this,item.getPrice());
            goodsPriceTxt.setText(m);
            // The returned count is joined with a unit suffix, so a return_num of 2 shows as 2
            // followed by that suffix.
            Spanned numberStr = ViewUtil.getText("数量：","#666666",item.getReturn_num()+"件","#222222");
            goodsCountTxt.setText(numberStr);
        }
    }

    public static void startActivity(Activity fromActivity,String returnId,int action){
        Intent i = new Intent(fromActivity,ExchangeOrderDetailsActivity.class);
        i.putExtra(RETURN_ID,returnId);
        // action becomes the request code, so the caller receives it together with the RESULT_OK
        // this screen sets on cancel or on noLoginForResult.
        fromActivity.startActivityForResult(i,action);
    }

    @Override
    protected ExcOrderDetailsPresenter createPresenter() {
        return new ExcOrderDetailsPresenter(this);
    }

    /**
     * A thumbnail opens the viewer at its image's index in imgBeansBig; an empty slot opens none.
     */
    @OnClick({R.id.title_back, R.id.tv_right,R.id.goods_img1,R.id.goods_img2,R.id.goods_img3,R.id.goods_img4})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_right:
                cancelApply();
                break;
            case R.id.goods_img1:
            case R.id.goods_img2:
            case R.id.goods_img3:
            case R.id.goods_img4:
                // Only slots with a small image get a tag, so a click on an empty slot finds null
                // and does nothing; the cast unboxes the stored Integer.
                if (view.getTag(view.getId()) != null)
                    showBigImage((int) view.getTag(view.getId()));
                break;
            default:
                break;
        }
    }

    private void showBigImage(int position) {
        Intent intent = new Intent(this, ImageViewerActivity.class);
        // The cast is needed because the field is declared as List. The extra is written by
        // serialization, so the ImgBean elements must be serializable as well.
        intent.putExtra("imageList", (Serializable) imgBeansBig);
        intent.putExtra("imageIndex", position);
        startActivity(intent);
    }

    private void cancelApply() {
        // When a button is pressed, the listener reads the dialog back from dialogView's tag, so
        // both buttons dismiss the same Dialog that is shown below.
        if (dialogView == null) {
            dialogView = DialogUtil.createConfirmDialog(this, "是否取消申请", "否", "是", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Dialog d = (Dialog) dialogView.getTag();
                    switch (v.getId()) {
                        case R.id.cancel_btn:
                            d.dismiss();
                            break;
                        case R.id.confirm_btn:
                            // The cancel request is sent before the dialog is dismissed; the
                            // screen stays open until the presenter calls cancelSuccess.
                            mPresenter.cancelApply(returnId);
                            d.dismiss();
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        Dialog d = (Dialog) dialogView.getTag();
        d.show();
    }

    /**
     * Called only when no feedback image exists; GONE rather than INVISIBLE means the three views
     * take no space.
     */
    private void hidImageLayout(){
        goodsImgLayout.setVisibility(View.GONE);
        imageTitleTxt.setVisibility(View.GONE);
        softwareLineView.setVisibility(View.GONE);
    }

    @Override
    public void cancelSuccess() {
        showToast("取消申请成功");
        setResult(RESULT_OK);
        finish();
    }
}
