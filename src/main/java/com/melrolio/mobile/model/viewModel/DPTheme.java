/*
 * Supplies the colour set for the date picker by overriding the colour hooks of DPCNTheme with
 * fixed ARGB ints, so each method returns the same value on every call. colorTitleBG and colorF
 * read the platform's black through Resources.getSystem(), which exposes system resources only,
 * not the app's own.
 */
package com.melrolio.mobile.model.viewModel;

import android.content.res.Resources;

import cn.aigestudio.datepicker.bizs.themes.DPCNTheme;

public class DPTheme extends DPCNTheme {
    @Override
    public int colorL() {
        return 0xEE888888;
    }

    @Override
    public int colorDeferred() {
        return 0x50B48172;
    }

    @Override
    public int colorBG() {
        return 0xffffffff;
    }

    @Override
    public int colorBGCircle() {
        return 0x44000000;
    }

    @Override
    public int colorTitleBG() {
        return Resources.getSystem().getColor(android.R.color.black);
    }

    @Override
    public int colorTitle() {
        return 0xEEFFFFFF;
    }

    @Override
    public int colorToday() {
        return 0x88F37B7A;
    }

    @Override
    public int colorG() {
        return 0xEE333333;
    }

    @Override
    public int colorF() {
        return Resources.getSystem().getColor(android.R.color.black);
    }

    @Override
    public int colorWeekend() {
        return 0xEEF78082;
    }

    @Override
    public int colorHoliday() {
        return 0x80FED6D6;
    }
}
