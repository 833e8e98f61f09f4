package com.melrolio.mobile.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvotro.winetas.R;

/**
 * Binder for HomeFragment. The three click targets share one onClick method that switches on the
 * view id.
 */
public class HomeFragment$$ViewBinder<T extends com.melrolio.mobile.fragment.HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.homeWebView, "field 'webView'");
    target.webView = finder.castView(view, R.id.homeWebView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
    view = finder.findRequiredView(source, R.id.v_message, "field 'v_Message'");
    // No cast is needed because the field is a plain View.
    target.v_Message = view;
    view = finder.findRequiredView(source, R.id.ll_scan, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_message, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // ll_search is both clickable here and looked up by hand in onCreateView.
    view = finder.findRequiredView(source, R.id.ll_search, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * llSearch is not cleared here because it is not a bound field.
   */
  @Override public void unbind(T target) {
    target.webView = null;
    target.ptrFrameLayout = null;
    target.v_Message = null;
  }
}
