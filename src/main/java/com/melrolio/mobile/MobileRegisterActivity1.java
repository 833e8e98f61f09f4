/*
 * Validates the phone number, asks the server for an SMS code, then checks the phone and the code
 * together before opening MobileRegisterActivity3 with the phone. A 60-second CountDownTimer keeps
 * the send button disabled between requests while its label counts down. The screen stays open
 * behind the next step. Its registerReceiver, registered in onCreate and unregistered in
 * onDestroy, waits for REGISTER_CLOSE and finishes with the credentials the broadcast carries. The
 * timer is likewise cancelled in onDestroy.
 */
package com.melrolio.mobile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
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
 * Registration, step one: the phone and its SMS code. Step two (MobileRegisterActivity3) sets the
 * password and broadcasts REGISTER_CLOSE; this screen then answers "userName" and "password".
 */
public class MobileRegisterActivity1 extends BaseActivity {

    private EditText mobileInput;
    private EditText checkCodeInput;
    private TextView sendCheckCodeBtn;
    private CountDownTimer timer;

    /**
     * Copies userName and password from the broadcast into this screen's result; an extra missing
     * from the broadcast goes into the result as null.
     */
    private final BroadcastReceiver registerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent data = new Intent();
            data.putExtra("userName", intent.getStringExtra("userName"));
            data.putExtra("password", intent.getStringExtra("password"));
            MobileRegisterActivity1.this.setResult(RESULT_OK, data);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_register1);
        ((TextView) findViewById(R.id.title_text)).setText("手机注册");
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mobileInput = (EditText) findViewById(R.id.mobile_input);
        checkCodeInput = (EditText) findViewById(R.id.check_code_input);
        sendCheckCodeBtn = (TextView) findViewById(R.id.check_code_get_btn);
        sendCheckCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickGetCheckCode();
            }
        });
        findViewById(R.id.next_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        IntentFilter filter = new IntentFilter("REGISTER_CLOSE");
        // From API 26 the flags overload is used with RECEIVER_NOT_EXPORTED, so broadcasts from
        // other apps do not reach this receiver; older versions use the plain overload.
        if (Build.VERSION.SDK_INT >= 26) {
            registerReceiver(registerReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(registerReceiver, filter);
        }
    }

    private void clickGetCheckCode() {
        String mobile = mobileInput.getText().toString().trim();
        if (!RegexUtils.checkMobile(mobile)) {
            showToast("请输入正确的手机号码！");
            return;
        }
        // Only an answer with result 1 disables the button and starts the countdown; any other
        // answer or a failed call leaves the button clickable for another try. No loading dialog
        // is opened for this call.
        request("/api/mobile/member!sendModifyPassCode.do?mobile=" + mobile, "发送验证码失败！", new Runnable() {
            @Override
            public void run() {
                sendCheckCodeBtn.setEnabled(false);
                // Ticks every 1000 ms for 60000 ms, and the label shows whole seconds left, e.g.
                // 45300 ms left gives 45300 / 1000 = 45.
                timer = new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        sendCheckCodeBtn.setText(millisUntilFinished / 1000 + "秒后重新获取");
                    }

                    @Override
                    public void onFinish() {
                        sendCheckCodeBtn.setText("重新获取验证码");
                        sendCheckCodeBtn.setEnabled(true);
                    }
                }.start();
            }
        });
    }

    private void next() {
        // The phone is final because the success Runnable reads it later. It is checked before the
        // code, so when both are wrong only the phone toast appears.
        final String mobile = mobileInput.getText().toString().trim();
        String checkCode = checkCodeInput.getText().toString().trim();
        if (!RegexUtils.checkMobile(mobile)) {
            showToast("请输入正确的手机号码！");
        } else if (TextUtils.isEmpty(checkCode)) {
            showToast("请输入短信验证码！");
        } else {
            showLoading("");
            // The loading dialog opened above is closed by request when the call completes or
            // fails.
            request("/api/shop/member!registerMobileStep1.do?mobile=" + mobile + "&smsValidcode=" + checkCode,
                    "短信验证码错误!", new Runnable() {
                        @Override
                        public void run() {
                            // This activity is not finished here; it waits for the REGISTER_CLOSE
                            // broadcast from the next step.
                            Intent intent = new Intent(MobileRegisterActivity1.this, MobileRegisterActivity3.class);
                            intent.putExtra("mobile", mobile);
                            startActivity(intent);
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. The timer is cancelled too, so onTick and
        // onFinish no longer touch the button after the screen is gone.
        unregisterReceiver(registerReceiver);
        if (timer != null) {
            timer.cancel();
        }
    }
}
