/*
 * Wires the favorite-goods row's views into a FavoriteProductAdapter.ViewHolder and releases them.
 * bind finds each required id in source, casts the TextView and ImageView fields, and stores
 * baseLineView as a plain View. The cancel button and the whole item area both get click listeners
 * that forward to the holder's onClick. unbind nulls the six stored fields.
 */
package com.melrolio.mobile.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvotro.winetas.R;

public class FavoriteProductAdapter$ViewHolder$$ViewBinder<T extends FavoriteProductAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.goods_img, "field 'goodsImg'");
    target.goodsImg = finder.castView(view, R.id.goods_img, "field 'goodsImg'");
    // Cancel is both a field and a click target, so one lookup serves both.
    view = finder.findRequiredView(source, R.id.cancel_favorite, "field 'cancelFavorite' and method 'onClick'");
    target.cancelFavorite = finder.castView(view, R.id.cancel_favorite, "field 'cancelFavorite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.goods_name_txt, "field 'goodsNameTxt'");
    target.goodsNameTxt = finder.castView(view, R.id.goods_name_txt, "field 'goodsNameTxt'");
    view = finder.findRequiredView(source, R.id.space_txt, "field 'spaceTxt'");
    target.spaceTxt = finder.castView(view, R.id.space_txt, "field 'spaceTxt'");
    view = finder.findRequiredView(source, R.id.goods_slogan, "field 'goodsSlogan'");
    target.goodsSlogan = finder.castView(view, R.id.goods_slogan, "field 'goodsSlogan'");
    view = finder.findRequiredView(source, R.id.base_line_view, "field 'baseLineView'");
    target.baseLineView = view;
    // The item area is looked up only for its click binding and is never stored, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.item_context_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.goodsImg = null;
    target.cancelFavorite = null;
    target.goodsNameTxt = null;
    target.spaceTxt = null;
    target.goodsSlogan = null;
    target.baseLineView = null;
  }
}
