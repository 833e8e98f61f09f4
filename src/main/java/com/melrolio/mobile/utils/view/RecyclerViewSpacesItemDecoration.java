/*
 * Applies the same spacing on all four sides of every item, with each side looked up in the
 * caller's map under its key constant. The map is kept by reference, so changes made to it later
 * are used the next time offsets are computed.
 */
package com.melrolio.mobile.utils.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.HashMap;

/**
 * Gives every item the spacing (px) found under "top_decoration", "bottom_decoration",
 * "left_decoration" and "right_decoration"; a missing key means no spacing on that side.
 */
public class RecyclerViewSpacesItemDecoration extends RecyclerView.ItemDecoration {

    public static final String TOP_DECORATION = "top_decoration";
    public static final String BOTTOM_DECORATION = "bottom_decoration";
    public static final String LEFT_DECORATION = "left_decoration";
    public static final String RIGHT_DECORATION = "right_decoration";

    private final HashMap<String, Integer> spaceValue;

    public RecyclerViewSpacesItemDecoration(HashMap<String, Integer> spaceValue) {
        this.spaceValue = spaceValue;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Rect.set takes left, top, right and bottom, so the sides are read in that order rather
        // than in the order the constants are declared.
        outRect.set(space(LEFT_DECORATION), space(TOP_DECORATION), space(RIGHT_DECORATION), space(BOTTOM_DECORATION));
    }

    private int space(String key) {
        // A key mapped to null also gives 0.
        Integer value = spaceValue.get(key);
        return value == null ? 0 : value;
    }
}
