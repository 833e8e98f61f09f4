/*
 * Binds the title, pre-sale time and item container of one package block to a GoodsPackageView
 * holder, and nulls them on unbind. Every lookup is required and scoped to the package view passed
 * as source.
 */
package com.melrolio.mobile.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvotro.winetas.R;

public class OrderDetailsActivity$GoodsPackageView$$ViewBinder<T extends OrderDetailsActivity.GoodsPackageView> implements ButterKnife.ViewBinder<T> {
  /**
   * goodsItemContext is the container that later receives each goods row's root view.
   */
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.goods_item_context, "field 'goodsItemContext'");
    target.goodsItemContext = finder.castView(view, R.id.goods_item_context, "field 'goodsItemContext'");
    view = finder.findRequiredView(source, R.id.package_title_txt, "field 'packageTitleTxt'");
    target.packageTitleTxt = finder.castView(view, R.id.package_title_txt, "field 'packageTitleTxt'");
    view = finder.findRequiredView(source, R.id.pre_sale_time_txt, "field 'preSaleTimeTxt'");
    target.preSaleTimeTxt = finder.castView(view, R.id.pre_sale_time_txt, "field 'preSaleTimeTxt'");
  }

  /**
   * Clears the three fields; rows already added to goodsItemContext remain in the view tree.
   */
  public void unbind(T target) {
    target.goodsItemContext = null;
    target.packageTitleTxt = null;
    target.preSaleTimeTxt = null;
  }
}
