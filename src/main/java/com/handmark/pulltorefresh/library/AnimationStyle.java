package com.handmark.pulltorefresh.library;

/**
 * Look of the PullToRefreshWebView loading indicator.
 */
public enum AnimationStyle {
    /**
     * The only value; the constructor that takes a style does not read it.
     */
    ROTATE
}
