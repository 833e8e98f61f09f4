package com.melrolio.mobile.utils;

import android.widget.Toast;

import com.melrolio.mobile.base.App;

/**
 * Shows a short toast with the application context.
 */
public class ToastUtil {

    public static void showToast(String msg) {
        // The application context means no activity is needed. It must run on a thread with a
        // Looper, normally the main thread.
        Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
