/*
 * Three visual states of a product option button, each holding a background drawable and a text
 * colour resource. setTextStyle applies both to a TextView.
 */
package com.melrolio.mobile.enums;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.jalvotro.winetas.R;

public enum  SpecStatus {
    选中(R.drawable.shape_round_btn_bg_red, R.color.order_tabSelected_tx),
    默认(R.drawable.shape_round_btn_bg_black, R.color.black),
    不可选(R.drawable.shape_round_btn_bg_gray, R.color.login_edit_hint_text_color);

    /**
     * 背景资源ID
     */
    private int backageRecId;
    /**
     * 文字颜色资源ID
     */
    private int textColorId;

   SpecStatus(int backageRecId, int textColorId) {
       this.backageRecId = backageRecId;
        this.textColorId = textColorId;
    }

   /**
    * The colour is resolved through the TextView's own context, so no separate Context is needed.
    */
   public void setTextStyle(TextView textView) {
        textView.setBackgroundResource(getBackageRecId());
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), getTextColorId()));
    }



    public int getBackageRecId() {
        return backageRecId;
    }

    /**
     * Changes the shared enum constant, so every later setTextStyle call with this state uses the
     * new drawable.
     */
    public void setBackageRecId(int backageRecId) {
        this.backageRecId = backageRecId;
    }

    public int getTextColorId() {
        return textColorId;
    }

    /**
     * Same as the background setter: the change applies everywhere this constant is used.
     */
    public void setTextColorId(int textColorId) {
        this.textColorId = textColorId;
    }
}
