/*
 * Binds the bound view fields of GoodsActivity1 and sends their clicks to its single onClick,
 * using ButterKnife's Finder to look up each view id in source. Every lookup is required, so a
 * layout missing any of these ids makes bind throw, and fields after that point stay unset. Three
 * views (shareIcon, maskView, btnCart) get both a field and a click listener, a group of others
 * gets only a field, and the last ten ids get only a listener. unbind nulls the fields but leaves
 * the listeners attached.
 */
package com.melrolio.mobile;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvotro.winetas.R;

/**
 * ButterKnife finds this binder by the target class name plus the $$ViewBinder suffix, so it also
 * serves subclasses of GoodsActivity1.
 */
public class GoodsActivity1$$ViewBinder<T extends GoodsActivity1> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final so each anonymous listener below can capture it and forward the clicked view
   * to target.onClick, which then switches on the view id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string appears only in the error message thrown when the id is not found in
    // source.
    view = finder.findRequiredView(source, R.id.goodsWebView, "field 'webView'");
    // castView casts the found view to the field's declared type, so if the layout puts a
    // different widget type under this id, binding fails here with an error naming the field.
    target.webView = finder.castView(view, R.id.goodsWebView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.share_icon, "field 'shareIcon' and method 'onClick'");
    target.shareIcon = finder.castView(view, R.id.share_icon, "field 'shareIcon'");
    // The debouncing listener ignores a second click that arrives before the first one has
    // finished posting, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.spec_layout, "field 'specLayout'");
    target.specLayout = finder.castView(view, R.id.spec_layout, "field 'specLayout'");
    view = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
    view = finder.findRequiredView(source, R.id.hid_txt, "field 'hidTxt'");
    target.hidTxt = finder.castView(view, R.id.hid_txt, "field 'hidTxt'");
    view = finder.findRequiredView(source, R.id.bottom_sheet_layout, "field 'bottomSheetLayout'");
    target.bottomSheetLayout = finder.castView(view, R.id.bottom_sheet_layout, "field 'bottomSheetLayout'");
    view = finder.findRequiredView(source, R.id.mask_view, "field 'maskView' and method 'onClick'");
    // maskView is declared as a plain View, so no cast is needed.
    target.maskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_sheet_nested_scroll_view, "field 'bottomSheetNestedScrollView'");
    target.bottomSheetNestedScrollView = finder.castView(view, R.id.bottom_sheet_nested_scroll_view, "field 'bottomSheetNestedScrollView'");
    view = finder.findRequiredView(source, R.id.goods_price_txt, "field 'goodsPriceTxt'");
    target.goodsPriceTxt = finder.castView(view, R.id.goods_price_txt, "field 'goodsPriceTxt'");
    view = finder.findRequiredView(source, R.id.spec_txt, "field 'specTxt'");
    target.specTxt = finder.castView(view, R.id.spec_txt, "field 'specTxt'");
    view = finder.findRequiredView(source, R.id.goods_detail_bottom_cart_btn, "field 'btnCart' and method 'onClick'");
    target.btnCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.goods_img, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.goods_img, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.cart_single_product_et_num, "field 'productNumTxt'");
    target.productNumTxt = finder.castView(view, R.id.cart_single_product_et_num, "field 'productNumTxt'");
    view = finder.findRequiredView(source, R.id.store_txt, "field 'storeTxt'");
    target.storeTxt = finder.castView(view, R.id.store_txt, "field 'storeTxt'");
    view = finder.findRequiredView(source, R.id.collect_img, "field 'collectImg'");
    target.collectImg = finder.castView(view, R.id.collect_img, "field 'collectImg'");
    // From here on the views are kept by no field; only their listener holds a reference to
    // target.
    view = finder.findRequiredView(source, R.id.cart_single_product_num_reduce, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.close_img, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cart_single_product_num_add, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.goods_detail_bottom_collect_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.goods_detail_bottom_buy_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.goods_detail_bottom_add_to_cart_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.service_img, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_icon, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears exactly the fifteen fields that bind assigns; the click listeners stay on the views and
   * still reference target.
   */
  @Override public void unbind(T target) {
    target.webView = null;
    target.shareIcon = null;
    target.specLayout = null;
    target.ptrFrameLayout = null;
    target.hidTxt = null;
    target.bottomSheetLayout = null;
    target.maskView = null;
    target.bottomSheetNestedScrollView = null;
    target.goodsPriceTxt = null;
    target.specTxt = null;
    target.btnCart = null;
    target.imageView = null;
    target.productNumTxt = null;
    target.storeTxt = null;
    target.collectImg = null;
  }
}
