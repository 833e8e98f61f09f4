/*
 * Binds ExchangeListActivity's title, pull-to-refresh frame, list and empty placeholder into its
 * fields using ButterKnife's Finder, and routes back-button clicks to the target's no-argument
 * onClick. unbind nulls those four fields, while the back button only receives a listener.
 */
package com.melrolio.mobile.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvotro.winetas.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class ExchangeListActivity$$ViewBinder<T extends com.melrolio.mobile.ui.ExchangeListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
    view = finder.findRequiredView(source, R.id.exchange_rcv, "field 'exchangeRcv'");
    target.exchangeRcv = finder.castView(view, R.id.exchange_rcv, "field 'exchangeRcv'");
    // The empty placeholder is held as a plain View, so it is stored without castView.
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyView'");
    target.emptyView = view;
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    // The debouncing listener drops rapid repeat taps, so a quick double tap on back calls onClick
    // only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.titleText = null;
    target.ptrFrameLayout = null;
    target.exchangeRcv = null;
    target.emptyView = null;
  }
}
