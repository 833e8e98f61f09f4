/*
 * Fills the view fields of LogisticsInfoActivity from a source and wires its back button. bind
 * looks up each required view by resource id, casts it to the type of the target field and stores
 * it there. It then attaches a debouncing click listener to the back button that forwards to
 * target.onClick. unbind sets the six view fields back to null but leaves the click listener
 * attached to the back view.
 */
package com.melrolio.mobile.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvotro.winetas.R;

public class LogisticsInfoActivity$$ViewBinder<T extends com.melrolio.mobile.ui.LogisticsInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails and reports the quoted description if the id is absent from the
    // source, so a layout missing any of these ids cannot be bound.
    view = finder.findRequiredView(source, R.id.title_text, "field 'commonTitleText'");
    // castView converts the found view to the declared type of the field, such as TextView or
    // ImageView.
    target.commonTitleText = finder.castView(view, R.id.title_text, "field 'commonTitleText'");
    view = finder.findRequiredView(source, R.id.goods_img, "field 'goodsImg'");
    target.goodsImg = finder.castView(view, R.id.goods_img, "field 'goodsImg'");
    view = finder.findRequiredView(source, R.id.express_name, "field 'expressName'");
    target.expressName = finder.castView(view, R.id.express_name, "field 'expressName'");
    view = finder.findRequiredView(source, R.id.express_number, "field 'expressNumber'");
    target.expressNumber = finder.castView(view, R.id.express_number, "field 'expressNumber'");
    view = finder.findRequiredView(source, R.id.goods_count_txt, "field 'goodsCountTxt'");
    target.goodsCountTxt = finder.castView(view, R.id.goods_count_txt, "field 'goodsCountTxt'");
    view = finder.findRequiredView(source, R.id.express_log_layout, "field 'expressLogLayout'");
    target.expressLogLayout = finder.castView(view, R.id.express_log_layout, "field 'expressLogLayout'");
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    // The debouncing listener drops clicks that arrive before the previous one is handled, so a
    // double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared here; the views and the back listener themselves are
   * left unchanged.
   */
  @Override public void unbind(T target) {
    target.commonTitleText = null;
    target.goodsImg = null;
    target.expressName = null;
    target.expressNumber = null;
    target.goodsCountTxt = null;
    target.expressLogLayout = null;
  }
}
