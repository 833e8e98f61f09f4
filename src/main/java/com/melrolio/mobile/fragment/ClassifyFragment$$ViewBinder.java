/*
 * Finds the category screen's left list, data and empty panes and right paging layout, and sends
 * clicks on the empty pane and the search bar to the fragment's tryAgain. The fragment calls bind
 * when its view is created and unbind when the view is destroyed.
 */
package com.melrolio.mobile.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvotro.winetas.R;
import com.pulltonextlayout.PullToNextLayout1;

public class ClassifyFragment$$ViewBinder<T extends com.melrolio.mobile.fragment.ClassifyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_left, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_left, "field 'listView'");
    view = finder.findRequiredView(source, R.id.ll_data, "field 'llData'");
    target.llData = finder.castView(view, R.id.ll_data, "field 'llData'");
    // ll_empty is both a bound field and a click target, so its description names the field and
    // the method.
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty' and method 'tryAgain'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tryAgain(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pn, "field 'pullToNextLayout'");
    target.pullToNextLayout = finder.castView(view, R.id.pn, "field 'pullToNextLayout'");
    // ll_search gets a click handler only; no field holds it.
    view = finder.findRequiredView(source, R.id.ll_search, "method 'tryAgain'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tryAgain(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clicks stay attached to the views; only the fragment's references are cleared.
    target.listView = null;
    target.llData = null;
    target.llEmpty = null;
    target.pullToNextLayout = null;
  }
}
