package com.handmark.pulltorefresh.library;

/**
 * Directions a PullToRefreshWebView may be pulled in.
 */
public enum Mode {
    /**
     * Any mode but PULL_FROM_START leaves every touch to the WebView.
     */
    DISABLED,
    PULL_FROM_START
}
