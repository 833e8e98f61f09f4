/*
 * Connects GiftH5Activity to its inflated layout. Each required view is looked up by id, cast to
 * the field's type and stored on the target, and the title_back view gets a debouncing listener
 * that calls target.back. unbind nulls the four view fields, but the back listener stays on its
 * view.
 */
package com.melrolio.mobile;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melrolio.mobile.widget.ptr.PtrFrameLayout;
import com.melrolio.mobile.widget.webView.YiPinWebView;
import com.jalvotro.winetas.R;

public class GiftH5Activity$$ViewBinder<T extends GiftH5Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only labels the field in the error raised when the id is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = finder.castView(view, R.id.web_view, "field 'webView'");
    view = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
    view = finder.findRequiredView(source, R.id.title_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.titleText = null;
    target.webView = null;
    target.ptrFrameLayout = null;
    target.view = null;
  }
}
