package com.melrolio.mobile.utils;

import com.jalvotro.winetas.BuildConfig;
import com.melrolio.mobile.network.AppClient;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Blocking calls to the shop server for code that runs on its own thread. They share the Retrofit
 * client, and so the member's session. Each answers the body text, or "" when the call fails.
 */
public class HttpUtils {

    public static String getJson(String path) {
        // path is joined to BASE_URL by plain concatenation, so slashes must line up.
        return call(new Request.Builder().url(BuildConfig.BASE_URL + path).build());
    }

    public static String get(String url, String contentType) {
        // Takes a full url, not a path, and sets Content-Type even though a GET has no body.
        return call(new Request.Builder().url(url).header("Content-Type", contentType).build());
    }

    public static String post(String path, Map<String, String> params) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            body.add(param.getKey(), param.getValue());
        }
        return call(new Request.Builder().url(BuildConfig.BASE_URL + path).post(body.build()).build());
    }

    private static String call(Request request) {
        try {
            // A blocking execute(): on the main thread Android throws
            // NetworkOnMainThreadException.
            Response response = AppClient.retrofit().callFactory().newCall(request).execute();
            // The body is read before the status check, so a failed call's text is dropped.
            // Callers cannot tell "" from an empty reply.
            String body = response.body().string();
            return response.isSuccessful() ? body : "";
        } catch (IOException e) {
            LogUtil.e(e.toString());
            return "";
        }
    }
}
