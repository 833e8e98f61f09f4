/*
 * Binds the payment result screen's views onto the target activity's fields. It also wires the
 * back arrow and the result button to the activity's single onClick. unbind clears the same seven
 * fields so the activity stops holding the views.
 */
package com.melrolio.mobile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvotro.winetas.R;

public class PayMoneyResultActivity$$ViewBinder<T extends PayMoneyResultActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field and method that need this view, and
        // findRequiredView receives it along with the id.
        view = (View) finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
        target.titleBack = (ImageView) finder.castView(view, R.id.title_back, "field 'titleBack'");
        // Both clickable views send their clicks to target.onClick through a debounced listener,
        // and onClick then dispatches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.pay_result_context, "field 'payResultContext'");
        target.payResultContext = (TextView) finder.castView(view, R.id.pay_result_context, "field 'payResultContext'");
        view = (View) finder.findRequiredView(source, R.id.pay_fail_txt, "field 'payFailTxt'");
        target.payFailTxt = (TextView) finder.castView(view, R.id.pay_fail_txt, "field 'payFailTxt'");
        view = (View) finder.findRequiredView(source, R.id.pay_result_order, "field 'payResultOrder'");
        target.payResultOrder = (TextView) finder.castView(view, R.id.pay_result_order, "field 'payResultOrder'");
        // The result button is both stored in a field and made clickable, which matches the id
        // list in the activity's @OnClick.
        view = (View) finder.findRequiredView(source, R.id.pay_result_btn, "field 'payResultBtn' and method 'onClick'");
        target.payResultBtn = (TextView) finder.castView(view, R.id.pay_result_btn, "field 'payResultBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.pay_way_txt, "field 'payWayTxt'");
        target.payWayTxt = (TextView) finder.castView(view, R.id.pay_way_txt, "field 'payWayTxt'");
        view = (View) finder.findRequiredView(source, R.id.pay_amount_txt, "field 'payAmountTxt'");
        target.payAmountTxt = (TextView) finder.castView(view, R.id.pay_amount_txt, "field 'payAmountTxt'");
    }

    @Override
    public void unbind(T target) {
        // Nulls the same seven fields that bind assigned; the click listeners set on the views are
        // not removed here.
        target.titleBack = null;
        target.payResultContext = null;
        target.payFailTxt = null;
        target.payResultOrder = null;
        target.payResultBtn = null;
        target.payWayTxt = null;
        target.payAmountTxt = null;
    }
}
