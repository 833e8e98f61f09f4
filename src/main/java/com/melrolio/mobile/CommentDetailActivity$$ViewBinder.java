/*
 * Fills CommentDetailActivity's five annotated fields from its layout. bind finds each id in
 * source, casts the view into the field on target and sends clicks on the back view to
 * target.onClick, and unbind nulls the fields again. Every lookup is required, so the layout must
 * contain all five ids, including the pager vp_comment_detail and the container activity_comment2.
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
import com.zhy.autolayout.AutoLinearLayout;

public class CommentDetailActivity$$ViewBinder<T extends CommentDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    // The debounced listener calls onClick on the captured target, so clicks always reach the
    // instance that was bound.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.head_tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.head_tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.vp_comment_detail, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp_comment_detail, "field 'vp'");
    view = finder.findRequiredView(source, R.id.activity_comment2, "field 'activityComment2'");
    target.activityComment2 = finder.castView(view, R.id.activity_comment2, "field 'activityComment2'");
  }

  /**
   * Only the five fields are cleared; the back view keeps its click listener.
   */
  @Override public void unbind(T target) {
    target.titleBack = null;
    target.titleText = null;
    target.tabLayout = null;
    target.vp = null;
    target.activityComment2 = null;
  }
}
