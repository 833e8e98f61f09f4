/*
 * Wires MyWalletActivity's views after its layout is set. bind looks up each required view id in
 * source, casts it into the matching field of target and, for tv_right, bt_yellow and title_back,
 * adds a DebouncingOnClickListener that forwards taps to target.OnClick. unbind clears the five
 * view fields.
 */
package com.melrolio.mobile;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvotro.winetas.R;

public class MyWalletActivity$$ViewBinder<T extends MyWalletActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, quoting the description, if the id is absent from the layout, so
    // every id listed here must exist.
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'OnClick'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.bt_yellow, "field 'btYellow' and method 'OnClick'");
    target.btYellow = finder.castView(view, R.id.bt_yellow, "field 'btYellow'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    // title_back gets only a click listener; the activity keeps no field for it.
    view = finder.findRequiredView(source, R.id.title_back, "method 'OnClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
  }

  /**
   * Only the target's references are cleared; the listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.titleText = null;
    target.tvRight = null;
    target.titleBar = null;
    target.btYellow = null;
    target.tvPrice = null;
  }
}
