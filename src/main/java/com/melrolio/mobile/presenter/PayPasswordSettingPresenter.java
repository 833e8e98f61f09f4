/*
 * Drives the pay-password screens. Each of the three public methods shows a loading message, runs
 * the entered password through RegexUtils.md5 and sends it through its own apiStores call, then
 * reports the reply to the attached CheckoutView. A reply with isSuccess() true fires that
 * method's own success hook. A false one toasts the server message and logs its error reason, and
 * a transport failure only toasts the failure text.
 */
package com.melrolio.mobile.presenter;

import com.melrolio.mobile.base.mvp.BasePresenter;
import com.melrolio.mobile.base.mvp.BaseView;
import com.melrolio.mobile.base.rxjava.ApiCallback;
import com.melrolio.mobile.base.rxjava.SubscriberCallBack;
import com.melrolio.mobile.network.modle.Response;
import com.melrolio.mobile.utils.LogUtil;
import com.melrolio.mobile.utils.RegexUtils;

import rx.Observable;

/**
 * 支付密码验证
 */
public class PayPasswordSettingPresenter extends BasePresenter<PayPasswordSettingPresenter.CheckoutView>{

    public PayPasswordSettingPresenter(CheckoutView view) {
        // Every method below calls mView both before sending and inside its callbacks, so the view
        // given here is what all of them report to.
        attachView(view);
    }

    /**
     * 验证老密码
     * @param password
     */
    public void checkOldPayPassword(String password){
        mView.showLoading("正在验证...");
        // Only the value returned by RegexUtils.md5 goes to apiStores; none of the three methods
        // passes the plain password.
        String md5Password = RegexUtils.md5(password);
        Observable<Response> observable = apiStores.checkOldPayPwd(md5Password);
        addSubscription(observable, new SubscriberCallBack(new ApiCallback<Response>() {
            @Override
            public void onSuccess(Response model) {
                // A reply that arrives with isSuccess() false is a server-side rejection, not a
                // transport error, so it is shown here instead of through onFailure.
                if (model.isSuccess()) {
                    mView.checkOldPayPasswordSuccess();
                } else {
                    mView.showToast(model.getMessage());
                    LogUtil.e(model.getErrReason());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.showToast(msg);
            }

            @Override
            public void onCompleted() {
                // The loading message shown at the start is cleared only here, not in onSuccess or
                // onFailure.
                mView.closeLoading();
            }

            @Override
            public void unLogin() {

            }

        }));
    }

    /**
     * 设置支付密码
     * @param password
     */
    public void settingPayPassword(String password){
        mView.showLoading("设置中...");
        String md5Password = RegexUtils.md5(password);
        Observable<Response> observable = apiStores.setPayPassword(md5Password);
        addSubscription(observable, new SubscriberCallBack(new ApiCallback<Response>() {
            @Override
            public void onSuccess(Response model) {
                if (model.isSuccess()) {
                    mView.settingPayPasswordSuccess();
                } else {
                    mView.showToast(model.getMessage());
                    LogUtil.e(model.getErrReason());
                }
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

        }));
    }

    /**
     * 设置支付密码
     * @param password
     */
    public void comfirmPayPassword(String password,boolean showChangeText){
        mView.showLoading("设置中...");
        String md5Password = RegexUtils.md5(password);
        Observable<Response> observable = apiStores.setPayPasswordConfirm(md5Password);
        addSubscription(observable, new SubscriberCallBack(new ApiCallback<Response>() {
            @Override
            public void onSuccess(Response model) {
                if (model.isSuccess()) {
                    mView.comfirmPayPasswordSuccess();
                    // showChangeText picks the success toast: true shows the fixed text 修改成功, and
                    // false shows whatever message the server returned.
                    if(showChangeText){
                        mView.showToast("修改成功");
                    }else{
                        mView.showToast(model.getMessage());
                    }

                } else {
                    mView.showToast(model.getMessage());
                    LogUtil.e(model.getErrReason());
                }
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

        }));
    }

    /**
     * There is one success hook per request, and each is called only when the matching reply has
     * isSuccess() true. Loading and toast calls come from BaseView.
     */
    public interface CheckoutView extends BaseView{
        void checkOldPayPasswordSuccess();
        void settingPayPasswordSuccess();
        void comfirmPayPasswordSuccess();
    }
}
