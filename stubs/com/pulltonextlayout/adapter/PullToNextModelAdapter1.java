/*
 * Differs from its parent only in wrapping pages in PullToNextView1.
 */
package com.pulltonextlayout.adapter;

import android.content.Context;

import com.pulltonextlayout.PullToNextView;
import com.pulltonextlayout.PullToNextView1;
import com.pulltonextlayout.model.PullToNextModel1;

import java.util.List;

/**
 * Stand-in for PullToNextLayout (com.pulltonextlayout): the pages of a PullToNextLayout1.
 */
public class PullToNextModelAdapter1 extends PullToNextModelAdapter {

    public PullToNextModelAdapter1(Context context, List<PullToNextModel1> models) {
        super(context, models);
    }

    @Override
    protected PullToNextView newPageView(Context context) {
        return new PullToNextView1(context);
    }
}
