/*
 * Wires the CommSuccessActivity layout into its six view fields. Clicks on the order-detail text,
 * the comment text and the back button go to the activity's onClick, which branches on the view
 * id. Each listener is a DebouncingOnClickListener, so repeated taps are debounced before they
 * reach onClick. unbind clears the six fields; the back button is bound only for its click and has
 * no field to clear.
 */
package com.melrolio.mobile.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvotro.winetas.R;

public class CommSuccessActivity$$ViewBinder<T extends CommSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup uses findRequiredView, so a layout missing any of these ids fails at bind time
    // with the quoted field or method description.
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = (TextView) finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.goods_list_rcv, "field 'goodsListRcv'");
    target.goodsListRcv = (RecyclerView) finder.castView(view, R.id.goods_list_rcv, "field 'goodsListRcv'");
    view = finder.findRequiredView(source, R.id.order_detail_txt, "field 'showDetailTxt' and method 'onClick'");
    target.showDetailTxt = (TextView) finder.castView(view, R.id.order_detail_txt, "field 'showDetailTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.show_comment_txt, "field 'commentTxt' and method 'onClick'");
    target.commentTxt = (TextView) finder.castView(view, R.id.show_comment_txt, "field 'commentTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.success_info_txt, "field 'successInfoTxt'");
    target.successInfoTxt = (TextView) finder.castView(view, R.id.success_info_txt, "field 'successInfoTxt'");
    view = finder.findRequiredView(source, R.id.info_title_txt, "field 'infoTitleTxt'");
    target.infoTitleTxt = (TextView) finder.castView(view, R.id.info_title_txt, "field 'infoTitleTxt'");
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are reset here; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.titleText = null;
    target.goodsListRcv = null;
    target.showDetailTxt = null;
    target.commentTxt = null;
    target.successInfoTxt = null;
    target.infoTitleTxt = null;
  }
}
