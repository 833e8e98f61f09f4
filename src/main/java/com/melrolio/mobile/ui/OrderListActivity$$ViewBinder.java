/*
 * Binds the views of the OrderListActivity layout to the activity's fields and wires its click
 * handling, under ButterKnife's ViewBinder contract. bind looks up each required view by id in the
 * given source, casts it to the field's type and assigns it. Four views (cancel icon, commit
 * button, mask and back button) get a DebouncingOnClickListener that forwards to the activity's
 * single onClick. unbind nulls the same eleven fields so the activity stops holding the views, and
 * leaves the listeners on them.
 */
package com.melrolio.mobile.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvotro.winetas.R;

public class OrderListActivity$$ViewBinder<T extends OrderListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from the source, so the layout must contain every
   * id listed here. The quoted text names the field or method in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_text, "field 'commonTitleText'");
    target.commonTitleText = finder.castView(view, R.id.title_text, "field 'commonTitleText'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = view;
    view = finder.findRequiredView(source, R.id.order_list_rcv, "field 'orderListRcv'");
    target.orderListRcv = finder.castView(view, R.id.order_list_rcv, "field 'orderListRcv'");
    view = finder.findRequiredView(source, R.id.head_tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.head_tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
    view = finder.findRequiredView(source, R.id.bottom_cancel_panel, "field 'bottomCancelPanel'");
    target.bottomCancelPanel = finder.castView(view, R.id.bottom_cancel_panel, "field 'bottomCancelPanel'");
    view = finder.findRequiredView(source, R.id.cancel_icon, "field 'cancelIcon' and method 'onClick'");
    target.cancelIcon = finder.castView(view, R.id.cancel_icon, "field 'cancelIcon'");
    // The debouncing listener ignores further taps until the previous click has been dispatched,
    // so a quick double tap calls onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.reason_rdg, "field 'reasonRdg'");
    target.reasonRdg = finder.castView(view, R.id.reason_rdg, "field 'reasonRdg'");
    view = finder.findRequiredView(source, R.id.commit_btn, "field 'commitBtn' and method 'onClick'");
    target.commitBtn = finder.castView(view, R.id.commit_btn, "field 'commitBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mask_view, "field 'maskView' and method 'onClick'");
    // No castView here because the field is a plain View.
    target.maskView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_order_empty, "field 'tvOrderEmpty'");
    target.tvOrderEmpty = finder.castView(view, R.id.tv_order_empty, "field 'tvOrderEmpty'");
    // The back button has only a click handler and no field, which is why unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only fields are cleared; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.commonTitleText = null;
    target.emptyLayout = null;
    target.orderListRcv = null;
    target.tabLayout = null;
    target.ptrFrameLayout = null;
    target.bottomCancelPanel = null;
    target.cancelIcon = null;
    target.reasonRdg = null;
    target.commitBtn = null;
    target.maskView = null;
    target.tvOrderEmpty = null;
  }
}
