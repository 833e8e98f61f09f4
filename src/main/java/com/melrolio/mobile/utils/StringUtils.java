/*
 * Small string helpers: an emptiness check, a money formatter and two wrappers around formatted
 * string resources.
 */
package com.melrolio.mobile.utils;

import android.content.Context;

import com.jalvotro.winetas.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class StringUtils {
	
	public static boolean isEmpty(String s) {
		// Only null and "" count as empty; whitespace does not.
		return s == null || s.equals("");
	}
	
	public static String formatAmount(Context context, double num) {
        BigDecimal bigDecimal = new BigDecimal(num);
        // Groups thousands with commas and always shows two decimals. Example: 1234.5 gives
        // "1,234.50", 0 gives "0.00", and 0.125 gives "0.12" because DecimalFormat rounds
        // half-even by default.
        DecimalFormat df=new DecimalFormat(",###,##0.00");
        String m = df.format(bigDecimal);
        // The formatted number becomes the argument of the rmb_str resource.
        m=context.getResources().getString(R.string.rmb_str,m);
        return m;
    }

    public static String getStringWildcard(int stringId, Context context, Object parameter){
		String result=context.getResources().getString(stringId,parameter);
		return result;
	}
	
	/**
	 * Behaves the same as getStringWildcard.
	 */
	public static String getString(int id,Context context,Object o){
		String result=context.getResources().getString(id,o);
		return result;
	}
}
