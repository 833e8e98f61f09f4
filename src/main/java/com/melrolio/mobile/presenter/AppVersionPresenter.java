/*
 * Asks the server whether a newer app build exists and, if so, hands the returned VersionInfo to
 * the view for an update prompt. The installed version code and name are read through AppUtils
 * with the application instance and sent together to apiStores.checkVersion. Failures are only
 * logged and are never shown to the user.
 */
package com.melrolio.mobile.presenter;

import com.melrolio.mobile.base.App;
import com.melrolio.mobile.base.mvp.BasePresenter;
import com.melrolio.mobile.base.mvp.BaseView;
import com.melrolio.mobile.base.rxjava.ApiCallback;
import com.melrolio.mobile.base.rxjava.SubscriberCallBack;
import com.melrolio.mobile.network.modle.Response;
import com.melrolio.mobile.network.modle.VersionInfo;
import com.melrolio.mobile.utils.LogUtil;
import com.jalvotro.winetas.AppUtils;

import rx.Observable;

public class AppVersionPresenter extends BasePresenter<AppVersionPresenter.VersionView> {

    @Deprecated
    public AppVersionPresenter(AppVersionPresenter.VersionView view) {
        attachView(view);
    }

    public void checkVersion() {

        int versionCode = AppUtils.getVersionCode(App.getInstance());

        String versionName = AppUtils.getVersionName(App.getInstance());

        Observable<Response<VersionInfo>> o = apiStores.checkVersion(versionCode, versionName);

        ApiCallback callback = new ApiCallback<Response<VersionInfo>>() {
            @Override
            public void onSuccess(Response<VersionInfo> model) {
                // A non-success response is logged with its error reason rather than toasted, so a
                // failed check leaves the UI untouched.
                if (model.isSuccess()) {
                    mView.showUpDateDialogTips(model.getData());
                } else {
                    LogUtil.e(model.getErrReason());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtil.e(msg);
            }

            // No loading message is shown for this check, so there is nothing to close on
            // completion.
            @Override
            public void onCompleted() {

            }

            @Override
            public void unLogin() {

            }
        };

        SubscriberCallBack scb = new SubscriberCallBack(callback);

        addSubscription(o, scb);

    }

    public interface VersionView extends BaseView {
        void showUpDateDialogTips(VersionInfo versionInfo);
    }
}
