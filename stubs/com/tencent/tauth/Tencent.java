package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the QQ open SDK (com.tencent.tauth): QQ can't be reached from this device, so every
 * sign-in or share is reported to its listener as failed.
 */
public class Tencent {

    private static final String NOT_AVAILABLE = "QQ 在此设备上不可用";

    private final String appId;
    private String openId;
    private String accessToken;
    private String expiresIn;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(NOT_AVAILABLE));
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(NOT_AVAILABLE));
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(NOT_AVAILABLE));
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }

    /** Forgets the signed-in user. */
    public void releaseResource() {
        openId = null;
        accessToken = null;
        expiresIn = null;
    }

    /** Returns whether the result belonged to a QQ request; this stand-in never starts one. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data,
                                               IUiListener listener) {
        return false;
    }

    /**
     * Empty here, so the listener is never called. The QQ SDK passes the result in data on to it.
     */
    public static void handleResultData(Intent data, IUiListener listener) {
    }
}
