/*
 * Wires a GoodsItemHolder to its item layout. bind looks up six views by resource id, casts each
 * into the holder's field and attaches a click handler to the comment view; unbind clears the same
 * fields. ButterKnife.bind in the holder's constructor reaches bind, so every id must exist in the
 * inflated layout.
 */
package com.melrolio.mobile.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvotro.winetas.R;

public class OrderRecycleViewAdapter$GoodsItemHolder$$ViewBinder<T extends OrderRecycleViewAdapter.GoodsItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.goods_img, "field 'goodsImg'");
    target.goodsImg = finder.castView(view, R.id.goods_img, "field 'goodsImg'");
    view = finder.findRequiredView(source, R.id.goods_name_txt, "field 'nameTxt'");
    target.nameTxt = finder.castView(view, R.id.goods_name_txt, "field 'nameTxt'");
    view = finder.findRequiredView(source, R.id.goods_space_txt, "field 'spaceTxt'");
    target.spaceTxt = finder.castView(view, R.id.goods_space_txt, "field 'spaceTxt'");
    view = finder.findRequiredView(source, R.id.application_date_txt, "field 'priceTxt'");
    target.priceTxt = finder.castView(view, R.id.application_date_txt, "field 'priceTxt'");
    // The comment view is stored in commentTxt and also gets a debouncing listener that forwards
    // to the holder's onClick, so rapid repeat taps are dropped.
    view = finder.findRequiredView(source, R.id.comment_txt, "field 'commentTxt' and method 'onClick'");
    target.commentTxt = finder.castView(view, R.id.comment_txt, "field 'commentTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.goods_count_txt, "field 'countTxt'");
    target.countTxt = finder.castView(view, R.id.goods_count_txt, "field 'countTxt'");
  }

  /**
   * Nulls all six fields so the holder stops referencing the views.
   */
  @Override public void unbind(T target) {
    target.goodsImg = null;
    target.nameTxt = null;
    target.spaceTxt = null;
    target.priceTxt = null;
    target.commentTxt = null;
    target.countTxt = null;
  }
}
