/*
 * Connects one log row holder, LogInfoView, to the views of its inflated layout. bind fetches each
 * of thirteen required views by id, casts the typed ones, and stores them on the target. It also
 * attaches a debounced click listener to the submit button that forwards to the target's onClick.
 * unbind nulls the same thirteen fields, leaving the listener in place.
 */
package com.melrolio.mobile.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvotro.winetas.R;
import com.zhy.autolayout.AutoLinearLayout;

public class ExchangeProgressActivity$LogInfoView$$ViewBinder<T extends ExchangeProgressActivity.LogInfoView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup here is required, so a row layout missing any of these ids fails during binding
    // rather than later when setView touches the field.
    view = finder.findRequiredView(source, R.id.point_img, "field 'pointImg'");
    // pointImg, leftLineV and returnShippingView are declared as plain View, so they are assigned
    // without castView.
    target.pointImg = view;
    view = finder.findRequiredView(source, R.id.left_line_v, "field 'leftLineV'");
    target.leftLineV = view;
    view = finder.findRequiredView(source, R.id.log_content_txt, "field 'logContentTxt'");
    // castView converts to the field's declared type and reports the quoted field name if the view
    // has a different type.
    target.logContentTxt = finder.castView(view, R.id.log_content_txt, "field 'logContentTxt'");
    view = finder.findRequiredView(source, R.id.time_txt, "field 'timeTxt'");
    target.timeTxt = finder.castView(view, R.id.time_txt, "field 'timeTxt'");
    // Both shipping panels must exist in the layout even though setView may hide one or both of
    // them.
    view = finder.findRequiredView(source, R.id.return_shipping_layout, "field 'returnShippingView'");
    target.returnShippingView = view;
    view = finder.findRequiredView(source, R.id.shipping_number_txt, "field 'shippingNumberTxt'");
    target.shippingNumberTxt = finder.castView(view, R.id.shipping_number_txt, "field 'shippingNumberTxt'");
    view = finder.findRequiredView(source, R.id.shipping_name, "field 'shippingName'");
    target.shippingName = finder.castView(view, R.id.shipping_name, "field 'shippingName'");
    view = finder.findRequiredView(source, R.id.shipping_info_layout, "field 'shippingInfoLayout'");
    target.shippingInfoLayout = finder.castView(view, R.id.shipping_info_layout, "field 'shippingInfoLayout'");
    view = finder.findRequiredView(source, R.id.receiver_txt, "field 'receiverTxt'");
    target.receiverTxt = finder.castView(view, R.id.receiver_txt, "field 'receiverTxt'");
    view = finder.findRequiredView(source, R.id.return_address_txt, "field 'returnAddressTxt'");
    target.returnAddressTxt = finder.castView(view, R.id.return_address_txt, "field 'returnAddressTxt'");
    view = finder.findRequiredView(source, R.id.tel_txt, "field 'telTxt'");
    target.telTxt = finder.castView(view, R.id.tel_txt, "field 'telTxt'");
    // The two edit texts hold what the user types; the row's onClick reads them when submit is
    // pressed.
    view = finder.findRequiredView(source, R.id.return_shipping_name_edt, "field 'shippingNameEdt'");
    target.shippingNameEdt = finder.castView(view, R.id.return_shipping_name_edt, "field 'shippingNameEdt'");
    view = finder.findRequiredView(source, R.id.return_shipping_num_edt, "field 'shippingNumEdt'");
    target.shippingNumEdt = finder.castView(view, R.id.return_shipping_num_edt, "field 'shippingNumEdt'");
    // The submit button is fetched only to attach the listener; no field keeps it.
    view = finder.findRequiredView(source, R.id.submit_btn, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clearing these references lets a discarded row's views be released while the holder object
   * itself stays alive.
   */
  @Override public void unbind(T target) {
    target.pointImg = null;
    target.leftLineV = null;
    target.logContentTxt = null;
    target.timeTxt = null;
    target.returnShippingView = null;
    target.shippingNumberTxt = null;
    target.shippingName = null;
    target.shippingInfoLayout = null;
    target.receiverTxt = null;
    target.returnAddressTxt = null;
    target.telTxt = null;
    target.shippingNameEdt = null;
    target.shippingNumEdt = null;
  }
}
