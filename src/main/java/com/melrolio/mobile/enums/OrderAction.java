/*
 * Defines the buttons an order row can show. Each constant holds its visible label, a background
 * drawable and a text colour resource. setView applies all three to a TextView and tags the view
 * with the constant itself, so code holding the view can get the action back with getTag(). Labels
 * need not match constant names; for example 未评价 shows 评价晒图. Also, 已经评价 and 查看评价 share the label
 * 查看评价 but differ in style.
 */
package com.melrolio.mobile.enums;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.jalvotro.winetas.R;

public enum OrderAction {

    去支付("去支付", R.drawable.shape_round_btn_bg_red, R.color.order_tabSelected_tx),

    取消订单("取消订单", R.drawable.shape_round_btn_bg_black, R.color.black),

    查看物流("查看物流", R.drawable.shape_round_btn_bg_black, R.color.black),

    确认收货("确认收货", R.drawable.shape_round_btn_bg_red, R.color.order_tabSelected_tx),


    未评价("评价晒图", R.drawable.shape_round_btn_bg_red, R.color.order_tabSelected_tx),
    已经评价("查看评价", R.drawable.shape_round_btn_bg_red, R.color.order_tabSelected_tx),

    评价("评价", R.drawable.shape_round_btn_bg_red, R.color.order_tabSelected_tx),

    查看评价("查看评价", R.drawable.shape_round_btn_bg_black, R.color.black),


    删除订单("删除订单", R.drawable.shape_round_btn_bg_black, R.color.black),


    退货("申请退换",R.drawable.shape_round_btn_bg_black,R.color.black);


    /**
     * Text shown on the button.
     */
    String lab;
    /**
     * Drawable resource used as the button background.
     */
    int bgId;

    /**
     * Colour resource id, resolved through ContextCompat when the view is styled.
     */
    int textColorId;

    public void setView(TextView textView, Context context) {
        textView.setBackgroundResource(getBgId());
        textView.setTextColor(ContextCompat.getColor(context, getTextColorId()));
        textView.setText(getLab());
        // The tag makes the view carry the constant, so the action can be recovered from the view
        // alone.
        textView.setTag(this);
    }

    public int getTextColorId() {
        return textColorId;
    }

    OrderAction(String lab, int bgId, int textColorId) {
        this.lab = lab;
        this.bgId = bgId;
        this.textColorId = textColorId;
    }

    public String getLab() {
        return lab;
    }

    public int getBgId() {
        return bgId;
    }

}
