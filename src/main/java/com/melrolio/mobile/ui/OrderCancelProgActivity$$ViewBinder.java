/*
 * Connects the activity's view fields and back-button handler to its inflated layout. bind looks
 * up each required view by id, casts it into the target's field, and attaches a debounced click
 * listener that forwards to onViewClicked. unbind clears the two stored view fields.
 */
package com.melrolio.mobile.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvotro.winetas.R;

public class OrderCancelProgActivity$$ViewBinder<T extends com.melrolio.mobile.ui.OrderCancelProgActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.context_layout, "field 'contextLayout'");
    target.contextLayout = finder.castView(view, R.id.context_layout, "field 'contextLayout'");
    // The back view is looked up only to attach its listener and is not stored, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.titleText = null;
    target.contextLayout = null;
  }
}
