/*
 * Resets a forgotten password on one screen in two steps: requesting an SMS code for the entered
 * phone number, then submitting the number, the code and the new password. Both steps go through
 * the inherited request helper, which takes an endpoint path, a failure message and a Runnable to
 * run on success. After a code is sent, a CountDownTimer locks the send button for sixty seconds,
 * and onDestroy cancels that timer.
 */
package com.melrolio.mobile;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvotro.winetas.R;
import com.melrolio.mobile.base.BaseActivity;
import com.melrolio.mobile.utils.RegexUtils;

/**
 * Forgotten login password: the phone, the SMS code sent to it, and the new password.
 */
public class FindPasswordActivity1 extends BaseActivity {

    private EditText mobileInput;
    private EditText checkCodeInput;
    private EditText passwordInput;
    private EditText passwordConfirmInput;
    private TextView sendCheckCodeBtn;
    /**
     * Held so onDestroy can cancel it and stop its callbacks from updating the button after the
     * screen is gone.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password1);
        ((TextView) findViewById(R.id.title_text)).setText("找回密码");
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mobileInput = (EditText) findViewById(R.id.mobile_input);
        checkCodeInput = (EditText) findViewById(R.id.check_code_input);
        passwordInput = (EditText) findViewById(R.id.new_password_input);
        passwordConfirmInput = (EditText) findViewById(R.id.new_password_confirm);
        sendCheckCodeBtn = (TextView) findViewById(R.id.check_code_get_btn);
        sendCheckCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickGetCheckCode();
            }
        });
        findViewById(R.id.ok_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickModifyBtn();
            }
        });
    }

    private void clickGetCheckCode() {
        final String mobile = mobileInput.getText().toString().trim();
        // The number is checked before any request, so an invalid one never reaches the endpoint.
        if (!RegexUtils.checkMobile(mobile)) {
            showToast("请输入正确的手机号码！");
            return;
        }
        request("/api/mobile/member!sendModifyPassCode.do?mobile=" + mobile, "发送验证码失败！", new Runnable() {
            @Override
            public void run() {
                // The button is disabled only after a successful send, so a failed send can be
                // retried at once.
                sendCheckCodeBtn.setEnabled(false);
                // Counts 60 seconds in 1-second steps, and the label shows the whole seconds left;
                // 59500 ms remaining reads 59.
                timer = new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        sendCheckCodeBtn.setText(millisUntilFinished / 1000 + "秒后重新获取");
                    }

                    @Override
                    public void onFinish() {
                        // When the count ends, the button is enabled again with a resend label.
                        sendCheckCodeBtn.setText("重新获取验证码");
                        sendCheckCodeBtn.setEnabled(true);
                    }
                }.start();
            }
        });
    }

    private void clickModifyBtn() {
        String mobile = mobileInput.getText().toString().trim();
        String checkCode = checkCodeInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        String passwordConfirm = passwordConfirmInput.getText().toString().trim();
        // The validations run in order and stop at the first one that fails, each with its own
        // toast.
        if (!RegexUtils.checkMobile(mobile)) {
            showToast("请输入正确的手机号码！");
        } else if (TextUtils.isEmpty(checkCode)) {
            showToast("请输入验证码！");
        } else if (password.length() < 6 || password.length() > 16) {
            showToast("新密码长度为6到16位！");
        } else if (!TextUtils.equals(passwordConfirm, password)) {
            showToast("两次输入密码不一致！");
        } else {
            // Only the MD5 form is sent, and the same value fills both the password and the
            // confirmation parameter.
            String md5Password = RegexUtils.md5(password);
            showLoading("");
            request("/api/mobile/member!modifyPwdByMobile.do?mobile=" + mobile + "&code=" + checkCode
                    + "&password=" + md5Password + "&re_passwd=" + md5Password, "找回密码失败！", new Runnable() {
                @Override
                public void run() {
                    showToast("密码修改成功，请登录");
                    // On success the screen closes so the user goes back to sign in with the new
                    // password.
                    finish();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no code was sent while this screen was open.
        if (timer != null) {
            timer.cancel();
        }
    }
}
