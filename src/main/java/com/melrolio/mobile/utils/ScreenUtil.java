/*
 * Converts dp to pixels with rounding: 10dp at density 1.5 gives (int)(15 + 0.5) = 15.
 */
package com.melrolio.mobile.utils;

import android.content.Context;

/**
 * Screen unit conversion.
 */
public class ScreenUtil {

    public static int dip2px(Context context, float dipValue) {
        return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
