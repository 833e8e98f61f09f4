/*
 * Binds the seven views of one goods row inside an order package to a GoodsInfoView holder, and
 * nulls them again on unbind. Each view is a required lookup by id, cast to the field's type.
 */
package com.melrolio.mobile.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvotro.winetas.R;

/**
 * The holder calls this binder with its own inflated row as source, so lookups search only that
 * row.
 */
public class OrderDetailsActivity$GoodsInfoView$$ViewBinder<T extends OrderDetailsActivity.GoodsInfoView> implements ButterKnife.ViewBinder<T> {
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.goods_img, "field 'goodsImg'");
    target.goodsImg = finder.castView(view, R.id.goods_img, "field 'goodsImg'");
    view = finder.findRequiredView(source, R.id.pre_sale_txt, "field 'preSaleTxt'");
    target.preSaleTxt = finder.castView(view, R.id.pre_sale_txt, "field 'preSaleTxt'");
    view = finder.findRequiredView(source, R.id.goods_name_txt, "field 'goodsNameTxt'");
    target.goodsNameTxt = finder.castView(view, R.id.goods_name_txt, "field 'goodsNameTxt'");
    // Field names differ from the ids: goods_application_num_txt fills goodsSpecificationTxt and
    // application_date_txt fills goodsPriceTxt, which is what GoodsInfoView.initView writes the
    // specs and price into.
    view = finder.findRequiredView(source, R.id.goods_application_num_txt, "field 'goodsSpecificationTxt'");
    target.goodsSpecificationTxt = finder.castView(view, R.id.goods_application_num_txt, "field 'goodsSpecificationTxt'");
    view = finder.findRequiredView(source, R.id.application_date_txt, "field 'goodsPriceTxt'");
    target.goodsPriceTxt = finder.castView(view, R.id.application_date_txt, "field 'goodsPriceTxt'");
    view = finder.findRequiredView(source, R.id.goods_count_txt, "field 'goodsCountTxt'");
    target.goodsCountTxt = finder.castView(view, R.id.goods_count_txt, "field 'goodsCountTxt'");
    view = finder.findRequiredView(source, R.id.software_line, "field 'softwareLine'");
    // softwareLine is a plain View, so no cast is needed; initView hides it on the last row of a
    // package.
    target.softwareLine = view;
  }

  /**
   * Only the holder's fields are cleared; the row view itself stays referenced through
   * contextView.
   */
  public void unbind(T target) {
    target.goodsImg = null;
    target.preSaleTxt = null;
    target.goodsNameTxt = null;
    target.goodsSpecificationTxt = null;
    target.goodsPriceTxt = null;
    target.goodsCountTxt = null;
    target.softwareLine = null;
  }
}
