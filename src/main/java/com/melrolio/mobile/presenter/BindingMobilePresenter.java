/*
 * Drives the phone-binding flow: requesting SMS codes, verifying codes and binding a new mobile
 * number, with each outcome reported to a BoundMobileView. All five requests share one shape:
 * build the call through apiStores, handle it with an ApiCallback wrapped in a SubscriberCallBack,
 * and register it with addSubscription. Every response toasts getErrReason whether or not it
 * succeeded, while the view's success hook fires only on isSuccess. The hooks are shared:
 * sendSmsSuccess answers both code requests and checkOldMobileSuccess answers both code checks.
 */
package com.melrolio.mobile.presenter;

import com.melrolio.mobile.base.mvp.BasePresenter;
import com.melrolio.mobile.base.mvp.BaseView;
import com.melrolio.mobile.base.rxjava.ApiCallback;
import com.melrolio.mobile.base.rxjava.SubscriberCallBack;
import com.melrolio.mobile.network.modle.Response;

import rx.Observable;

public class BindingMobilePresenter extends BasePresenter<BindingMobilePresenter.BoundMobileView> {

    public BindingMobilePresenter(BoundMobileView v) {
        attachView(v);
    }

    /**
     * Requests a code for the new number through getBoundMobileSmsCode; getOldSmsCode uses
     * getSmsCode instead but reports through the same sendSmsSuccess hook.
     */
    public void getSmsCode(String mobileNum) {
        mView.showLoading("正在发送验证码...");

        Observable<Response> o = apiStores.getBoundMobileSmsCode(mobileNum);

        ApiCallback<Response> callBack = new ApiCallback<Response>() {
            @Override
            public void onSuccess(Response model) {
                if (model.isSuccess()) {
                    mView.sendSmsSuccess();
                }
                // The error reason is toasted after a success too, so the server text serves as
                // the user message in both cases.
                mView.showToast(model.getErrReason());
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.showToast(msg);
            }

            @Override
            public void onCompleted() {
                mView.closeLoading();
            }

            // A logged-out response is ignored in this presenter; every unLogin override here is
            // empty.
            @Override
            public void unLogin() {

            }
        };

        SubscriberCallBack scb = new SubscriberCallBack(callBack);

        addSubscription(o, scb);
    }

    /**
     * Sends the number together with the code the user typed; the view learns of success only
     * through boundMobileSuccess.
     */
    public void bindUserMobile(String mobileNum, String smsCode) {

        mView.showLoading("正在绑定手机号....");

        Observable<Response> o = apiStores.boundMobile(mobileNum, smsCode);

        ApiCallback callBack = new ApiCallback<Response>() {
            @Override
            public void onSuccess(Response model) {
                if (model.isSuccess()) {
                    mView.boundMobileSuccess();
                }
                mView.showToast(model.getErrReason());
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.showToast(msg);
            }

            @Override
            public void onCompleted() {
                mView.closeLoading();
            }

            @Override
            public void unLogin() {

            }
        };

        SubscriberCallBack scb = new SubscriberCallBack(callBack);

        addSubscription(o, scb);
    }

    /**
     * Sends a code through apiStores.getSmsCode rather than the binding endpoint that getSmsCode
     * above calls.
     */
    public void getOldSmsCode(String mobileNum) {

        mView.showLoading("正在发送验证码...");

        Observable<Response> o = apiStores.getSmsCode(mobileNum);

        ApiCallback<Response> callBack = new ApiCallback<Response>() {
            @Override
            public void onSuccess(Response model) {
                if (model.isSuccess()) {
                    mView.sendSmsSuccess();
                }
                mView.showToast(model.getErrReason());
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.showToast(msg);
            }

            @Override
            public void onCompleted() {
                mView.closeLoading();
            }

            @Override
            public void unLogin() {

            }
        };

        SubscriberCallBack scb = new SubscriberCallBack(callBack);

        addSubscription(o, scb);
    }

    /**
     * Submits the code the user typed to checkOldMobile; on success the view gets
     * checkOldMobileSuccess.
     */
    public void checkOldMobile(String smsVisibleCode) {
        mView.showLoading("正在发送验证码...");

        Observable<Response> o = apiStores.checkOldMobile(smsVisibleCode);

        ApiCallback<Response> callBack = new ApiCallback<Response>() {
            @Override
            public void onSuccess(Response model) {
                if (model.isSuccess()) {
                    mView.checkOldMobileSuccess();
                }
                mView.showToast(model.getErrReason());
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.showToast(msg);
            }

            @Override
            public void onCompleted() {
                mView.closeLoading();
            }

            @Override
            public void unLogin() {

            }
        };

        SubscriberCallBack scb = new SubscriberCallBack(callBack);

        addSubscription(o, scb);
    }

    /**
     * Verifies a code through apiStores.checkSmsCode and reports success with the same
     * checkOldMobileSuccess hook as checkOldMobile, so one view can reuse its next step for both
     * checks.
     */
    public void checkMobileForSetPassword(String smsVisibleCode) {

        Observable<Response> o = apiStores.checkSmsCode(smsVisibleCode);

        ApiCallback<Response> callBack = new ApiCallback<Response>() {
            @Override
            public void onSuccess(Response model) {
                if (model.isSuccess()) {
                    mView.checkOldMobileSuccess();
                }
                mView.showToast(model.getErrReason());
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.showToast(msg);
            }

            @Override
            public void onCompleted() {
                mView.closeLoading();
            }

            @Override
            public void unLogin() {

            }
        };

        SubscriberCallBack scb = new SubscriberCallBack(callBack);

        addSubscription(o, scb);
    }

    /**
     * Callbacks the binding screen implements; showToast, showLoading and closeLoading come from
     * BaseView.
     */
    public interface BoundMobileView extends BaseView {
        void sendSmsSuccess();

        void boundMobileSuccess();

        void checkOldMobileSuccess();
    }
}
