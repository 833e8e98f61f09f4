/*
 * Final overrides cast each container to PullToNextView1 and forward to the typed overloads.
 */
package com.pulltonextlayout.model;

import android.view.View;

import com.pulltonextlayout.PullToNextView;
import com.pulltonextlayout.PullToNextView1;

/**
 * Stand-in for PullToNextLayout (com.pulltonextlayout): a page of PullToNextLayout1, bound with its
 * PullToNextView1 container.
 */
public abstract class PullToNextModel1 extends PullToNextModel {

    public abstract void onBindView(int position, View view, PullToNextView1 pullToNextView1);

    public void onResumeView(int position, View view, PullToNextView1 pullToNextView1) {
    }

    @Override
    public final void onBindView(int position, View view, PullToNextView pullToNextView) {
        onBindView(position, view, (PullToNextView1) pullToNextView);
    }

    @Override
    public final void onResumeView(int position, View view, PullToNextView pullToNextView) {
        onResumeView(position, view, (PullToNextView1) pullToNextView);
    }
}
