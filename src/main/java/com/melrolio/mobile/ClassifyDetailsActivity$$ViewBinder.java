/*
 * Fills ClassifyDetailsActivity's four annotated fields once its layout is set. bind looks up each
 * id in source, casts the view into the matching field on target and routes clicks on the back
 * view to target.back, and unbind nulls the same four fields. Every lookup is required, so
 * ButterKnife rejects a layout that lacks any of these ids instead of leaving a field null.
 */
package com.melrolio.mobile;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvotro.winetas.R;

public class ClassifyDetailsActivity$$ViewBinder<T extends ClassifyDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'back'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    // The listener is debounced, and because target is captured as final, clicks reach the same
    // activity instance that was bound.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.head_tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.head_tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.vp_detail, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp_detail, "field 'vp'");
  }

  /**
   * Only the fields are cleared; the click listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.titleBack = null;
    target.titleText = null;
    target.tabLayout = null;
    target.vp = null;
  }
}
