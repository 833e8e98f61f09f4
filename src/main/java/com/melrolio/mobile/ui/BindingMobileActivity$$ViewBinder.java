/*
 * Wires the views of a BindingMobileActivity layout into its fields and routes their clicks to its
 * onClick handler. bind looks up each view by id through the Finder, casts it to the field's type
 * and assigns it. Three views also get a debouncing click listener that passes the clicked view to
 * target.onClick, which tells them apart by id. unbind clears the five view fields. The back
 * button has only a listener and no field, so unbind clears nothing for it.
 */
package com.melrolio.mobile.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvotro.winetas.R;

public class BindingMobileActivity$$ViewBinder<T extends BindingMobileActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is not in the layout, so
    // every id listed here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = (TextView) finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.mobile_edit, "field 'mobileEdit'");
    target.mobileEdit = (EditText) finder.castView(view, R.id.mobile_edit, "field 'mobileEdit'");
    view = finder.findRequiredView(source, R.id.mobile_code, "field 'mobileCode'");
    target.mobileCode = (EditText) finder.castView(view, R.id.mobile_code, "field 'mobileCode'");
    view = finder.findRequiredView(source, R.id.check_code_get_btn, "field 'checkCodeGetBtn' and method 'onClick'");
    target.checkCodeGetBtn = (TextView) finder.castView(view, R.id.check_code_get_btn, "field 'checkCodeGetBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_yellow, "field 'boundBtn' and method 'onClick'");
    target.boundBtn = (Button) finder.castView(view, R.id.bt_yellow, "field 'boundBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.titleText = null;
    target.mobileEdit = null;
    target.mobileCode = null;
    target.checkCodeGetBtn = null;
    target.boundBtn = null;
  }
}
