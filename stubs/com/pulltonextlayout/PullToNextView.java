package com.pulltonextlayout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for PullToNextLayout (com.pulltonextlayout): the container of one page; it tells whether
 * the content under a point can still scroll, i.e. is not yet at its top or bottom.
 */
public class PullToNextView extends FrameLayout {

    public PullToNextView(Context context) {
        super(context);
    }

    /** direction is negative for up (towards the top), positive for down; x, y in this view. */
    public boolean canScroll(int direction, float x, float y) {
        return canScroll(this, direction, x, y);
    }

    private static boolean canScroll(View v, int direction, float x, float y) {
        if (v.canScrollVertically(direction)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float cx = x + group.getScrollX() - child.getLeft();
                float cy = y + group.getScrollY() - child.getTop();
                if (child.getVisibility() == VISIBLE && cx >= 0 && cy >= 0 && cx < child.getWidth()
                        && cy < child.getHeight() && canScroll(child, direction, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }
}
