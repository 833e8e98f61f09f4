/*
 * Builds pill-shaped TextViews for a search screen, one from a saved history entry and one from a
 * hot-search result. Both get the same styling: centred 14sp text, a rounded background, padding
 * in dp, and wrap-content FlexboxLayout params with right and bottom margins. The caller supplies
 * the click listener and adds the returned view to a FlexboxLayout parent, which the params type
 * requires.
 */
package com.melrolio.mobile.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.melrolio.mobile.model.SearchHistoryBean;
import com.melrolio.mobile.model.SearchHot;
import com.google.android.flexbox.FlexboxLayout;
import com.jalvotro.winetas.R;

public class AddTextViewUtil {

    /**
     * Takes its text from the history entry's getSearchText(). The listener is attached as given,
     * so one instance may serve every chip.
     */
    public static TextView getTextViewHistory(final Context ctx,
                                              SearchHistoryBean sh, View.OnClickListener clickListener) {
        TextView tv = new TextView(ctx);
        tv.setText(sh.getSearchText());
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(14);
        // Padding is 5dp left and right and 3dp top and bottom, each converted to pixels through
        // ScreenUtil.dip2px for the current context.
        tv.setPadding(ScreenUtil.dip2px(ctx, 5),
                ScreenUtil.dip2px(ctx, 3), ScreenUtil.dip2px(ctx, 5),
                ScreenUtil.dip2px(ctx, 3));
        tv.setTextColor(ctx.getResources().getColor(R.color.text_color));
        tv.setBackgroundResource(R.drawable.shape_round_btn_bg_black);
        tv.setOnClickListener(clickListener);
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT,
                FlexboxLayout.LayoutParams.WRAP_CONTENT);
        // Only the right and bottom margins are 10dp. This spaces neighbouring chips and wrapped
        // rows without indenting the first chip in a row.
        params.setMargins(0, 0, ScreenUtil.dip2px(ctx,10), ScreenUtil.dip2px(ctx,10));
        tv.setLayoutParams(params);
        return tv;
    }

    /**
     * Styled exactly like getTextViewHistory; only the text source differs, coming from the
     * hot-search result's getSearchtext().
     */
    public static TextView getTextViewHot(final Context ctx,
                                          SearchHot.ResultBean ss, View.OnClickListener clickListener) {
        TextView tv = new TextView(ctx);
        tv.setText(ss.getSearchtext());
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(14);
        tv.setPadding(ScreenUtil.dip2px(ctx, 5),
                ScreenUtil.dip2px(ctx, 3), ScreenUtil.dip2px(ctx, 5),
                ScreenUtil.dip2px(ctx, 3));
        tv.setTextColor(ctx.getResources().getColor(R.color.text_color));
        tv.setBackgroundResource(R.drawable.shape_round_btn_bg_black);
        tv.setOnClickListener(clickListener);
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT,
                FlexboxLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, ScreenUtil.dip2px(ctx,10), ScreenUtil.dip2px(ctx,10));
        tv.setLayoutParams(params);
        return tv;
    }

}
