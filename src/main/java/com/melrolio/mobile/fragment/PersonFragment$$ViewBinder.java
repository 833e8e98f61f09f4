/*
 * Connects PersonFragment to its layout. bind finds each required view by id in the source, casts
 * it into the matching fragment field, and attaches click listeners that all forward to the
 * fragment's single onClick. That onClick tells the clicks apart by view id. The fields stay null
 * until bind has run, so fragment code must not touch them earlier. unbind drops the seven field
 * references.
 */
package com.melrolio.mobile.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvotro.winetas.R;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * T is bounded to PersonFragment so that its fields and onClick can be reached directly; they are
 * declared without private in the same package.
 */
public class PersonFragment$$ViewBinder<T extends com.melrolio.mobile.fragment.PersonFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each block reassigns it before use.
    View view;
    // findRequiredView fails with an error carrying the description string when the id is missing
    // from the layout. A layout without bind_mobile therefore stops binding here instead of
    // leaving a null field.
    view = (View) finder.findRequiredView(source, R.id.bind_mobile, "field 'bindMobileLayout' and method 'onClick'");
    // castView throws when the found view is not a ViewGroup, and the same description goes into
    // the message.
    target.bindMobileLayout = (ViewGroup) finder.castView(view, R.id.bind_mobile, "field 'bindMobileLayout'");
    // DebouncingOnClickListener drops a click that arrives while a previous debounced click is
    // still pending, so a fast double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.service_layout, "field 'serviceLayout' and method 'onClick'");
    target.serviceLayout = (ViewGroup) finder.castView(view, R.id.service_layout, "field 'serviceLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = (View) finder.findRequiredView(source, R.id.invite_text, "field 'inviteText'");
    target.inviteText = (TextView) finder.castView(view, R.id.invite_text, "field 'inviteText'");
    view = (View) finder.findRequiredView(source, R.id.iv_vip, "field 'ivVip'");
    target.ivVip = (ImageView) finder.castView(view, R.id.iv_vip, "field 'ivVip'");
    view = (View) finder.findRequiredView(source, R.id.ll_invite_layout, "field 'll_invite_layout'");
    target.ll_invite_layout = (AutoLinearLayout) finder.castView(view, R.id.ll_invite_layout, "field 'll_invite_layout'");
    view = (View) finder.findRequiredView(source, R.id.persion_main_scroller, "field 'scrollView'");
    target.scrollView = (ScrollView) finder.castView(view, R.id.persion_main_scroller, "field 'scrollView'");
    // From here on the views only get click handling and no field keeps them, so unbind has
    // nothing to clear for them.
    view = (View) finder.findRequiredView(source, R.id.order_status_wait_pay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.order_status_wait_send, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.order_status_wait_receive, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.order_status_wait_appraise, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.order_status_return, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.setting_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.help_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the views keep their listeners and go away with the view tree.
    target.bindMobileLayout = null;
    target.serviceLayout = null;
    target.tvPrice = null;
    target.inviteText = null;
    target.ivVip = null;
    target.ll_invite_layout = null;
    target.scrollView = null;
  }
}
