/*
 * Contract by which a pull-to-refresh frame tells its header views about each refresh lifecycle
 * step and each position change, with touch state, status and indicator.
 */
package com.melrolio.mobile.widget.ptr;

import com.melrolio.mobile.widget.ptr.indicator.PtrIndicator;

public interface PtrUIHandler {

    void onUIReset(PtrFrameLayout frame);

    void onUIRefreshPrepare(PtrFrameLayout frame);

    void onUIRefreshBegin(PtrFrameLayout frame);

    void onUIRefreshComplete(PtrFrameLayout frame);

    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);
}
