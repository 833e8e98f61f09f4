/*
 * Connects MemberInfoActivity's annotated view fields and its single onClick handler to the views
 * found in a given source. bind resolves nine views into fields and attaches click listeners to
 * nine views. user_mobile_layout is in both groups. Every listener forwards to target.onClick,
 * which switches on the view id. unbind later drops the field references.
 */
package com.melrolio.mobile.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvotro.winetas.R;

public class MemberInfoActivity$$ViewBinder<T extends com.melrolio.mobile.ui.MemberInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description when an id is absent from source, so a
   * layout missing any of these ids stops binding at that step. castView then casts the found view
   * to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_text, "field 'commonTitleText'");
    target.commonTitleText = finder.castView(view, R.id.title_text, "field 'commonTitleText'");
    view = finder.findRequiredView(source, R.id.user_head_img, "field 'userHeadImg'");
    target.userHeadImg = finder.castView(view, R.id.user_head_img, "field 'userHeadImg'");
    view = finder.findRequiredView(source, R.id.user_access_txv, "field 'userAccessTxv'");
    target.userAccessTxv = finder.castView(view, R.id.user_access_txv, "field 'userAccessTxv'");
    view = finder.findRequiredView(source, R.id.user_lev_txv, "field 'userLevTxv'");
    target.userLevTxv = finder.castView(view, R.id.user_lev_txv, "field 'userLevTxv'");
    view = finder.findRequiredView(source, R.id.user_nike_txv, "field 'userNikeTxv'");
    target.userNikeTxv = finder.castView(view, R.id.user_nike_txv, "field 'userNikeTxv'");
    view = finder.findRequiredView(source, R.id.user_gender_txv, "field 'userGenderTxv'");
    target.userGenderTxv = finder.castView(view, R.id.user_gender_txv, "field 'userGenderTxv'");
    view = finder.findRequiredView(source, R.id.user_birthday_txv, "field 'userBirthdayTxv'");
    target.userBirthdayTxv = finder.castView(view, R.id.user_birthday_txv, "field 'userBirthdayTxv'");
    view = finder.findRequiredView(source, R.id.user_phone_txv, "field 'userPhoneTxv'");
    target.userPhoneTxv = finder.castView(view, R.id.user_phone_txv, "field 'userPhoneTxv'");
    // user_mobile_layout is looked up once and used both for the mobileLayout field and for a
    // click listener, which is why its description names both.
    view = finder.findRequiredView(source, R.id.user_mobile_layout, "field 'mobileLayout' and method 'onClick'");
    target.mobileLayout = finder.castView(view, R.id.user_mobile_layout, "field 'mobileLayout'");
    // DebouncingOnClickListener ignores further clicks on any bound view until it re-enables
    // itself after the current click, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_head_view, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // user_access_view and user_level_view get listeners, but onClick has no case for their ids,
    // so taps on them fall through and do nothing.
    view = finder.findRequiredView(source, R.id.user_access_view, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_level_view, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_nick_view, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_gender_view, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_birthday_view, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.logout_txv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the nine fields are cleared. The listeners stay on the views and still reference target.
   */
  @Override public void unbind(T target) {
    target.commonTitleText = null;
    target.userHeadImg = null;
    target.userAccessTxv = null;
    target.userLevTxv = null;
    target.userNikeTxv = null;
    target.userGenderTxv = null;
    target.userBirthdayTxv = null;
    target.userPhoneTxv = null;
    target.mobileLayout = null;
  }
}
