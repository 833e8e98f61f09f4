/*
 * A pull-to-refresh WebView for shop pages whose constructors all force pull-from-start.
 * createRefreshableView sets up the inner WebView and, when the context is an Activity, exposes a
 * JsInterface to page scripts under the name "app". loadUrl turns relative paths into URLs on the
 * shop host. DefaultJsListener lets page script reload the view by posting the reload to the UI
 * thread.
 */
package com.handmark.pulltorefresh.library;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.melrolio.mobile.utils.StringUtils;
import com.melrolio.mobile.widget.JWebViewClient;
import com.jalvotro.winetas.JsInterface;

@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
public class ShopWebView extends PullToRefreshWebView {

    // Null unless createRefreshableView got an Activity context, and setJsListener relies on it
    // being set.
    private JsInterface jsInterface;

    public ShopWebView(Context context) {
        super(context);
        setMode(Mode.PULL_FROM_START);
    }

    public ShopWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMode(Mode.PULL_FROM_START);
    }

    // The mode argument goes to super but is then replaced by PULL_FROM_START.
    public ShopWebView(Context context, Mode mode) {
        super(context, mode);
        setMode(Mode.PULL_FROM_START);
    }

    public ShopWebView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
        setMode(Mode.PULL_FROM_START);
    }

    @Override
    protected WebView createRefreshableView(Context context, AttributeSet attrs) {
        WebView webView = super.createRefreshableView(context, attrs);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        // setMixedContentMode exists only from API 21, so older devices keep their default
        // mixed-content behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Keeps the stock user agent and appends a suffix, so the server still sees the normal
        // browser string.
        settings.setUserAgentString(settings.getUserAgentString() + " MCY-APP");
        webView.setWebViewClient(new JWebViewClient());

        if (context instanceof Activity) {
            jsInterface = new JsInterface((Activity) context, new DefaultJsListener());
            webView.addJavascriptInterface(jsInterface, "app");
        }

        return webView;
    }

    public void loadUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            url = "/index.html";
        }

        if (!url.startsWith("http://") && !url.startsWith("https://")) {           // 不是以 http 或 https 开头则加入
            if (!url.startsWith("/"))
                url = "/" + url;

            url = "http://m.shop.example" + url;
            mRefreshableView.loadUrl(url);
        } else {
            mRefreshableView.loadUrl(url);
        }
    }

    public void reload(){
        mRefreshableView.reload();
    }

    public void setJsListener(JsInterface.JsListener listener) {
        jsInterface.setJsListener(listener);
    }

    public void destroy() {
        WebView webView = getRefreshableView();
        if (webView != null) {
            // The WebView is paused first and then destroyed, and the null check skips both when
            // there is no inner view.
            webView.onPause();
            webView.destroy();
        }
    }

    /**
     * 默认的刷新操作
     */
    public class DefaultJsListener implements JsInterface.JsListener {

        @Override
        public void refresh() {
            // The bridge calls this on its own thread; the WebView takes calls on the UI thread only.
            mRefreshableView.post(new Runnable() {
                @Override
                public void run() {
                    mRefreshableView.reload();
                }
            });
        }

        @Override
        public void selectGoodsNum(int num) {

        }
    }



}
