/*
 * Wires SettingActivity's views and clicks: five views are stored in fields, and the back arrow
 * plus three rows get listeners that call target.onClick. Both layout modes of the activity need
 * every one of these ids present, because each lookup is required.
 */
package com.melrolio.mobile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvotro.winetas.R;

public class SettingActivity$$ViewBinder<T extends com.melrolio.mobile.SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id, or a view of the wrong type, makes the lookup or cast fail with the quoted
    // description.
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    // The debouncing listener ignores repeat clicks until the main thread runs again.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_setting, "field 'llSetting'");
    target.llSetting = finder.castView(view, R.id.ll_setting, "field 'llSetting'");
    view = finder.findRequiredView(source, R.id.ll_mcy, "field 'llMcy'");
    target.llMcy = finder.castView(view, R.id.ll_mcy, "field 'llMcy'");
    view = finder.findRequiredView(source, R.id.tv_vision, "field 'tvVision'");
    target.tvVision = finder.castView(view, R.id.tv_vision, "field 'tvVision'");
    // The about, share and logout rows are click-only, so they get listeners but no field.
    view = finder.findRequiredView(source, R.id.ll_about_us, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_share_app, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.logout_txv, "method 'onClick'");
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
   * Clears only the fields set in bind; click-only rows keep their listeners.
   */
  @Override
  public void unbind(T target) {
    target.titleText = null;
    target.titleBack = null;
    target.llSetting = null;
    target.llMcy = null;
    target.tvVision = null;
  }
}
