/*
 * Finds the category-detail fragment's grid list and pull-to-refresh frame in an inflated view and
 * stores them in the fragment's fields. The fragment calls bind from onCreateView and unbind from
 * onDestroyView.
 */
package com.melrolio.mobile.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.jalvotro.winetas.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class ClassifyDetailFragment$$ViewBinder<T extends com.melrolio.mobile.fragment.ClassifyDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout has no view with this
    // id, so the layout must define both ids.
    view = finder.findRequiredView(source, R.id.recyclerview_classify_detail, "field 'recyclerviewClassifyDetail'");
    target.recyclerviewClassifyDetail = finder.castView(view, R.id.recyclerview_classify_detail, "field 'recyclerviewClassifyDetail'");
    view = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
  }

  @Override
  public void unbind(T target) {
    // Only the view references are cleared; the fragment's adapter and data stay as they are.
    target.recyclerviewClassifyDetail = null;
    target.ptrFrameLayout = null;
  }
}
