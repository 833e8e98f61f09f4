/*
 * Fills SearchTipsLayout's history and hot TagFlowLayout fields from the inflated tips view by id,
 * and clears both again in unbind.
 */
package com.melrolio.mobile.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvotro.winetas.R;

public class SearchGoodsActivity$SearchTipsLayout$$ViewBinder<T extends SearchGoodsActivity.SearchTipsLayout> implements ButterKnife.ViewBinder<T> {
  /**
   * Here source is the tips view passed to ButterKnife.bind in the SearchTipsLayout constructor,
   * not the activity.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.history_flow_layout, "field 'historyFlowLayout'");
    target.historyFlowLayout = finder.castView(view, R.id.history_flow_layout, "field 'historyFlowLayout'");
    view = finder.findRequiredView(source, R.id.hot_flow_layout, "field 'hotFlowLayout'");
    target.hotFlowLayout = finder.castView(view, R.id.hot_flow_layout, "field 'hotFlowLayout'");
  }

  @Override public void unbind(T target) {
    target.historyFlowLayout = null;
    target.hotFlowLayout = null;
  }
}
