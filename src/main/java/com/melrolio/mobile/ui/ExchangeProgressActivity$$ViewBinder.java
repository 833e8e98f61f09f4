/*
 * Connects an ExchangeProgressActivity to its layout. bind looks up the title text and the log
 * container by id and stores them on the target, then sends clicks on the back button to the
 * target's onClick. unbind clears the two stored fields.
 */
package com.melrolio.mobile.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvotro.winetas.R;
import com.zhy.autolayout.AutoLinearLayout;

public class ExchangeProgressActivity$$ViewBinder<T extends ExchangeProgressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing, so binding stops
    // at the first absent view.
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.title_text, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.return_info_layout, "field 'returnInfoLayout'");
    target.returnInfoLayout = finder.castView(view, R.id.return_info_layout, "field 'returnInfoLayout'");
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the two fields are cleared; the click listener stays attached to the back button view.
   */
  @Override public void unbind(T target) {
    target.titleTxt = null;
    target.returnInfoLayout = null;
  }
}
