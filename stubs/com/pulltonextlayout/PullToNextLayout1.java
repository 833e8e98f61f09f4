package com.pulltonextlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for PullToNextLayout (com.pulltonextlayout): the same pager, used with
 * PullToNextModelAdapter1 and its PullToNextModel1 pages.
 */
public class PullToNextLayout1 extends PullToNextLayout {

    public PullToNextLayout1(Context context) {
        super(context);
    }

    public PullToNextLayout1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
