/*
 * Drives WeChat sign-in for a LoginActivity in two steps. The constructor registers the app id and
 * puts itself in the static WXEntryActivity.loginSdk, so that activity can pass the authorization
 * response back into callBack. login records the current time as the request state and sends an
 * auth request. callBack goes on only for an ERR_OK response whose state matches, and
 * retrofitLogin then trades the code for a user with the app server. unSubscribe cancels that call
 * and drops the activity reference.
 */
package com.melrolio.mobile.sdk.login;

import android.util.Log;

import com.melrolio.mobile.LoginActivity;
import com.melrolio.mobile.base.rxjava.ApiCallback;
import com.melrolio.mobile.base.rxjava.SubscriberCallBack;
import com.melrolio.mobile.network.ApiStores;
import com.melrolio.mobile.network.AppClient;
import com.melrolio.mobile.network.modle.LoginUser;
import com.melrolio.mobile.network.modle.Response;
import com.melrolio.mobile.base.Constants;
import com.jalvotro.winetas.BuildConfig;
import com.jalvotro.winetas.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WechatLoginSdk {

    private LoginActivity context;
    private IWXAPI wxapi;
    private Subscription sb;
    /**
     * State of the latest request; callBack compares each response against it.
     */
    private String req_state;

    public WechatLoginSdk(LoginActivity context){
        this.context=context;
        wxapi= WXAPIFactory.createWXAPI(context, BuildConfig.WE_CHAT_APP_ID);
        wxapi.registerApp(BuildConfig.WE_CHAT_APP_ID);
        WXEntryActivity.loginSdk=this;
    }

    public void login(){
        context.showLoading("");
        Log.d("TAG","weixinlogin1");
        // The current time in milliseconds as a decimal string, so each login call normally gets a
        // new state.
        req_state = String.valueOf(System.currentTimeMillis());
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = req_state;
        wxapi.sendReq(req);
    }

    public void callBack(SendAuth.Resp resp){
        Log.d("TAG","weixinlogin2");
        switch (resp.errCode){
            // Denied and cancelled responses close loading and show the same toast.
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                context.closeLoading();
                context.showToast("授权被取消");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                context.closeLoading();
                context.showToast("授权被取消");
                break;
            case BaseResp.ErrCode.ERR_OK:
                // A response whose state differs from the latest request only closes loading and
                // never reaches the server.
                if(resp.state.equals(req_state)){
                    retrofitLogin(resp.code);
                }else{
                    context.closeLoading();
                }
                break;
            // Other error codes close loading without a message.
            default:
                context.closeLoading();
                break;
        }
    }

    public void unSubscribe(){
        if(sb!=null&&!sb.isUnsubscribed()){
            sb.unsubscribe();
        }
        context=null;
    }

    private void retrofitLogin(String code){
        ApiStores api= AppClient.retrofit().create(ApiStores.class);
        Observable<Response<LoginUser>> o= api.weChatLogin(code);
        // The request runs on the io scheduler and the callbacks on the main thread, because they
        // touch the activity's UI.
        sb=o.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<Response<LoginUser>>(new ApiCallback<Response<LoginUser>>() {
                    @Override
                    public void onSuccess(Response<LoginUser> model) {
                        if(model.getResult()==1){
                            // The user goes to the activity unchanged, tagged with the WeChat
                            // login type.
                            context.loginSuccess(model.getData(), Constants.LOGIN_TYPE_WEHCAT);
                        }else {
                            context.showToast("微信授权失败, 请稍后重试");
                        }
                    }

                    @Override
                    public void unLogin() {

                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        context.showToast("微信授权失败, 请稍后重试");
                    }

                    @Override
                    public void onCompleted() {
                        context.closeLoading();
                    }
                }));
    }
}
