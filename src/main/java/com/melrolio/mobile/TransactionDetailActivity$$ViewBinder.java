/*
 * Binds TransactionDetailActivity's views: bind looks up each required view by id, casts it to the
 * field's type and assigns it to the target's package-visible fields, then hooks the back button
 * to the target's OnClick. unbind clears the four field references.
 */
package com.melrolio.mobile;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melrolio.mobile.widget.ptr.PtrFrameLayout;
import com.jalvotro.winetas.R;

public class TransactionDetailActivity$$ViewBinder<T extends TransactionDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field or method in the error findRequiredView raises when
    // the id is not in the layout.
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.rv_transaction, "field 'rvTransaction'");
    target.rvTransaction = finder.castView(view, R.id.rv_transaction, "field 'rvTransaction'");
    view = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    view = finder.findRequiredView(source, R.id.title_back, "method 'OnClick'");
    // Debouncing drops taps that arrive in quick succession, so finish() is not triggered
    // repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listener stays on the back view.
    target.titleText = null;
    target.rvTransaction = null;
    target.ptrFrameLayout = null;
    target.llEmpty = null;
  }
}
