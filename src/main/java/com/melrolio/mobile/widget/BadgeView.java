package com.melrolio.mobile.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Small text badge pinned to the top right corner of a target view; hidden until show().
 */
public class BadgeView extends TextView {

    /**
     * Puts the target into a FrameLayout, in the target's place, that also holds the badge.
     */
    public BadgeView(Context context, View target) {
        super(context);
        // The target must already have a ViewGroup parent; the badge takes over its slot.
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        // The target's params are kept so the container gets its size and margins in the parent.
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout container = new FrameLayout(context);
        // The badge is added after the target, so it is drawn on top of it.
        container.addView(target, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        container.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        // Reusing the old index keeps the order of the target's siblings.
        parent.addView(container, index, targetParams);
        // Horizontal padding is 3dp, rounded; at density 2 that is 6px on each side.
        int padding = (int) (3 * getResources().getDisplayMetrics().density + 0.5f);
        setPadding(padding, 0, padding, 0);
        setVisibility(View.GONE);
    }

    /**
     * @param horizontal gap in px from the target's right edge
     * @param vertical   gap in px from the target's top edge
     */
    public void setBadgeMargin(int horizontal, int vertical) {
        // This cast holds only because the constructor added the badge to a FrameLayout.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        lp.rightMargin = horizontal;
        lp.topMargin = vertical;
        // Setting the params again requests a new layout, so the margins take effect.
        setLayoutParams(lp);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
