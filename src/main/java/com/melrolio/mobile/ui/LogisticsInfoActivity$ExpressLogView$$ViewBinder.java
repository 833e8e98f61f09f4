/*
 * Fills the three view fields of one ExpressLogView row holder from the row's inflated view, and
 * unbind sets those fields back to null.
 */
package com.melrolio.mobile.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvotro.winetas.R;

public class LogisticsInfoActivity$ExpressLogView$$ViewBinder<T extends com.melrolio.mobile.ui.LogisticsInfoActivity.ExpressLogView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.point_img, "field 'pointImg'");
    // pointImg is declared as a plain View, so the found view is stored without a cast.
    target.pointImg = view;
    view = finder.findRequiredView(source, R.id.info_txt, "field 'infoTxt'");
    target.infoTxt = finder.castView(view, R.id.info_txt, "field 'infoTxt'");
    view = finder.findRequiredView(source, R.id.time_txt, "field 'timeTxt'");
    target.timeTxt = finder.castView(view, R.id.time_txt, "field 'timeTxt'");
  }

  @Override public void unbind(T target) {
    target.pointImg = null;
    target.infoTxt = null;
    target.timeTxt = null;
  }
}
