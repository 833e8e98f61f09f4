/*
 * Connects ExchangeOrderDetailsActivity's view fields to the views of its inflated layout, and
 * sends clicks on five of those views to the activity's one onClick method. bind looks up each id
 * in source, casts the view to the field's type and stores it on the target. Where a click method
 * is declared, it also attaches a debouncing click listener. unbind sets back to null every field
 * that bind assigned. The ids and field types here must match the activity's @Bind and @OnClick
 * annotations, and bind can succeed only once the layout's views exist in source.
 */
package com.melrolio.mobile.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvotro.winetas.R;

public class ExchangeOrderDetailsActivity$$ViewBinder<T extends ExchangeOrderDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the lookups in annotation order and stops at the first missing or mistyped view, because
   * findRequiredView and castView fail with an error that quotes the description string. Fields
   * after that view stay unset. The one local view is reused for every lookup, and the listeners
   * capture target rather than view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.apply_number_txt, "field 'applyNumberTxt'");
    target.applyNumberTxt = finder.castView(view, R.id.apply_number_txt, "field 'applyNumberTxt'");
    view = finder.findRequiredView(source, R.id.order_number_txt, "field 'orderNumberTxt'");
    target.orderNumberTxt = finder.castView(view, R.id.order_number_txt, "field 'orderNumberTxt'");
    view = finder.findRequiredView(source, R.id.apply_time_txt, "field 'applyTimeTxt'");
    target.applyTimeTxt = finder.castView(view, R.id.apply_time_txt, "field 'applyTimeTxt'");
    view = finder.findRequiredView(source, R.id.goods_img, "field 'goodsImg'");
    target.goodsImg = finder.castView(view, R.id.goods_img, "field 'goodsImg'");
    view = finder.findRequiredView(source, R.id.goods_name_txt, "field 'goodsNameTxt'");
    target.goodsNameTxt = finder.castView(view, R.id.goods_name_txt, "field 'goodsNameTxt'");
    view = finder.findRequiredView(source, R.id.goods_spec_txt, "field 'goodsSpecTxt'");
    target.goodsSpecTxt = finder.castView(view, R.id.goods_spec_txt, "field 'goodsSpecTxt'");
    // The view with id application_date_txt is what fills goodsPriceTxt. The description names the
    // field, not the id, matching the activity's @Bind on that field.
    view = finder.findRequiredView(source, R.id.application_date_txt, "field 'goodsPriceTxt'");
    target.goodsPriceTxt = finder.castView(view, R.id.application_date_txt, "field 'goodsPriceTxt'");
    view = finder.findRequiredView(source, R.id.services_type, "field 'servicesType'");
    target.servicesType = finder.castView(view, R.id.services_type, "field 'servicesType'");
    view = finder.findRequiredView(source, R.id.goods_count_txt, "field 'goodsCountTxt'");
    target.goodsCountTxt = finder.castView(view, R.id.goods_count_txt, "field 'goodsCountTxt'");
    view = finder.findRequiredView(source, R.id.reason_txt, "field 'reasonTxt'");
    target.reasonTxt = finder.castView(view, R.id.reason_txt, "field 'reasonTxt'");
    view = finder.findRequiredView(source, R.id.details_txt, "field 'detailsTxt'");
    target.detailsTxt = finder.castView(view, R.id.details_txt, "field 'detailsTxt'");
    view = finder.findRequiredView(source, R.id.goods_img1, "field 'goodsImg1' and method 'onClick'");
    target.goodsImg1 = finder.castView(view, R.id.goods_img1, "field 'goodsImg1'");
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick. doClick hands
    // the clicked view to the activity, whose switch on the view id tells the thumbnails apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.goods_img2, "field 'goodsImg2' and method 'onClick'");
    target.goodsImg2 = finder.castView(view, R.id.goods_img2, "field 'goodsImg2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.goods_img3, "field 'goodsImg3' and method 'onClick'");
    target.goodsImg3 = finder.castView(view, R.id.goods_img3, "field 'goodsImg3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.goods_img4, "field 'goodsImg4' and method 'onClick'");
    target.goodsImg4 = finder.castView(view, R.id.goods_img4, "field 'goodsImg4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.user_name_txt, "field 'userNameTxt'");
    target.userNameTxt = finder.castView(view, R.id.user_name_txt, "field 'userNameTxt'");
    view = finder.findRequiredView(source, R.id.user_phone_txt, "field 'userPhoneTxt'");
    target.userPhoneTxt = finder.castView(view, R.id.user_phone_txt, "field 'userPhoneTxt'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These three fields are declared as plain View, so the found view is assigned directly with
    // no castView step.
    view = finder.findRequiredView(source, R.id.goods_img_layout, "field 'goodsImgLayout'");
    target.goodsImgLayout = view;
    view = finder.findRequiredView(source, R.id.image_title_txt, "field 'imageTitleTxt'");
    target.imageTitleTxt = view;
    view = finder.findRequiredView(source, R.id.software_line_view, "field 'softwareLineView'");
    target.softwareLineView = view;
    // title_back has only a click method and no field, so it gets a listener but is neither stored
    // by bind nor cleared by unbind.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears only the field references; the click listeners set in bind stay on their views and
   * still point at target.
   */
  @Override public void unbind(T target) {
    target.titleText = null;
    target.applyNumberTxt = null;
    target.orderNumberTxt = null;
    target.applyTimeTxt = null;
    target.goodsImg = null;
    target.goodsNameTxt = null;
    target.goodsSpecTxt = null;
    target.goodsPriceTxt = null;
    target.servicesType = null;
    target.goodsCountTxt = null;
    target.reasonTxt = null;
    target.detailsTxt = null;
    target.goodsImg1 = null;
    target.goodsImg2 = null;
    target.goodsImg3 = null;
    target.goodsImg4 = null;
    target.userNameTxt = null;
    target.userPhoneTxt = null;
    target.tvRight = null;
    target.goodsImgLayout = null;
    target.imageTitleTxt = null;
    target.softwareLineView = null;
  }
}
