/*
 * Wires the coupon row's views into a NormalCouponViewHolder and releases them again. bind looks
 * up each id in source through the finder, casts the view to the field's type where the field is a
 * TextView, and stores it on the target. findRequiredView reports the quoted description if the id
 * is absent from the layout. The use button also gets a click listener that forwards to the
 * holder's onClick. unbind nulls each of the ten fields that bind assigns, so the holder no longer
 * refers to the row's views.
 */
package com.melrolio.mobile.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvotro.winetas.R;

public class DiscountCouponAdapter$NormalCouponViewHolder$$ViewBinder<T extends DiscountCouponAdapter.NormalCouponViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // couponContext, couponUserLayout and vLine are declared as plain View, so they are stored
    // straight from the lookup without castView.
    view = finder.findRequiredView(source, R.id.coupon_content, "field 'couponContext'");
    target.couponContext = view;
    view = finder.findRequiredView(source, R.id.coupon_name, "field 'couponName'");
    target.couponName = finder.castView(view, R.id.coupon_name, "field 'couponName'");
    view = finder.findRequiredView(source, R.id.is_use_txt, "field 'isUseTxt'");
    target.isUseTxt = finder.castView(view, R.id.is_use_txt, "field 'isUseTxt'");
    view = finder.findRequiredView(source, R.id.normal_coupon_txt, "field 'couponTxt'");
    target.couponTxt = finder.castView(view, R.id.normal_coupon_txt, "field 'couponTxt'");
    view = finder.findRequiredView(source, R.id.coupon_time_txt, "field 'couponTimeTxt'");
    target.couponTimeTxt = finder.castView(view, R.id.coupon_time_txt, "field 'couponTimeTxt'");
    view = finder.findRequiredView(source, R.id.residual_date_txt, "field 'residualDateTxt'");
    target.residualDateTxt = finder.castView(view, R.id.residual_date_txt, "field 'residualDateTxt'");
    // One lookup serves both the useTxt field and the onClick binding, so the description names
    // both.
    view = finder.findRequiredView(source, R.id.use_txt, "field 'useTxt' and method 'onClick'");
    target.useTxt = finder.castView(view, R.id.use_txt, "field 'useTxt'");
    // The debouncing listener drops a click that comes in right after one it accepted, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.coupon_user_layout, "field 'couponUserLayout'");
    target.couponUserLayout = view;
    view = finder.findRequiredView(source, R.id.use_detail_txt, "field 'useDetailTxt'");
    target.useDetailTxt = finder.castView(view, R.id.use_detail_txt, "field 'useDetailTxt'");
    view = finder.findRequiredView(source, R.id.line_coupon, "field 'vLine'");
    target.vLine = view;
  }

  @Override
  public void unbind(T target) {
    target.couponContext = null;
    target.couponName = null;
    target.isUseTxt = null;
    target.couponTxt = null;
    target.couponTimeTxt = null;
    target.residualDateTxt = null;
    target.useTxt = null;
    target.couponUserLayout = null;
    target.useDetailTxt = null;
    target.vLine = null;
  }
}
