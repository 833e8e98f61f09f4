/*
 * Connects PayRechargeActivity's view fields and click handling to an inflated layout. bind looks
 * up each id in source, casts the view to the field's declared type and stores it on target. Five
 * clickable ids also get a debouncing listener that forwards the clicked view to target.onClick,
 * which tells them apart by id. unbind only clears the ten fields that bind set.
 */
package com.melrolio.mobile;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvotro.winetas.R;

public class PayRechargeActivity$$ViewBinder<T extends PayRechargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, so every id here must exist in the
    // layout passed in; the quoted text names the member in that failure message.
    view = finder.findRequiredView(source, R.id.rv_pay, "field 'rvPay'");
    target.rvPay = finder.castView(view, R.id.rv_pay, "field 'rvPay'");
    view = finder.findRequiredView(source, R.id.et_pay, "field 'etPay'");
    target.etPay = finder.castView(view, R.id.et_pay, "field 'etPay'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.tv_gift_amount, "field 'tvGiftAmount'");
    target.tvGiftAmount = finder.castView(view, R.id.tv_gift_amount, "field 'tvGiftAmount'");
    view = finder.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onClick'");
    target.tvAgreement = finder.castView(view, R.id.tv_agreement, "field 'tvAgreement'");
    // DebouncingOnClickListener drops clicks that arrive too close together, so a rapid double tap
    // on the agreement link or the pay button reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_yellow, "field 'btYellow' and method 'onClick'");
    target.btYellow = finder.castView(view, R.id.bt_yellow, "field 'btYellow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.alipay_arrow, "field 'alipayArrow'");
    target.alipayArrow = finder.castView(view, R.id.alipay_arrow, "field 'alipayArrow'");
    view = finder.findRequiredView(source, R.id.payment_layout_alipay, "field 'paymentLayoutAlipay' and method 'onClick'");
    target.paymentLayoutAlipay = finder.castView(view, R.id.payment_layout_alipay, "field 'paymentLayoutAlipay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wechat_arrow, "field 'wechatArrow'");
    target.wechatArrow = finder.castView(view, R.id.wechat_arrow, "field 'wechatArrow'");
    view = finder.findRequiredView(source, R.id.payment_layout_wechat, "field 'paymentLayoutWechat' and method 'onClick'");
    target.paymentLayoutWechat = finder.castView(view, R.id.payment_layout_wechat, "field 'paymentLayoutWechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    // The back button has no field, so it is looked up only to attach the listener, and unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Listeners set in bind stay attached; only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.rvPay = null;
    target.etPay = null;
    target.titleText = null;
    target.tvGiftAmount = null;
    target.tvAgreement = null;
    target.btYellow = null;
    target.alipayArrow = null;
    target.paymentLayoutAlipay = null;
    target.wechatArrow = null;
    target.paymentLayoutWechat = null;
  }
}
