/*
 * Builds a Spanned from two text pieces, each wrapped in a font tag with its own color, which can
 * be one of these constants or any other color string.
 */
package com.melrolio.mobile.utils;

import android.text.Html;
import android.text.Spanned;

public class TextViewUtil {

    public static final String RED = "#D02020";
    public static final String BLACK = "#222222";
    public static final String GAY ="#666666";

    public static Spanned getText(String txt1,String colorStr,String txt2,String colorStr2){
        // Example: getText("Total ", BLACK, "9.90", RED) renders "Total " in dark gray and "9.90"
        // in red.
        String baseHtml = "<span><font color='" + colorStr + "'>"+txt1+"</span>" +
                "<span><font color='" + colorStr2 + "'>"+txt2+"</span>";
        return Html.fromHtml(baseHtml);
    }
}
