/*
 * Fills GiftActivity's six annotated fields from source and attaches click handling. bind casts
 * each required view into its field on target and gives the submit button and the back button
 * debounced listeners that both call target.onClick. The back button is looked up only for its
 * listener. Each lookup is required, so every id must be in the layout, and unbind nulls the six
 * fields.
 */
package com.melrolio.mobile;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvotro.winetas.R;
import com.zhy.autolayout.AutoLinearLayout;

public class GiftActivity$$ViewBinder<T extends GiftActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.et_gift_name, "field 'etRecipient'");
    target.etRecipient = finder.castView(view, R.id.et_gift_name, "field 'etRecipient'");
    view = finder.findRequiredView(source, R.id.et_message, "field 'etMessage'");
    target.etMessage = finder.castView(view, R.id.et_message, "field 'etMessage'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.bt_yellow, "field 'btYellow' and method 'onClick'");
    target.btYellow = finder.castView(view, R.id.bt_yellow, "field 'btYellow'");
    // Both listeners call the same target.onClick, which tells the two views apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_gift_message, "field 'rlGiftMessage'");
    target.rlGiftMessage = finder.castView(view, R.id.rl_gift_message, "field 'rlGiftMessage'");
    // title_back is found only to attach the listener; no field holds it, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.titleText = null;
    target.etRecipient = null;
    target.etMessage = null;
    target.etName = null;
    target.btYellow = null;
    target.rlGiftMessage = null;
  }
}
