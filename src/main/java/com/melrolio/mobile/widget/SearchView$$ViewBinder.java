/*
 * Connects a SearchView's annotated fields to the views in its inflated layout. Each required id
 * is looked up and cast into its field. The back image and the cancel text get debounced click
 * listeners that forward to the view's single onClick. unbind nulls every field bound here.
 */
package com.melrolio.mobile.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvotro.winetas.R;
import com.zhy.autolayout.AutoLinearLayout;

public class SearchView$$ViewBinder<T extends com.melrolio.mobile.widget.SearchView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent, so the layout must
    // contain all four views.
    view = finder.findRequiredView(source, R.id.search_back_img, "field 'searchBackImg' and method 'onClick'");
    target.searchBackImg = finder.castView(view, R.id.search_back_img, "field 'searchBackImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel_txt, "field 'cancelTxt' and method 'onClick'");
    target.cancelTxt = finder.castView(view, R.id.cancel_txt, "field 'cancelTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_edt, "field 'searchEdt'");
    target.searchEdt = finder.castView(view, R.id.search_edt, "field 'searchEdt'");
    view = finder.findRequiredView(source, R.id.search_tips_layout, "field 'searchTipsLayout'");
    target.searchTipsLayout = finder.castView(view, R.id.search_tips_layout, "field 'searchTipsLayout'");
  }

  /**
   * Clearing the fields leaves the click listeners set in bind on their views.
   */
  @Override public void unbind(T target) {
    target.searchBackImg = null;
    target.cancelTxt = null;
    target.searchEdt = null;
    target.searchTipsLayout = null;
  }
}
