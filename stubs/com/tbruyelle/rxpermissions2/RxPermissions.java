package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Stand-in for RxPermissions (com.tbruyelle.rxpermissions2): asks Android for permissions through a
 * headless fragment and emits one Permission per name, in the order asked.
 */
public class RxPermissions {

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Permission>() {
            @Override
            public void subscribe(final ObservableEmitter<Permission> emitter) {
                List<String> missing = new ArrayList<>();
                for (String p : permissions) {
                    if (!isGranted(p)) {
                        missing.add(p);
                    }
                }
                // Below API 23, each permission is answered here by checkSelfPermission.
                // RxPermissions instead reports every permission as granted on those versions.
                if (missing.isEmpty() || Build.VERSION.SDK_INT < 23) {
                    answer(emitter, permissions, new String[0], new int[0]);
                    return;
                }
                // Each request gets its own headless fragment here, and that fragment is removed
                // once it has answered. RxPermissions instead keeps one fragment on the activity,
                // and subscribers share a pending request for the same permission.
                RequestFragment fragment = new RequestFragment();
                fragment.permissions = missing.toArray(new String[missing.size()]);
                fragment.callback = new ResultCallback() {
                    @Override
                    public void onResult(String[] asked, int[] results) {
                        answer(emitter, permissions, asked, results);
                    }
                };
                activity.getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
            }
        });
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void answer(ObservableEmitter<Permission> emitter, String[] permissions, String[] asked,
                        int[] results) {
        List<String> askedList = Arrays.asList(asked);
        for (String p : permissions) {
            int i = askedList.indexOf(p);
            boolean granted = i >= 0 ? results[i] == PackageManager.PERMISSION_GRANTED : isGranted(p);
            emitter.onNext(new Permission(p, granted,
                    !granted && ActivityCompat.shouldShowRequestPermissionRationale(activity, p)));
        }
        emitter.onComplete();
    }

    interface ResultCallback {
        void onResult(String[] asked, int[] results);
    }

    /** Requests the permissions when added and passes Android's answer on, then removes itself. */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        ResultCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] asked, int[] results) {
            callback.onResult(asked, results);
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
