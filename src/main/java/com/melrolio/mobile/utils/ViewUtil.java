/*
 * View helpers: the same two-color HTML text builder as TextViewUtil, and a factory for radio
 * buttons with a fixed-size left icon.
 */
package com.melrolio.mobile.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.widget.RadioButton;

import com.jalvotro.winetas.R;

public final class ViewUtil {

        public static final String RED = "#D02020";

        public static final String BLACK = "#222222";

        public static final String GAY ="#666666";

        /**
         * Builds the same markup as TextViewUtil.getText; the two are separate copies.
         */
        public static Spanned getText(String txt1,String colorStr,String txt2,String colorStr2){

            String baseHtml = "<span><font color='" + colorStr + "'>"+txt1+"</span>" +
                    "<span><font color='" + colorStr2 + "'>"+txt2+"</span>";
            return Html.fromHtml(baseHtml);
        }
        
        
        
        /**
         * Inflates without a parent, so the root's layout attributes are ignored and the container
         * the caller adds it to supplies the layout params.
         */
        public static RadioButton createRadioButton(Activity context,String text){
            RadioButton radioButton = (RadioButton)LayoutInflater.from(context).inflate(R.layout.include_receipt_context_layout,null,false);
            Drawable drawable = ContextCompat.getDrawable(context,R.drawable.button_l);
            // setCompoundDrawables draws with these bounds, so without them the icon would not
            // show. 72 by 72 is in pixels, not dp.
            drawable.setBounds(0,0,72,72);
            radioButton.setText(text);
            radioButton.setCompoundDrawables(drawable,null,null,null);
            // The gap between icon and text is also in pixels.
            radioButton.setCompoundDrawablePadding(40);
            return radioButton;
        }
        
        
        
}
