/*
 * Wires SecurityAccountActivity's views and clicks: each required view is looked up in source,
 * cast and stored in its field, and the views listed for onClick get a listener that forwards to
 * target.onClick. bind must run before the activity touches any of these fields, and unbind clears
 * the stored fields again.
 */
package com.melrolio.mobile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvotro.winetas.R;

public class SecurityAccountActivity$$ViewBinder<T extends com.melrolio.mobile.SecurityAccountActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up each view by id in source through finder. A view missing from the layout, or of the
   * wrong type, makes findRequiredView or castView fail with the quoted description, so a layout
   * change that drops an id breaks binding here.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back arrow is both stored in titleBack and clickable, so this one view gets a field and
    // a listener.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    // DebouncingOnClickListener drops further clicks until the main thread runs again, so a quick
    // double tap calls onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // Every listener in this method calls the same target.onClick, which tells the views
          // apart by getId().
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.logout_txv, "field 'logoutTxv' and method 'onClick'");
    target.logoutTxv = finder.castView(view, R.id.logout_txv, "field 'logoutTxv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_phone_text, "field 'tv_phone_text'");
    target.tv_phone_text = finder.castView(view, R.id.tv_phone_text, "field 'tv_phone_text'");
    // These rows are only clickable, so no field is assigned; their views are reached only through
    // the listener argument.
    view = finder.findRequiredView(source, R.id.ll_change_phone_number, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_forgot_pay_password, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_change_login_password, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_change_pay_password, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_pay_price_no_password, "method 'onClick'");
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

  /**
   * Nulls only the six fields that bind assigned; the click-only rows have no field to clear, and
   * their listeners stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.titleBack = null;
    target.titleText = null;
    target.tvPhone = null;
    target.tvPrice = null;
    target.logoutTxv = null;
    target.tv_phone_text = null;
  }
}
