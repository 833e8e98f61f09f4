package com.melrolio.mobile.widget.ptr;

import android.view.View;

/**
 * Interface indicate start refreshing for ptr
 */
public interface PtrHandler {

    /**
     * Return false to keep a pull from starting a refresh.
     */
    boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header);

    void onRefreshBegin(final PtrFrameLayout frame);
}
