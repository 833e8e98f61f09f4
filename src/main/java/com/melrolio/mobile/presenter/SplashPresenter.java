/*
 * Drives the splash screen's two startup requests in sequence: a version check against the server,
 * then an advertisement load. checkVersion sends the installed version code and name and shows an
 * update dialog when the server reports success. Its onCompleted starts loadAd, so the ad request
 * follows the version check. loadAd answers the view on every handled path, passing the ad on
 * success and null on a server error or transport failure.
 */
package com.melrolio.mobile.presenter;

import com.melrolio.mobile.base.App;
import com.melrolio.mobile.base.mvp.BasePresenter;
import com.melrolio.mobile.base.mvp.BaseView;
import com.melrolio.mobile.base.rxjava.ApiCallback;
import com.melrolio.mobile.base.rxjava.SubscriberCallBack;
import com.melrolio.mobile.network.modle.AdInfo;
import com.melrolio.mobile.network.modle.Response;
import com.melrolio.mobile.network.modle.VersionInfo;
import com.melrolio.mobile.utils.LogUtil;
import com.jalvotro.winetas.AppUtils;

import rx.Observable;

public class SplashPresenter extends BasePresenter<SplashPresenter.SplashView> {

    public SplashPresenter(SplashView view) {
        super();
        attachView(view);
    }

    public void checkVersion(){
        int versionCode = AppUtils.getVersionCode(App.getInstance());
        String versionName = AppUtils.getVersionName(App.getInstance());

        Observable<Response<VersionInfo>> observable= apiStores.checkVersion(versionCode, versionName);
        ApiCallback<Response<VersionInfo>> apiCallback=new ApiCallback<Response<VersionInfo>>() {
            @Override
            public void onSuccess(Response<VersionInfo> model) {
                if(model.isSuccess()){
                    mView.showUpDateDialogTips(model.getData());
                }else {
                    LogUtil.e(model.getErrReason());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtil.e(msg);
            }

            @Override
            public void onCompleted() {
                // Chaining loadAd from onCompleted means the ad request is sent only after the
                // version reply has been processed; version errors are only logged and never reach
                // the view.
                loadAd();
            }

            @Override
            public void unLogin() {

            }
        };
        addSubscription(observable,new SubscriberCallBack<>(apiCallback));
    }

    public void loadAd(){
        Observable<Response<AdInfo>> observable=apiStores.getAdv(1);
        ApiCallback<Response<AdInfo>> callback=new ApiCallback<Response<AdInfo>>() {
            @Override
            public void onSuccess(Response<AdInfo> model) {
                if(model.isSuccess()){
                    AdInfo ad=model.getData();
                    mView.initAd(ad);
                }else {
                    LogUtil.e(model.getErrReason());
                    // Null tells the view there is no ad to show, so initAd must accept null; the
                    // transport-failure path below does the same.
                    mView.initAd(null);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtil.d(msg);
                mView.initAd(null);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void unLogin() {

            }
        };
        addSubscription(observable,new SubscriberCallBack<>(callback));
    }

    public interface SplashView extends BaseView{
        void showUpDateDialogTips(VersionInfo versionInfo);
        void initAd(AdInfo ad);
    }
}
