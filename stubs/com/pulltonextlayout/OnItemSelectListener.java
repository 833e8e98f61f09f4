package com.pulltonextlayout;

import android.view.View;

/**
 * Stand-in for PullToNextLayout (com.pulltonextlayout): told each time another page is shown.
 */
public interface OnItemSelectListener {
    void onSelectItem(int position, View view);
}
