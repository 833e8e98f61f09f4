/*
 * Converts dp to pixels by screen density, rounding by adding 0.5: 3 dp at density 1.5 gives 5.
 */
package com.melrolio.mobile.utils;

import android.content.Context;

/**
 * Small Android helpers for views.
 */
public class AndroidUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
