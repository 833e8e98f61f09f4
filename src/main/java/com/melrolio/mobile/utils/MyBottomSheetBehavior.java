/*
 * Lets a BottomSheetBehavior be locked against finger dragging. While mAllowUserDragging is false,
 * it never intercepts touches and consumes move events, so touch cannot move the sheet, while
 * state changes made in code still go through the base class. Dragging starts disabled until
 * setmAllowUserDragging(true) is called.
 */
package com.melrolio.mobile.utils;

import android.content.Context;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MyBottomSheetBehavior extends BottomSheetBehavior {

    private boolean mAllowUserDragging = false;
    MyBottomSheetBehavior() {}

    /**
     * The constructor CoordinatorLayout uses when the behavior is declared through layout XML
     * attributes.
     */
    public MyBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmAllowUserDragging(boolean mAllowUserDragging) {
        this.mAllowUserDragging = mAllowUserDragging;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent event) {
        if (!mAllowUserDragging) {
            return false;
        }

        return super.onInterceptTouchEvent(parent, child, event);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, View child, MotionEvent event) {
        // Only ACTION_MOVE is consumed, so down and up events still reach the base class.
        if (!mAllowUserDragging && event.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }

        return super.onTouchEvent(parent, child, event);
    }
}
