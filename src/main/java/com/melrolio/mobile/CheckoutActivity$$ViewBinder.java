/*
 * Binds a CheckoutActivity's view fields to views found by id in the given source, wires one click
 * handler, and clears those fields again on unbind. bind looks up each required view, casts it to
 * the field's declared type and assigns it to the target. The freight layout is looked up only to
 * attach a debouncing listener that forwards to target.onViewClick. unbind nulls the same eleven
 * fields, so it belongs after bind, once the activity no longer touches its views.
 */
package com.melrolio.mobile;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvotro.winetas.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class CheckoutActivity$$ViewBinder<T extends CheckoutActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup; each value is cast and stored in its
        // field before the next lookup replaces it.
        View view;
        // A required lookup fails at bind time if the id is missing from the layout, and the
        // quoted description names the field or method in that failure.
        view = finder.findRequiredView(source, R.id.tv_staff, "field 'tvStaff'");
        target.tvStaff = (TextView) finder.castView(view, R.id.tv_staff, "field 'tvStaff'");
        view = finder.findRequiredView(source, R.id.tb, "field 'tb'");
        target.tb = (ToggleButton) finder.castView(view, R.id.tb, "field 'tb'");
        view = finder.findRequiredView(source, R.id.ll_staff, "field 'llStaff'");
        target.llStaff = (LinearLayout) finder.castView(view, R.id.ll_staff, "field 'llStaff'");
        view = finder.findRequiredView(source, R.id.ll_coupon, "field 'llCoupon'");
        target.llCoupon = (LinearLayout) finder.castView(view, R.id.ll_coupon, "field 'llCoupon'");
        view = finder.findRequiredView(source, R.id.tv_vip, "field 'tvVip'");
        target.tvVip = (TextView) finder.castView(view, R.id.tv_vip, "field 'tvVip'");
        view = finder.findRequiredView(source, R.id.tv_vip_amount, "field 'tvVipAmount'");
        target.tvVipAmount = (TextView) finder.castView(view, R.id.tv_vip_amount, "field 'tvVipAmount'");
        view = finder.findRequiredView(source, R.id.ll_vip, "field 'llVip'");
        target.llVip = (AutoRelativeLayout) finder.castView(view, R.id.ll_vip, "field 'llVip'");
        view = finder.findRequiredView(source, R.id.tv_staff_amount, "field 'tvStaffAmount'");
        target.tvStaffAmount = (TextView) finder.castView(view, R.id.tv_staff_amount, "field 'tvStaffAmount'");
        view = finder.findRequiredView(source, R.id.ll_staff_amount, "field 'llStaffAmount'");
        target.llStaffAmount = (AutoRelativeLayout) finder.castView(view, R.id.ll_staff_amount, "field 'llStaffAmount'");
        view = finder.findRequiredView(source, R.id.bonus_amount_base_line, "field 'bonusAmountBaseLine'");
        // The field is declared as a plain View, so the found view is assigned without a castView
        // check.
        target.bonusAmountBaseLine = view;
        view = finder.findRequiredView(source, R.id.tv_discount_text, "field 'tvDiscountText'");
        target.tvDiscountText = (TextView) finder.castView(view, R.id.tv_discount_text, "field 'tvDiscountText'");
        // No field keeps this view; it is found only so the listener below can be attached, which
        // is why unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.freight_layout, "method 'onViewClick'");
        // The debouncing listener suppresses rapid repeated clicks before forwarding, so
        // onViewClick is not run twice for a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared here; the click listener attached in bind stays on
        // the freight view.
        target.tvStaff = null;
        target.tb = null;
        target.llStaff = null;
        target.llCoupon = null;
        target.tvVip = null;
        target.tvVipAmount = null;
        target.llVip = null;
        target.tvStaffAmount = null;
        target.llStaffAmount = null;
        target.bonusAmountBaseLine = null;
        target.tvDiscountText = null;
    }
}
