package com.melrolio.mobile.widget;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melrolio.mobile.utils.UrlFilter;

/**
 * Opens the app's own screens for the shop links UrlFilter knows; other links load in the page.
 */
public class JWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // getUrl() is null before any page has loaded, so "" is passed instead.
        String currentUrl = view.getUrl() == null ? "" : view.getUrl();
        if (UrlFilter.filterUrl(url, currentUrl)) {
            view.loadUrl(url);
        }
        // Always consumed: a link loads only through loadUrl when filterUrl returns true.
        return true;
    }
}
