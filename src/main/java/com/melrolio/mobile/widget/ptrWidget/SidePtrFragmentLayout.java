package com.melrolio.mobile.widget.ptrWidget;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Pull-to-refresh frame that leaves sideways drags to its content (e.g. horizontal swipes), so
 * only a mainly vertical pull starts a refresh.
 */
public class SidePtrFragmentLayout extends PtrFrameLayout {

    public SidePtrFragmentLayout(Context context) {
        super(context);
        // Set in every constructor so frames built in code and from XML behave the same.
        disableWhenHorizontalMove(true);
    }

    public SidePtrFragmentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        disableWhenHorizontalMove(true);
    }

    public SidePtrFragmentLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        disableWhenHorizontalMove(true);
    }
}
