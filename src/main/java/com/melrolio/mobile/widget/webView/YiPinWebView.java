/*
 * WebView subclass that, once initWebSetting is called, runs JavaScript with zoom off, tags its
 * user agent and installs a JWebViewClient, and that resolves relative paths against the build's
 * base URL before loading.
 */
package com.melrolio.mobile.widget.webView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.jalvotro.winetas.BuildConfig;
import com.melrolio.mobile.utils.StringUtils;
import com.melrolio.mobile.widget.JWebViewClient;

@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
public class YiPinWebView extends WebView {

    private WebSettings settings;

    public YiPinWebView(Context context) {
        super(context);
    }

    public YiPinWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YiPinWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // The constructors leave the settings untouched, so call this before loading pages.
    public void initWebSetting(){
        settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        // setMixedContentMode exists only from API 21, hence the version check.
        if(Build.VERSION.SDK_INT>=21){
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setUserAgentString(settings.getUserAgentString() + " OKYIPIN-APP");
        setWebViewClient(new JWebViewClient());
    }

    // An empty url loads "/index.html"; "about.html" becomes BASE_URL + "/about.html", while full
    // http or https URLs load unchanged.
    public void loadBaseUrl(String url){
        if(StringUtils.isEmpty(url)){
            url = "/index.html";
        }

        if(!url.startsWith("http://")&&!url.startsWith("https://")){           // 不是以 http 或 https 开头则加入
            if(!url.startsWith("/"))
                url = "/" + url;

            url = BuildConfig.BASE_URL + url;
            loadUrl(url);
        }else{
            super.loadUrl(url);
        }
    }
}
