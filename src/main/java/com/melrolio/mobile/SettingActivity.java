/*
 * Settings screen with two modes chosen by the boolean "mcy" intent extra: the system settings
 * list, or a version page that reads the app version from PackageManager. The "about us" row opens
 * this same activity again with the extra set to true. userLogOut calls the logout API and, on
 * result 1, clears the stored user, the account data and the Unicorn user info, then finishes with
 * RESULT_OK.
 */
package com.melrolio.mobile;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrolio.mobile.base.BaseActivity;
import com.melrolio.mobile.base.rxjava.ApiCallback;
import com.melrolio.mobile.base.rxjava.SubscriberCallBack;
import com.melrolio.mobile.network.modle.Response;
import com.melrolio.mobile.utils.UserDataUtils;
import com.jalvotro.winetas.R;
import com.qiyukf.unicorn.api.Unicorn;

import rx.Observable;

public class SettingActivity extends BaseActivity {

    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.title_back)
    ImageView titleBack;
    @Bind(R.id.ll_setting)
    LinearLayout llSetting;
    @Bind(R.id.ll_mcy)
    LinearLayout llMcy;
    @Bind(R.id.tv_vision)
    TextView tvVision;

    /**
     * Set once in onCreate from the "mcy" extra; it decides which of llMcy and llSetting is
     * visible.
     */
    private boolean isMcy;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        // With no extra the default is false, so the plain settings list is shown.
        isMcy =getIntent().getBooleanExtra("mcy",false);
        if (isMcy){
            titleText.setText("版本信息");
            llMcy.setVisibility(View.VISIBLE);
            llSetting.setVisibility(View.GONE);
            PackageManager pm = getPackageManager();
            PackageInfo pi;
            try {
                // Looks up this app's own package with flags 0 to read versionName. If the lookup
                // throws, the stack trace is printed and tvVision keeps its layout text.
                pi = pm.getPackageInfo(getApplicationContext().getPackageName(), 0);
                String versionName = pi.versionName;
                tvVision.setText("版本:"+versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

        } else {
            llMcy.setVisibility(View.GONE);
            llSetting.setVisibility(View.VISIBLE);
            titleText.setText("系统设置");
        }
    }

    /**
     * Starts through the fragment, so the result, for example RESULT_OK after logout, goes to that
     * fragment's onActivityResult with reqCode. No extra is added, so the settings mode opens.
     */
    public static void startCommentActivity(Activity activity, Fragment fragment, int reqCode) {
        Intent intent = new Intent(activity, SettingActivity.class);
        fragment.startActivityForResult(intent, reqCode);
    }

    /**
     * Handles back, about and logout; the share row is bound here too but has no matching case, so
     * a tap on it does nothing.
     */
    @OnClick({R.id.title_back, R.id.ll_about_us, R.id.logout_txv,R.id.ll_share_app})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                this.finish();
                break;
            case R.id.logout_txv:
                userLogOut();
                break;
            case R.id.ll_about_us:
                // Opens a second instance of this activity in version mode; this instance stays on
                // the back stack.
                Intent intent = new Intent(this, SettingActivity.class);
                intent.putExtra("mcy",true);
                startActivity(intent);
                break;
        }

    }

    /**
     * 用户退出登录
     */
    public void userLogOut() {
        // The loading indicator is closed only in onCompleted.
        showLoading("正在退出登陆...");
        Observable<Response> o = apiStores.userLogOut();

        addSubscription(o, new SubscriberCallBack(new ApiCallback<Response>() {
            @Override
            public void onSuccess(Response model) {

                if (model.getResult() == 1) {
                    showToast("退出登录成功！");
                    BaseActivity.clearUser();
                    UserDataUtils.clearAccount(SettingActivity.this);
                    // Along with the stored account, the user info held by Unicorn is cleared.
                    Unicorn.setUserInfo(null);
                    // RESULT_OK reaches the fragment that used startCommentActivity, so it can
                    // react to the logout.
                    setResult(RESULT_OK);
                    SettingActivity.this.finish();
                } else {
                    showToast(model.getMessage());
                }
            }

            @Override
            public void unLogin() {

            }

            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onCompleted() {
                closeLoading();
            }
        }));
    }


}
