/*
 * Subclasses the library's pull-to-refresh frame so callers can register this package's PtrHandler
 * and PtrUIHandler types. Each setter wraps the caller's handler in the library's interface. The
 * wrapper forwards every callback and passes this frame instead of the frame argument it receives.
 * The constructor installs this package's PtrIndicator so that the indicator reported to
 * onUIPositionChange can be cast to it.
 */
package com.melrolio.mobile.widget.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.melrolio.mobile.widget.ptr.indicator.PtrIndicator;

/**
 * The served ultra-ptr frame, taking this package's handlers.
 */
public class PtrFrameLayout extends in.srain.cube.views.ptr.PtrFrameLayout {

    public PtrFrameLayout(Context context) {
        // Chains to the two-argument constructor so both paths install the indicator.
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cast in onUIPositionChange holds only for an indicator of this package's type, which
        // this call supplies.
        setPtrIndicator(new PtrIndicator());
    }

    /**
     * The wrapper keeps the caller's handler and ignores the library's frame argument, always
     * passing PtrFrameLayout.this typed as this class.
     */
    public void setPtrHandler(final PtrHandler handler) {
        super.setPtrHandler(new in.srain.cube.views.ptr.PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(in.srain.cube.views.ptr.PtrFrameLayout frame, View content, View header) {
                return handler.checkCanDoRefresh(PtrFrameLayout.this, content, header);
            }

            @Override
            public void onRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                handler.onRefreshBegin(PtrFrameLayout.this);
            }
        });
    }

    /**
     * Each call adds a new wrapper object, so adding the same handler twice registers it twice.
     */
    public void addPtrUIHandler(final PtrUIHandler handler) {
        super.addPtrUIHandler(new in.srain.cube.views.ptr.PtrUIHandler() {
            @Override
            public void onUIReset(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                handler.onUIReset(PtrFrameLayout.this);
            }

            @Override
            public void onUIRefreshPrepare(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                handler.onUIRefreshPrepare(PtrFrameLayout.this);
            }

            @Override
            public void onUIRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                handler.onUIRefreshBegin(PtrFrameLayout.this);
            }

            @Override
            public void onUIRefreshComplete(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                handler.onUIRefreshComplete(PtrFrameLayout.this);
            }

            @Override
            public void onUIPositionChange(in.srain.cube.views.ptr.PtrFrameLayout frame, boolean isUnderTouch,
                                           byte status, in.srain.cube.views.ptr.indicator.PtrIndicator indicator) {
                // Relies on the indicator installed in the constructor being the one the library
                // reports here.
                handler.onUIPositionChange(PtrFrameLayout.this, isUnderTouch, status, (PtrIndicator) indicator);
            }
        });
    }
}
