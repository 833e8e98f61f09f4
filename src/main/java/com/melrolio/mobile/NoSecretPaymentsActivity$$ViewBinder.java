package com.melrolio.mobile;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvotro.winetas.R;

public class NoSecretPaymentsActivity$$ViewBinder<T extends com.melrolio.mobile.NoSecretPaymentsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method this view serves, and it appears in the
    // error raised when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    // DebouncingOnClickListener ignores rapid repeat taps before calling doClick, so onClick fires
    // once per burst.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.tb, "field 'tb'");
    target.tb = finder.castView(view, R.id.tb, "field 'tb'");
    view = finder.findRequiredView(source, R.id.tv_amount_price, "field 'tvAmountPrice'");
    target.tvAmountPrice = finder.castView(view, R.id.tv_amount_price, "field 'tvAmountPrice'");
    view = finder.findRequiredView(source, R.id.tv_no_secret_text, "field 'tvNoSecretText'");
    target.tvNoSecretText = finder.castView(view, R.id.tv_no_secret_text, "field 'tvNoSecretText'");
    // The two rows below have no field and are looked up just to attach the click handler, which
    // is why unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ll_pay_switch, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_price, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are nulled; the click listeners set in bind stay attached to the
    // views.
    target.titleBack = null;
    target.titleText = null;
    target.tb = null;
    target.tvAmountPrice = null;
    target.tvNoSecretText = null;
  }
}
