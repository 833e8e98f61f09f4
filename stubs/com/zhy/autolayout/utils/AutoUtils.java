package com.zhy.autolayout.utils;

import com.zhy.autolayout.config.AutoLayoutConifg;

/**
 * Stand-in for AutoLayout (com.zhy.autolayout): converts design px to screen px.
 */
public class AutoUtils {

    public static int getPercentHeightSize(int designSize) {
        AutoLayoutConifg config = AutoLayoutConifg.getInstance();
        return (int) ((long) designSize * config.getScreenHeight() / config.getDesignHeight());
    }
}
