/*
 * Gives every screen one shared static UserInfo and its own ApiStores. addSubscription runs work
 * on an I/O thread, delivers results on the main thread and collects the subscriptions so
 * onDestroy can cancel them. request builds on it for JSON calls that answer with result and
 * message. A loading dialog opened with showLoading is closed when that call completes or fails.
 * setContentView binds ButterKnife views right after inflating the layout.
 */
package com.melrolio.mobile.base;

import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.melrolio.mobile.LoginActivity;
import com.melrolio.mobile.base.mvp.RespondView;
import com.melrolio.mobile.model.UserInfo;
import com.melrolio.mobile.network.ApiStores;
import com.melrolio.mobile.network.AppClient;
import com.melrolio.mobile.utils.HttpUtils;
import com.melrolio.mobile.utils.MyLoading;

import org.json.JSONObject;

import java.util.concurrent.Callable;

import butterknife.ButterKnife;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the app's screens: the signed-in user, server calls that end with the screen, view
 * binding, toasts and the loading dialog.
 */
public class BaseActivity extends AppCompatActivity implements RespondView {

    /**
     * Static and final, so every screen reads and writes the same object; clearUser empties its
     * content rather than replacing it.
     */
    private static final UserInfo userInfo = new UserInfo();

    protected ApiStores apiStores = AppClient.retrofit().create(ApiStores.class);
    private CompositeSubscription mCompositeSubscription;
    private MyLoading loading;

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    public static boolean isLogin() {
        return userInfo.isLogin();
    }

    public static void clearUser() {
        userInfo.cleanUserInfo();
    }

    /** Signs the user in: what the login answered becomes the current user. */
    public void setUser(String name, String level, String face, int logType) {
        // An instance method, but it writes the shared static user, so every screen sees the
        // change.
        userInfo.setNickname(name);
        userInfo.setLvname(level);
        userInfo.setFace(face);
        userInfo.setLogType(logType);
    }

    public static String getUserName() {
        return userInfo.getNickname();
    }

    public static String getUserLevel() {
        return userInfo.getLvname();
    }

    public static String getUserHeadUrl() {
        return userInfo.getFace();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding must follow inflation, because the views it looks up exist only after
        // super.setContentView.
        ButterKnife.bind(this);
    }

    public FragmentTransaction getFragmentTransaction() {
        return getSupportFragmentManager().beginTransaction();
    }

    @SuppressWarnings("unchecked")
    public void addSubscription(Observable observable, Subscriber subscriber) {
        // Created lazily on first use; onDestroy skips the unsubscribe when nothing was ever
        // added.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        // subscribeOn(io) moves the work off the main thread, and observeOn(mainThread) lets the
        // subscriber touch views.
        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    /**
     * Runs the call off the main thread; a result of 1 runs onSuccess, any other shows the
     * server's message, and no answer shows failText.
     */
    protected void request(final String path, final String failText, final Runnable onSuccess) {
        addSubscription(Observable.fromCallable(new Callable<JSONObject>() {
            @Override
            public JSONObject call() throws Exception {
                // A network error, or text that is not valid JSON, throws here and ends in
                // onError, which shows failText.
                return new JSONObject(HttpUtils.getJson(path));
            }
        }), new Subscriber<JSONObject>() {
            @Override
            public void onCompleted() {
                closeLoading();
            }

            @Override
            public void onError(Throwable e) {
                closeLoading();
                showToast(failText);
            }

            @Override
            public void onNext(JSONObject res) {
                // optInt answers 0 when result is missing, so such a reply is treated as a failure
                // and its message, or an empty string, is shown. onSuccess runs before onCompleted
                // closes the dialog.
                if (res.optInt("result") == 1) {
                    onSuccess.run();
                } else {
                    showToast(res.optString("message"));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before the screen goes away keeps late results from reaching its views;
        // the dialog is closed as well.
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
        closeLoading();
        super.onDestroy();
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading(String msg) {
        // One MyLoading per screen, created on first use and reused afterwards.
        if (loading == null) {
            loading = new MyLoading(this);
        }
        loading.startloading(msg);
    }

    @Override
    public void closeLoading() {
        if (loading != null) {
            loading.stoploading();
        }
    }

    @Override
    public void noLoginForResult(int action) {
        LoginActivity.noLogin2LoginActivity(this, action);
    }
}
