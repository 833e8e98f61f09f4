/*
 * Binds the phone-verification screen's ten views onto the target activity. The back arrow, the
 * get-code control and the next button are routed to the activity's onClick, which switches on the
 * view id. unbind clears all ten fields.
 */
package com.melrolio.mobile;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvotro.winetas.R;
import com.zhy.autolayout.AutoFrameLayout;

public class PayPasswordModifyPhoneActivity$$ViewBinder<T extends PayPasswordModifyPhoneActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The back arrow is both assigned to a field and given a debounced listener that calls
        // target.onClick.
        view = (View) finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
        target.titleBack = (ImageView) finder.castView(view, R.id.title_back, "field 'titleBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
        target.titleText = (TextView) finder.castView(view, R.id.title_text, "field 'titleText'");
        view = (View) finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        // The title bar is cast to AutoFrameLayout, so the layout must declare that type under
        // this id or the cast fails.
        target.titleBar = (AutoFrameLayout) finder.castView(view, R.id.title_bar, "field 'titleBar'");
        // The three radio buttons are bound, but they get no click handling here and are not in
        // the activity's @OnClick list.
        view = (View) finder.findRequiredView(source, R.id.rb1, "field 'rb1'");
        target.rb1 = (RadioButton) finder.castView(view, R.id.rb1, "field 'rb1'");
        view = (View) finder.findRequiredView(source, R.id.rb2, "field 'rb2'");
        target.rb2 = (RadioButton) finder.castView(view, R.id.rb2, "field 'rb2'");
        view = (View) finder.findRequiredView(source, R.id.rb3, "field 'rb3'");
        target.rb3 = (RadioButton) finder.castView(view, R.id.rb3, "field 'rb3'");
        // The get-code control is a TextView, not a Button; the activity toggles its enabled state
        // and text while the countdown runs.
        view = (View) finder.findRequiredView(source, R.id.check_code_get_btn, "field 'checkCodeGetBtn' and method 'onClick'");
        target.checkCodeGetBtn = (TextView) finder.castView(view, R.id.check_code_get_btn, "field 'checkCodeGetBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // btYellow is the next-step button, and its click makes the activity check the SMS code.
        view = (View) finder.findRequiredView(source, R.id.bt_yellow, "field 'btYellow' and method 'onClick'");
        target.btYellow = (Button) finder.castView(view, R.id.bt_yellow, "field 'btYellow'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Both inputs are read by the activity: etPhone when a code is requested and etModifyCode
        // when moving to the next step.
        view = (View) finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
        target.etPhone = (EditText) finder.castView(view, R.id.et_phone, "field 'etPhone'");
        view = (View) finder.findRequiredView(source, R.id.et_modify_code, "field 'etModifyCode'");
        target.etModifyCode = (EditText) finder.castView(view, R.id.et_modify_code, "field 'etModifyCode'");
    }

    @Override
    public void unbind(T target) {
        // Clears the same fields that bind assigned, in the same order.
        target.titleBack = null;
        target.titleText = null;
        target.titleBar = null;
        target.rb1 = null;
        target.rb2 = null;
        target.rb3 = null;
        target.checkCodeGetBtn = null;
        target.btYellow = null;
        target.etPhone = null;
        target.etModifyCode = null;
    }
}
