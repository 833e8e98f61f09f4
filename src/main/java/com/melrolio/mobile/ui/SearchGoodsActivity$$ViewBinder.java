/*
 * Binds SearchGoodsActivity's search page views to its fields and sends clicks on the three sort
 * controls to its onClick. bind looks up each view in source by id, raises an error that quotes
 * the field description if a required view is absent, then casts and assigns it. unbind clears the
 * same eleven fields, so the target no longer holds the views.
 */
package com.melrolio.mobile.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvotro.winetas.R;

public class SearchGoodsActivity$$ViewBinder<T extends SearchGoodsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final so that the anonymous click listeners below can capture it.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_view, "field 'searchView'");
    target.searchView = finder.castView(view, R.id.search_view, "field 'searchView'");
    view = finder.findRequiredView(source, R.id.search_goods_list, "field 'searchGoodsList'");
    target.searchGoodsList = finder.castView(view, R.id.search_goods_list, "field 'searchGoodsList'");
    view = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'ptrLayout'");
    target.ptrLayout = finder.castView(view, R.id.ptr_frame_layout, "field 'ptrLayout'");
    view = finder.findRequiredView(source, R.id.search_result_layout, "field 'searchResultLayout'");
    target.searchResultLayout = finder.castView(view, R.id.search_result_layout, "field 'searchResultLayout'");
    // This description names both the field and the onClick method because the view serves both
    // purposes; the same view is then given the click listener.
    view = finder.findRequiredView(source, R.id.composite_sort_txt, "field 'compositeSortTxt' and method 'onClick'");
    target.compositeSortTxt = finder.castView(view, R.id.composite_sort_txt, "field 'compositeSortTxt'");
    // ButterKnife's DebouncingOnClickListener ignores a repeat click that arrives before the first
    // one has been handled, so a quick double tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.price_txt, "field 'priceTxt'");
    target.priceTxt = finder.castView(view, R.id.price_txt, "field 'priceTxt'");
    // The price click is bound to this container, not to priceTxt above, which is only assigned.
    view = finder.findRequiredView(source, R.id.price_sort_txt, "field 'priceSortTxt' and method 'onClick'");
    target.priceSortTxt = finder.castView(view, R.id.price_sort_txt, "field 'priceSortTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.category_sort_txt, "field 'categorySortTxt' and method 'onClick'");
    target.categorySortTxt = finder.castView(view, R.id.category_sort_txt, "field 'categorySortTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_price_sort_icon, "field 'searchPriceSortIcon'");
    target.searchPriceSortIcon = finder.castView(view, R.id.search_price_sort_icon, "field 'searchPriceSortIcon'");
    // baseLineView and emptyLayout are declared as plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.base_line_view, "field 'baseLineView'");
    target.baseLineView = view;
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = view;
  }

  /**
   * Clears every field that bind set; the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.searchView = null;
    target.searchGoodsList = null;
    target.ptrLayout = null;
    target.searchResultLayout = null;
    target.compositeSortTxt = null;
    target.priceTxt = null;
    target.priceSortTxt = null;
    target.categorySortTxt = null;
    target.searchPriceSortIcon = null;
    target.baseLineView = null;
    target.emptyLayout = null;
  }
}
