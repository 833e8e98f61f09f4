/*
 * Drives QQ sign-in for a LoginActivity: login shows a loading indicator and starts the Tencent
 * authorization with this object as the listener, and one of the three listener callbacks then
 * takes over. On a successful authorization the returned openid and token are stored on the
 * Tencent instance and sent to the app server by retrofitLogin. The server reply reaches the
 * activity as loginSuccess or as a toast. unSubscribe cancels a pending server call and drops the
 * activity reference, so it belongs in the activity's teardown.
 */
package com.melrolio.mobile.sdk.login;

import com.melrolio.mobile.LoginActivity;
import com.melrolio.mobile.base.rxjava.ApiCallback;
import com.melrolio.mobile.base.rxjava.SubscriberCallBack;
import com.melrolio.mobile.network.ApiStores;
import com.melrolio.mobile.network.AppClient;
import com.melrolio.mobile.network.modle.LoginUser;
import com.melrolio.mobile.network.modle.Response;
import com.melrolio.mobile.utils.LogUtil;
import com.melrolio.mobile.base.Constants;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QqLoginSdk implements IUiListener{

    /**
     * Receives every loading, toast and loginSuccess call; unSubscribe sets it to null.
     */
    private LoginActivity context;
    private Tencent tencent;
    /**
     * Subscription of the server login call, kept so unSubscribe can cancel it.
     */
    private Subscription sb;

    public QqLoginSdk(LoginActivity context){
        this.context=context;
        tencent=Tencent.createInstance("YOUR_QQ_APP_ID", context);
    }

    public void login(){
        context.showLoading("");
        tencent.login(context, "get_user_info,sharetoQQ,sharetoQzone", this);
    }

    @Override
    public void onComplete(Object o) {
        try {
                JSONObject json = (JSONObject) o;
                // A nonzero ret means the authorization failed, so loading is closed here because
                // no server call will follow.
                int ret = json.getInt("ret");
                if (ret != 0) {
                    context.closeLoading();
                    context.showToast("QQ登陆失败, 请稍后重试");
                    return;
                }
                String open_id=json.getString("openid");
                String access_token=json.getString("access_token");
                String expires=json.getString("expires_in");
                // The session is stored on the Tencent instance before the server exchange starts.
                tencent.setOpenId(open_id);
                tencent.setAccessToken(access_token, expires);
                retrofitLogin(open_id,access_token);
        } catch (Exception e){
            e.printStackTrace();
            context.closeLoading();
            context.showToast("QQ登陆失败, 请稍后重试");
        }
    }

    @Override
    public void onError(UiError uiError) {
        context.closeLoading();
        context.showToast(uiError.errorMessage);
    }

    @Override
    public void onCancel() {
        context.closeLoading();
        context.showToast("取消QQ授权");
    }

    public void unSubscribe(){
        if(sb!=null&&!sb.isUnsubscribed()){
            sb.unsubscribe();
        }
        context=null;
    }

    private void retrofitLogin(final String openid,String token){
        ApiStores api= AppClient.retrofit().create(ApiStores.class);
        Observable<Response<LoginUser>> o= api.qqLogin(openid,token);
        // The request runs on the io scheduler and the callbacks on the main thread, because they
        // touch the activity's UI.
        sb=o.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<Response<LoginUser>>(new ApiCallback<Response<LoginUser>>() {
                    @Override
                    public void onSuccess(Response<LoginUser> model) {
                        if(model.getResult()==1){
                            LoginUser lu=model.getData();
                            // The QQ openid is recorded as the user's unionid on the object
                            // returned by getData before it goes to the activity.
                            lu.setUnionid(openid);
                            context.loginSuccess(model.getData(),Constants.LOGIN_TYPE_QQ);
                        }else {
                            context.showToast("QQ授权失败, 请稍后重试");
                        }
                    }

                    @Override
                    public void unLogin() {

                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        LogUtil.e(msg);
                        context.showToast("QQ授权失败, 请稍后重试");
                    }

                    @Override
                    public void onCompleted() {
                        context.closeLoading();
                    }
                }));
    }


}
