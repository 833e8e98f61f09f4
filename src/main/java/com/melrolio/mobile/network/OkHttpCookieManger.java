/*
 * OkHttp cookie jar that keeps cookies in memory by host and then by name, mirrored to
 * SharedPreferences as one string set per host. The constructor reloads that store.
 * saveFromResponse merges new cookies, rewrites the host's set and passes the response's cookies
 * to CookieUtil, and loadForRequest returns the unexpired ones matching the URL.
 */
package com.melrolio.mobile.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.CookieSyncManager;

import com.melrolio.mobile.utils.CookieUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Keeps the server's cookies (the member's session) per host, across restarts, and hands them to
 * the web pages too.
 */
public class OkHttpCookieManger implements CookieJar {

    private final SharedPreferences prefs;
    /**
     * Maps host to (cookie name to cookie), so a new cookie with an existing name replaces the old
     * one for that host.
     */
    private final Map<String, Map<String, Cookie>> cookies = new LinkedHashMap<>();

    public OkHttpCookieManger(Context context) {
        prefs = context.getSharedPreferences("okhttp_cookies", Context.MODE_PRIVATE);
        // CookieSyncManager must be created before its getInstance can be called.
        CookieSyncManager.createInstance(context);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            // Keys are bare hosts, so a URL is rebuilt for Cookie.parse. It returns null for text
            // it rejects, and such entries are skipped.
            HttpUrl url = HttpUrl.parse("http://" + entry.getKey());
            for (Object text : (Set<?>) entry.getValue()) {
                Cookie cookie = Cookie.parse(url, text.toString());
                if (cookie != null) {
                    hostCookies(entry.getKey()).put(cookie.name(), cookie);
                }
            }
        }
    }

    private Map<String, Cookie> hostCookies(String host) {
        Map<String, Cookie> map = cookies.get(host);
        if (map == null) {
            map = new LinkedHashMap<>();
            cookies.put(host, map);
        }
        return map;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
        Map<String, Cookie> map = hostCookies(url.host());
        for (Cookie cookie : list) {
            map.put(cookie.name(), cookie);
        }
        // The host's whole map is written out, not only the new cookies, because putStringSet
        // replaces the stored set.
        Set<String> texts = new HashSet<>();
        for (Cookie cookie : map.values()) {
            texts.add(cookie.toString());
        }
        prefs.edit().putStringSet(url.host(), texts).apply();
        CookieUtil.setBaseUrlCookie(list);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        for (Cookie cookie : hostCookies(url.host()).values()) {
            // Expiry is checked against the current time on every request, and matches applies the
            // cookie's domain, path and secure rules.
            if (cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }
}
