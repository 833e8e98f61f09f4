/*
 * Binds the views of a SearchActivity layout to the activity's fields and wires its click
 * handlers. bind looks up each id through the finder, casts the view to the field's type and
 * stores it on the target. For four ids it also installs a listener that passes the click to
 * target.onClick. unbind clears the same thirteen fields, so bind must run before the fields are
 * used.
 */
package com.melrolio.mobile;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvotro.winetas.R;
import com.zhy.autolayout.AutoLinearLayout;

public class SearchActivity$$ViewBinder<T extends com.melrolio.mobile.SearchActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. The quoted description names the field or method, so
    // the error message says which one a missing required id was meant for.
    View view;
    view = finder.findRequiredView(source, R.id.ll_search_result_top, "field 'llSearchResultTop'");
    target.llSearchResultTop = finder.castView(view, R.id.ll_search_result_top, "field 'llSearchResultTop'");
    view = finder.findRequiredView(source, R.id.rv_search_result, "field 'rvSearchResult'");
    target.rvSearchResult = finder.castView(view, R.id.rv_search_result, "field 'rvSearchResult'");
    view = finder.findRequiredView(source, R.id.ll_search_result, "field 'llSearchResult'");
    target.llSearchResult = finder.castView(view, R.id.ll_search_result, "field 'llSearchResult'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'll_empty'");
    target.ll_empty = finder.castView(view, R.id.empty_layout, "field 'll_empty'");
    view = finder.findRequiredView(source, R.id.iv_search_history, "field 'ivSearchHistory' and method 'onClick'");
    target.ivSearchHistory = finder.castView(view, R.id.iv_search_history, "field 'ivSearchHistory'");
    // The debouncing listener drops repeated taps before passing the click to the activity's
    // single onClick, which then switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_history, "field 'llHistory'");
    target.llHistory = finder.castView(view, R.id.ll_history, "field 'llHistory'");
    view = finder.findRequiredView(source, R.id.ll_hot, "field 'llHot'");
    target.llHot = finder.castView(view, R.id.ll_hot, "field 'llHot'");
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    // R.id.view and R.id.view_line are stored as plain View fields, so no cast step is needed.
    target.view = view;
    view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.viewLine = view;
    view = finder.findRequiredView(source, R.id.tv_synthesize, "field 'tvSynthesize' and method 'onClick'");
    target.tvSynthesize = finder.castView(view, R.id.tv_synthesize, "field 'tvSynthesize'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.iv_price, "field 'ivPrice'");
    target.ivPrice = finder.castView(view, R.id.iv_price, "field 'ivPrice'");
    view = finder.findRequiredView(source, R.id.tv_filtrate, "field 'tvFiltrate' and method 'onClick'");
    target.tvFiltrate = finder.castView(view, R.id.tv_filtrate, "field 'tvFiltrate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This id gets a click listener but no field, which is why unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.rl_price_sort, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here; the click listeners set in bind stay attached to
    // their views.
    target.llSearchResultTop = null;
    target.rvSearchResult = null;
    target.llSearchResult = null;
    target.ll_empty = null;
    target.ivSearchHistory = null;
    target.llHistory = null;
    target.llHot = null;
    target.view = null;
    target.viewLine = null;
    target.tvSynthesize = null;
    target.tvPrice = null;
    target.ivPrice = null;
    target.tvFiltrate = null;
  }
}
