/*
 * Copies cookies between OkHttp and the WebView CookieManager. getCookie reads what the WebView
 * store holds for a URL, and both setters write name=value strings under BuildConfig.BASE_URL,
 * whichever page they came from.
 */
package com.melrolio.mobile.utils;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.jalvotro.winetas.BuildConfig;

import java.util.List;

import okhttp3.Cookie;

public class CookieUtil {

    /**
     * 读取cookie
     */
    public static String getCookie(String url) {
        String CookieStr = "";
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        boolean hasCookies = cookieManager.hasCookies();
        // Returns the empty string when the store holds no cookies at all. CookieManager.getCookie
        // can still return null for a URL that has none.
        if (hasCookies) {
            CookieStr = cookieManager.getCookie(url);
        }
        return CookieStr;
    }


    /**
     * Cookies are always stored for the shop host, whatever page made them.
     */
    public static void setCookie(String cookieStr) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(BuildConfig.BASE_URL, cookieStr);
    }

    public static void setBaseUrlCookie(List<Cookie> cookies) {

        CookieManager cookieManager = CookieManager.getInstance();

        cookieManager.setAcceptCookie(true);

        for (Cookie cookie : cookies) {
            // Copies only the name and value; the OkHttp cookie's domain, path and expiry are not
            // carried over.
            cookieManager.setCookie(BuildConfig.BASE_URL, cookie.name() + "=" + cookie.value());
        }

        // Pushes the cookies just set to persistent storage through the legacy sync manager.
        CookieSyncManager.getInstance().sync();
    }

}
