/*
 * Tracks live activities through lifecycle callbacks. Each activity is added when created, moved
 * to the end when resumed and removed when destroyed, so the end of the list holds the one resumed
 * most recently. getCurrentActivity reads that end, startActivityByAppCurrent launches from it,
 * and AppExit finishes every tracked activity. The class also builds chat options and checks
 * whether given packages are installed.
 */
package com.melrolio.mobile.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.qiyukf.unicorn.api.YSFOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: keeps the open activities, so that links can start screens from the current one
 * and the app can exit as a whole.
 */
public class App extends Application {

    /**
     * Set in onCreate, so getInstance answers null before the application has been created.
     */
    private static App instance;
    private final List<Activity> activities = new ArrayList<>();

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Removing and then adding moves an activity to the end without a duplicate; e.g.
                // with [A, B], resuming A again gives [B, A].
                activities.remove(activity);
                activities.add(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    /**
     * The activity the user saw last, or null when none is open.
     */
    public Activity getCurrentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public void startActivityByAppCurrent(Intent intent) {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            activity.startActivity(intent);
        } else {
            // Without an activity, the application context starts the intent, which needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    public void AppExit() {
        // Iterates a copy, because the destroy callback removes entries from activities.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    /**
     * Customer-service chat options, showing the member's face in the chat.
     */
    public YSFOptions options(String face) {
        YSFOptions options = new YSFOptions();
        options.rightAvatar = face;
        return options;
    }

    public static boolean isQQClientAvailable(Context context) {
        return isInstalled(context, "com.tencent.mobileqq");
    }

    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and that
     * case answers false.
     */
    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
