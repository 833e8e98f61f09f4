/*
 * ButterKnife binding for MyFavoriteActivity. bind looks up each required view by id in the source
 * and casts it into the matching package-visible field of the target, then wires the back and home
 * buttons to the target's onViewClicked through a debouncing listener. unbind clears the three
 * view fields. The description strings name the field or method that needs the view, and
 * ButterKnife uses them in its error if that id is absent.
 */
package com.melrolio.mobile;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melrolio.mobile.widget.ptr.PtrFrameLayout;
import com.jalvotro.winetas.R;

public class MyFavoriteActivity$$ViewBinder<T extends MyFavoriteActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.favorite_empty, "field 'favoriteEmptyLayout'");
    target.favoriteEmptyLayout = finder.castView(view, R.id.favorite_empty, "field 'favoriteEmptyLayout'");
    view = finder.findRequiredView(source, R.id.product_list, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.product_list, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
    // Both click views share onViewClicked, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.favorite_index_btn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Click listeners set in bind stay in place here; only the field references are dropped.
    target.favoriteEmptyLayout = null;
    target.recyclerView = null;
    target.ptrFrameLayout = null;
  }
}
