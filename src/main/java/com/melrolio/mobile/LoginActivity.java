/*
 * Signs a user in with phone number and password through LoginPresenter, or starts WeChat or QQ
 * login through their SDK wrappers; it also links to registration and password recovery. The
 * presenter reports success through loginSuccess, which saves the account, returns RESULT_OK with
 * a "logined" flag and posts a "login" event before finishing. Leaving without signing in posts
 * "login_fails" and still returns RESULT_OK, but without the flag, so callers must check the extra
 * rather than the result code. A finished registration comes back through onActivityResult and is
 * logged in right away.
 */
package com.melrolio.mobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.melrolio.mobile.base.BaseActivity;
import com.melrolio.mobile.base.mvp.MvpActivity;
import com.melrolio.mobile.network.modle.LoginUser;
import com.melrolio.mobile.presenter.LoginPresenter;
import com.melrolio.mobile.sdk.login.QqLoginSdk;
import com.melrolio.mobile.sdk.login.WechatLoginSdk;
import com.melrolio.mobile.utils.UserDataUtils;
import com.melrolio.mobile.base.Constants;
import com.jalvotro.winetas.AppUtils;
import com.jalvotro.winetas.R;
import com.tencent.tauth.Tencent;

import org.simple.eventbus.EventBus;

public class LoginActivity extends MvpActivity<LoginPresenter> implements LoginPresenter.LoginView {
    private EditText usernameEt;
    private EditText passwordEt;

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        usernameEt = (EditText) findViewById(R.id.login_input_name);

        passwordEt = (EditText) findViewById(R.id.login_input_password);
        View backBtn = findViewById(R.id.title_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                EventBus.getDefault().post("login_fails", "login_fails");
                finish();
            }
        });
        View registerBtn = findViewById(R.id.register_link);
        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 2333 marks the registration screen; onActivityResult reads the new
                // credentials from its result.
                startActivityForResult(new Intent(LoginActivity.this, MobileRegisterActivity1.class), 2333);
            }
        });
        View findPasswordText = findViewById(R.id.find_password_text);
        findPasswordText.setVisibility(View.VISIBLE);
        findPasswordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, FindPasswordActivity1.class));
            }
        });
        View loginBtn = findViewById(R.id.login_button);
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String username = usernameEt.getText().toString().trim();
                String password = passwordEt.getText().toString().trim();

                // Both values are trimmed first, so input of only spaces counts as empty and is
                // rejected with a toast before the presenter is called.
                if (TextUtils.isEmpty(username)) {
                    showToast("请输入手机号！");
                } else if (TextUtils.isEmpty(password)) {
                    showToast("请输入密码！");
                } else {
                    mPresenter.userLogin(LoginActivity.this, username, password);
                }
            }
        });

        View wechatBtn = findViewById(R.id.login_wechat_btn);
        wechatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginWithWeChat();
            }
        });
        View qqBtn = findViewById(R.id.login_qq_btn);
        qqBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginWithQQ();
            }
        });
    }

    private QqLoginSdk qqLoginSdk;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the QQ SDK object exists and Tencent.onActivityResultData takes the result, the
        // result belongs to QQ login and nothing else here runs, including the super call.
        if (qqLoginSdk == null || !Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginSdk)) {
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case 2333:
                        String userName = data.getStringExtra("userName");
                        String password = data.getStringExtra("password");
                        // loginSuccess stores the account from these fields.
                        usernameEt.setText(userName);
                        passwordEt.setText(password);
                        mPresenter.userLogin(this, userName, password);
                        showToast("注册成功");
                        break;
                    // Any other request that finished with RESULT_OK is treated as a completed
                    // login: the screen passes "logined" back and closes.
                    default:
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("logined", true);
                        setResult(RESULT_OK, returnIntent);
                        finish();
                        break;
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Sends the same exit signal as the toolbar back arrow: the failure event plus RESULT_OK
        // without the "logined" extra.
        EventBus.getDefault().post("login_fails", "login_fails");
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void loginSuccess(LoginUser user, int logType) {
        // Account name and password are read from the input fields when the callback fires, not
        // from the server user, so the fields must still hold what was submitted.
        String accountName = usernameEt.getText().toString().trim();
        String password = passwordEt.getText().toString().trim();

        setUser(user.getUsername(), user.getLevel(), user.getFace(), logType);
        user.setPassWord(password);//存储密码
        user.setLogType(logType);//登录方式
        user.setAccountName(accountName);
        UserDataUtils.saveAccount(LoginActivity.this, user);

        Intent returnIntent = new Intent();
        returnIntent.putExtra("logined", true);
        setResult(RESULT_OK, returnIntent);
        // The result intent is set before finish so the caller receives it; the "login" event goes
        // to subscribers registered for that tag.
        EventBus.getDefault().post("login", "login");
        finish();
    }


    /**
     * Uses Constants.NO_LOAGIN_TAG as the request code, so the caller's onActivityResult can tell
     * this login apart from its other requests.
     */
    public static void noLogin2LoginActivity(Activity activity) {
        Intent i = new Intent(activity, LoginActivity.class);
        activity.startActivityForResult(i, Constants.NO_LOAGIN_TAG);
    }

    public static void noLogin2LoginActivity(Activity activity, int action) {
        Intent i = new Intent(activity, LoginActivity.class);
        activity.startActivityForResult(i, action);
    }

    /**
     * Starts from the fragment so the result returns to the fragment's onActivityResult; the
     * activity only supplies the context for the intent.
     */
    public static void start2LoginForResult(Fragment fragment, Activity activity, int requestCode) {
        Intent i = new Intent(activity, LoginActivity.class);
        fragment.startActivityForResult(i, requestCode);
    }

    /**
     * 微信登录
     */
    WechatLoginSdk wcLoging;

    private void loginWithWeChat() {
        // WeChat is detected by package and activity name. If it is missing, only a toast is shown
        // and no SDK object is created.
        boolean isInstallWeChat = AppUtils.isInstalled(this, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        if (!isInstallWeChat) {
            showToast("未安装应用");
        } else {
            // Kept in a field so onDestroy can unsubscribe it.
            wcLoging = new WechatLoginSdk((LoginActivity.this));
            wcLoging.login();
        }
    }

    /**
     * QQ登录
     */
    private void loginWithQQ() {
        // Each tap creates a fresh QqLoginSdk, and onActivityResult routes QQ results to this
        // latest one.
        qqLoginSdk = new QqLoginSdk(this);
        qqLoginSdk.login();

    }


    //取消订阅
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both SDK wrappers are unsubscribed and dropped here, so neither outlives the screen.
        if (qqLoginSdk != null) {
            qqLoginSdk.unSubscribe();
            qqLoginSdk = null;
        }
        if (wcLoging != null) {
            wcLoging.unSubscribe();
            wcLoging = null;
        }
    }
}
