package com.pulltonextlayout.model;

import android.content.Context;
import android.view.View;

import com.pulltonextlayout.PullToNextView;

/**
 * Stand-in for PullToNextLayout (com.pulltonextlayout): one page. It names its layout and binds the
 * inflated view; the other calls are hooks for when the page is shown, left or dropped.
 */
public abstract class PullToNextModel {

    protected Context mContext;

    public void onCreate(Context context) {
        mContext = context;
    }

    public abstract int getLayoutViewId();

    public abstract void onBindView(int position, View view, PullToNextView pullToNextView);

    public void onResumeView(int position, View view, PullToNextView pullToNextView) {
    }

    public void onPauseView(int position, View view, PullToNextView pullToNextView) {
    }

    public void onUnBindView(int position, View view, PullToNextView pullToNextView) {
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
    }
}
