/*
 * Static helpers that read this app's own package info for its version code and name, falling back
 * to 0 and an empty string when the lookup fails. A further helper checks whether an explicit
 * activity of another package resolves through the PackageManager.
 */
package com.jalvotro.winetas;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The installed app's version, and whether another app's screen can be started.
 */
public class AppUtils {

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static boolean isInstalled(Context context, String packageName, String activityName) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, activityName));
        // A null resolution means no installed activity matches that package and class pair,
        // whether the package is missing or only lacks that activity.
        return context.getPackageManager().resolveActivity(intent, 0) != null;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Turns the lookup failure into null so both version getters can fall back instead of
            // throwing.
            return null;
        }
    }
}
