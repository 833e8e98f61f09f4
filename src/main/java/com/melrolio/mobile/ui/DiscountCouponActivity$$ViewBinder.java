/*
 * Wires DiscountCouponActivity's views to its fields and click handler using ButterKnife's Finder.
 * bind looks up each required view by id in source and casts it into the matching target field. It
 * attaches debouncing click listeners to the two tab labels and the back button, and all three
 * call the single target.onClick(View). unbind clears the four view fields afterwards; the back
 * button has no field, so it is looked up only to receive a listener.
 */
package com.melrolio.mobile.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvotro.winetas.R;

public class DiscountCouponActivity$$ViewBinder<T extends com.melrolio.mobile.ui.DiscountCouponActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field or method for the error raised when a required view
    // is missing from source.
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.normal_coupon_txt, "field 'normalCouponTxt' and method 'onClick'");
    target.normalCouponTxt = finder.castView(view, R.id.normal_coupon_txt, "field 'normalCouponTxt'");
    // DebouncingOnClickListener drops rapid repeat clicks, and the clicked view is passed through
    // so onClick can switch on its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.other_coupon_txt, "field 'otherCouponTxt' and method 'onClick'");
    target.otherCouponTxt = finder.castView(view, R.id.other_coupon_txt, "field 'otherCouponTxt'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.discount_coupon_rcv, "field 'discountCouponRcv'");
    target.discountCouponRcv = finder.castView(view, R.id.discount_coupon_rcv, "field 'discountCouponRcv'");
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.titleText = null;
    target.normalCouponTxt = null;
    target.otherCouponTxt = null;
    target.discountCouponRcv = null;
  }
}
