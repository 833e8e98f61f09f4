/*
 * Wraps a full-size WebView in a FrameLayout and turns a downward drag that starts while the page
 * is scrolled to its top into a pull gesture. onInterceptTouchEvent records where each gesture
 * began and takes it over once the finger has moved down past the touch slop with the page at
 * scroll 0. onTouchEvent then shifts the WebView by half the drag, and on release reloads if the
 * shift passed the threshold before animating back. The mode field gates the interception, and
 * downY is shared by both handlers.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * Holds a WebView that, in PULL_FROM_START mode, can be pulled down from its top; a pull past
 * REFRESH_DISTANCE_DP reloads the page.
 */
public class PullToRefreshWebView extends FrameLayout {

    /**
     * In dp, converted to pixels at release by multiplying by the display density, so at density 2
     * the page must be shifted more than 128 px.
     */
    private static final int REFRESH_DISTANCE_DP = 64;

    /**
     * Created once in init through createRefreshableView, which a subclass can override to supply
     * its own WebView.
     */
    protected WebView mRefreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private int touchSlop;
    private float downY;

    public PullToRefreshWebView(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PullToRefreshWebView(Context context, Mode mode) {
        super(context);
        this.mode = mode;
        init(context, null);
    }

    public PullToRefreshWebView(Context context, Mode mode, AnimationStyle style) {
        this(context, mode);
    }

    private void init(Context context, AttributeSet attrs) {
        // Read before the child is created; the intercept test compares raw pixel travel against
        // it.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected WebView createRefreshableView(Context context, AttributeSet attrs) {
        return new WebView(context);
    }

    public WebView getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mode != Mode.PULL_FROM_START) {
            return false;
        }
        // ACTION_DOWN only records the start point and never intercepts, so taps and ordinary
        // scrolls still reach the WebView.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Intercepts only a downward move beyond the slop while the WebView is at its top;
            // with a slop of 16 px, a move from y 100 to 120 intercepts but one to 110 does not.
            return ev.getY() - downY > touchSlop && mRefreshableView.getScrollY() == 0;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Half the finger's travel, so the page lags behind the pull.
                mRefreshableView.setTranslationY(Math.max(0, (ev.getY() - downY) / 2));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Compares the pixel shift with the dp threshold in pixels; because the shift is
                // half the drag, at density 2 the finger must travel more than 256 px.
                if (mRefreshableView.getTranslationY() > REFRESH_DISTANCE_DP * getResources().getDisplayMetrics().density) {
                    mRefreshableView.reload();
                }
                // Runs on both release and cancel, whether or not a reload started, so the page
                // springs back to its place.
                mRefreshableView.animate().translationY(0).start();
                break;
        }
        // Returns true for every action so the rest of the gesture keeps arriving here.
        return true;
    }
}
