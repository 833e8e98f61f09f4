package com.zhy.autolayout.config;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Stand-in for AutoLayout (com.zhy.autolayout): the screen size, and the design height that
 * layout px values were drawn for.
 */
public class AutoLayoutConifg {

    private static final AutoLayoutConifg INSTANCE = new AutoLayoutConifg();

    /**
     * Fixed here. AutoLayout reads it from manifest meta-data.
     */
    private static final int DESIGN_HEIGHT = 1280;

    public static AutoLayoutConifg getInstance() {
        return INSTANCE;
    }

    private DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    public int getScreenHeight() {
        return metrics().heightPixels;
    }

    public int getDesignHeight() {
        return DESIGN_HEIGHT;
    }
}
