/*
 * Fills an OrderViewHolder's annotated fields from its order row layout and clears them again.
 * bind fetches each view by resource id with findRequiredView, which fails with the given field
 * description if the layout lacks the id, then casts it to the field's type; unbind sets those
 * same fields to null. The holder's constructor calls ButterKnife.bind before it copies the four
 * image and four pre-sale fields into arrays and adds click listeners, so all of them must be set
 * by the time bind returns.
 */
package com.melrolio.mobile.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvotro.winetas.R;

public class OrderRecycleViewAdapter$OrderViewHolder$$ViewBinder<T extends OrderRecycleViewAdapter.OrderViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per holder from its constructor with the row's root view as source; lookup order has
   * no effect because each field gets its own id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_number, "field 'orderNumber'");
    target.orderNumber = finder.castView(view, R.id.order_number, "field 'orderNumber'");
    view = finder.findRequiredView(source, R.id.order_status, "field 'orderStatus'");
    target.orderStatus = finder.castView(view, R.id.order_status, "field 'orderStatus'");
    // These four ids also appear in the GoodsItemHolder binder; each holder resolves them inside
    // its own inflated layout, so the lookups never cross rows.
    view = finder.findRequiredView(source, R.id.goods_name_txt, "field 'goodsNameTxt'");
    target.goodsNameTxt = finder.castView(view, R.id.goods_name_txt, "field 'goodsNameTxt'");
    view = finder.findRequiredView(source, R.id.goods_space_txt, "field 'goodsSpaceTxt'");
    target.goodsSpaceTxt = finder.castView(view, R.id.goods_space_txt, "field 'goodsSpaceTxt'");
    view = finder.findRequiredView(source, R.id.application_date_txt, "field 'goodsPriceTxt'");
    target.goodsPriceTxt = finder.castView(view, R.id.application_date_txt, "field 'goodsPriceTxt'");
    view = finder.findRequiredView(source, R.id.goods_count_txt, "field 'goodsCountTxt'");
    target.goodsCountTxt = finder.castView(view, R.id.goods_count_txt, "field 'goodsCountTxt'");
    view = finder.findRequiredView(source, R.id.goods_info_layout, "field 'goodsInfoLayout'");
    target.goodsInfoLayout = finder.castView(view, R.id.goods_info_layout, "field 'goodsInfoLayout'");
    // The four image ids map in order to goodsImg1 through goodsImg4; the holder indexes them 0 to
    // 3, so swapping ids here would put images in the wrong slots.
    view = finder.findRequiredView(source, R.id.goods_img, "field 'goodsImg1'");
    target.goodsImg1 = finder.castView(view, R.id.goods_img, "field 'goodsImg1'");
    view = finder.findRequiredView(source, R.id.goods_img2, "field 'goodsImg2'");
    target.goodsImg2 = finder.castView(view, R.id.goods_img2, "field 'goodsImg2'");
    view = finder.findRequiredView(source, R.id.goods_img3, "field 'goodsImg3'");
    target.goodsImg3 = finder.castView(view, R.id.goods_img3, "field 'goodsImg3'");
    view = finder.findRequiredView(source, R.id.goods_img4, "field 'goodsImg4'");
    target.goodsImg4 = finder.castView(view, R.id.goods_img4, "field 'goodsImg4'");
    // Pre-sale labels follow the same 1 to 4 order, pairing label i with image i in the holder's
    // arrays.
    view = finder.findRequiredView(source, R.id.pre_sale_txt1, "field 'preSaleTxt1'");
    target.preSaleTxt1 = finder.castView(view, R.id.pre_sale_txt1, "field 'preSaleTxt1'");
    view = finder.findRequiredView(source, R.id.pre_sale_txt2, "field 'preSaleTxt2'");
    target.preSaleTxt2 = finder.castView(view, R.id.pre_sale_txt2, "field 'preSaleTxt2'");
    view = finder.findRequiredView(source, R.id.pre_sale_txt3, "field 'preSaleTxt3'");
    target.preSaleTxt3 = finder.castView(view, R.id.pre_sale_txt3, "field 'preSaleTxt3'");
    view = finder.findRequiredView(source, R.id.pre_sale_txt4, "field 'preSaleTxt4'");
    target.preSaleTxt4 = finder.castView(view, R.id.pre_sale_txt4, "field 'preSaleTxt4'");
    // The field is typed as a plain View, so the found view is assigned without castView; the same
    // holds for goodsItemLayout and bottomLayout.
    view = finder.findRequiredView(source, R.id.goods_img_layout, "field 'goodsImgLayout'");
    target.goodsImgLayout = view;
    view = finder.findRequiredView(source, R.id.goods_amount_txt, "field 'goodsAmountTxt'");
    target.goodsAmountTxt = finder.castView(view, R.id.goods_amount_txt, "field 'goodsAmountTxt'");
    view = finder.findRequiredView(source, R.id.product_count_txt, "field 'productCountTxt'");
    target.productCountTxt = finder.castView(view, R.id.product_count_txt, "field 'productCountTxt'");
    view = finder.findRequiredView(source, R.id.goods_item_layout, "field 'goodsItemLayout'");
    target.goodsItemLayout = view;
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");
    target.bottomLayout = view;
    view = finder.findRequiredView(source, R.id.pay_time_lab_txt, "field 'payTimeLabTxt'");
    target.payTimeLabTxt = finder.castView(view, R.id.pay_time_lab_txt, "field 'payTimeLabTxt'");
    view = finder.findRequiredView(source, R.id.pay_time_txt, "field 'payTimeTxt'");
    target.payTimeTxt = finder.castView(view, R.id.pay_time_txt, "field 'payTimeTxt'");
    // The three bottom buttons are looked up in reverse order, which is harmless; the holder
    // attaches its own click listener to each after binding.
    view = finder.findRequiredView(source, R.id.bottom_btn_txt3, "field 'bottomBtnTxt3'");
    target.bottomBtnTxt3 = finder.castView(view, R.id.bottom_btn_txt3, "field 'bottomBtnTxt3'");
    view = finder.findRequiredView(source, R.id.bottom_btn_txt2, "field 'bottomBtnTxt2'");
    target.bottomBtnTxt2 = finder.castView(view, R.id.bottom_btn_txt2, "field 'bottomBtnTxt2'");
    view = finder.findRequiredView(source, R.id.bottom_btn_txt1, "field 'bottomBtnTxt1'");
    target.bottomBtnTxt1 = finder.castView(view, R.id.bottom_btn_txt1, "field 'bottomBtnTxt1'");
  }

  /**
   * Clears all 25 fields that bind set; the holder's goodsImg and preSaleTxts arrays are not
   * touched and still hold the views.
   */
  @Override public void unbind(T target) {
    target.orderNumber = null;
    target.orderStatus = null;
    target.goodsNameTxt = null;
    target.goodsSpaceTxt = null;
    target.goodsPriceTxt = null;
    target.goodsCountTxt = null;
    target.goodsInfoLayout = null;
    target.goodsImg1 = null;
    target.goodsImg2 = null;
    target.goodsImg3 = null;
    target.goodsImg4 = null;
    target.preSaleTxt1 = null;
    target.preSaleTxt2 = null;
    target.preSaleTxt3 = null;
    target.preSaleTxt4 = null;
    target.goodsImgLayout = null;
    target.goodsAmountTxt = null;
    target.productCountTxt = null;
    target.goodsItemLayout = null;
    target.bottomLayout = null;
    target.payTimeLabTxt = null;
    target.payTimeTxt = null;
    target.bottomBtnTxt3 = null;
    target.bottomBtnTxt2 = null;
    target.bottomBtnTxt1 = null;
  }
}
