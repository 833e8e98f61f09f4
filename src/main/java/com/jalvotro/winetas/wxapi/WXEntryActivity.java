package com.jalvotro.winetas.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.jalvotro.winetas.BuildConfig;
import com.melrolio.mobile.sdk.login.WechatLoginSdk;
import com.melrolio.mobile.utils.ShareUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.simple.eventbus.EventBus;

/**
 * WeChat's callback screen: a share result goes to the screens on "share_result", a sign-in
 * result to the WechatLoginSdk waiting for it.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Static, so the waiting sign-in can be reached from this short-lived screen. It is not
     * cleared here, so later sign-in results go to the same object.
     */
    public static WechatLoginSdk loginSdk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen shows nothing. It only passes WeChat's intent on to onReq or onResp, then
        // closes.
        WXAPIFactory.createWXAPI(this, BuildConfig.WE_CHAT_APP_ID).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            // Set by the sign-in that is waiting; absent when the app was restarted meanwhile.
            if (loginSdk != null) {
                loginSdk.callBack((SendAuth.Resp) resp);
            }
        } else if (resp instanceof SendMessageToWX.Resp) {
            String result;
            // A successful Moments share becomes "shareSuccess" and any other scene
            // "shareFriends". Cancel and all other error codes each map to one string.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // ShareUtils starts the transaction with the scene's tag.
                    result = resp.transaction.startsWith(ShareUtils.WX_SHARE_MOMENT_TAG) ? "shareSuccess" : "shareFriends";
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    result = "shareCancel";
                    break;
                default:
                    result = "shareFailure";
                    break;
            }
            // Every share outcome, failures included, is posted once under the "share_result" tag.
            EventBus.getDefault().post(result, "share_result");
        }
    }
}
