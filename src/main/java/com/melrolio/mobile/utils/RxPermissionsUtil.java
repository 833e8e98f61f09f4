/*
 * Asks the user for a set of runtime permissions through RxPermissions. Each answer is reported to
 * a CheckoutPermissionResult and logged with the permission name.
 */
package com.melrolio.mobile.utils;

import android.app.Activity;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public final class RxPermissionsUtil {

    /**
     * 检查权限
     *
     * @param perStr
     * @param activity
     */
    public static void checkoutPermission(String[] perStr, Activity activity, final CheckoutPermissionResult result) {

        // A new RxPermissions is built for the given activity on each call.
        RxPermissions rxPerMissions = new RxPermissions(activity);

        // requestEach emits one Permission per requested name. The callback can therefore fire
        // several times per call with mixed outcomes, and result is not told which permission each
        // call is about.
        rxPerMissions.requestEach(perStr)
                .subscribe(new Consumer<Permission>() {

                    @Override
                    public void accept(Permission permission) throws Exception {

                        // There are three outcomes: granted; denied while a rationale may still be
                        // shown; and denied with no rationale, which the comments below treat as
                        // "never ask again".
                        if (permission.granted) {

                            result.onGranted();

                            LogUtil.d(permission.name + " is granted.");

                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Denied permission without ask never again
                            result.onRefuse();
                            LogUtil.d(permission.name + " is denied. More info should be provided.");

                        } else {
                            // Denied permission with ask never again
                            // Need to go to the settings
                            result.onRefuseAndDenied();
                            LogUtil.d(permission.name + " is denied.");

                        }

                    }
                });
    }


    /**
     * 权限检查结果回调
     */
    public interface CheckoutPermissionResult {


        /**
         * 被授权了
         */
        void onGranted();

        /**
         * 被拒绝了
         */
        void onRefuse();

        /**
         * 被拒绝了并且不再询问本次授权允许
         */
        void onRefuseAndDenied();

    }

}
