package com.pulltonextlayout;

import android.content.Context;

/**
 * Stand-in for PullToNextLayout (com.pulltonextlayout): the page container of PullToNextLayout1.
 */
public class PullToNextView1 extends PullToNextView {

    public PullToNextView1(Context context) {
        super(context);
    }
}
