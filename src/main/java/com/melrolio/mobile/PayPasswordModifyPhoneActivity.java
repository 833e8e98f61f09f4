/*
 * Checks a phone number by SMS before the pay password is changed. Get-code validates the typed
 * number, saves it in mobile and asks the server on a background thread to send a code. A
 * main-thread Handler then re-enables the control on failure, or starts a countdown from 60 on
 * success. Next sends the saved mobile and the typed code to a second endpoint and, on success,
 * opens PayPasswordSettingActivity. The screen stays registered on EventBus from onCreate to
 * onDestroy so a "modify_finish" event can close it.
 */
package com.melrolio.mobile;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrolio.mobile.base.BaseActivity;
import com.melrolio.mobile.utils.HttpUtils;
import com.melrolio.mobile.utils.RegexUtils;
import com.jalvotro.winetas.R;
import com.zhy.autolayout.AutoFrameLayout;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class PayPasswordModifyPhoneActivity extends BaseActivity{
    @Bind(R.id.title_back) ImageView titleBack;
    @Bind(R.id.title_text) TextView titleText;
    @Bind(R.id.title_bar) AutoFrameLayout titleBar;
    @Bind(R.id.rb1) RadioButton rb1;
    @Bind(R.id.rb2) RadioButton rb2;
    @Bind(R.id.rb3) RadioButton rb3;
    @Bind(R.id.check_code_get_btn) TextView checkCodeGetBtn;

    @Bind(R.id.bt_yellow) Button btYellow;
    @Bind(R.id.et_phone) EditText etPhone;
    @Bind(R.id.et_modify_code) EditText etModifyCode;
    /**
     * Set only after a number passes the get-code checks; next() sends this saved value, not the
     * current etPhone text, so editing the number after requesting a code has no effect.
     */
    private String mobile;
    private ProgressDialog progressDialog;
    /**
     * modifyFinish compares incoming "modify_finish" events against this value, and only a match
     * closes the screen.
     */
    public static String SETTING_SUCCESS = "setting_ok";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_passowrd_modify_phone);
        ButterKnife.bind(this);
        titleText.setText("手机验证");
        btYellow.setText("下一步");
        // Paired with unregister in onDestroy, so modifyFinish only receives events while this
        // activity is alive.
        EventBus.getDefault().register(this);
    }

    @OnClick({R.id.title_back, R.id.bt_yellow, R.id.check_code_get_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.bt_yellow:
                next();
                break;
            case R.id.check_code_get_btn:
                // An empty number and one that fails RegexUtils.checkMobile both stop with a toast
                // before any request, and mobile is left unchanged.
                String phoneNum=etPhone.getText().toString();

                if (TextUtils.isEmpty(phoneNum)) {
                    showToast("请输入手机号码");
                    break;
                }
                if (!RegexUtils.checkMobile( phoneNum)) {
                    showToast("请输入正确的手机号码！");
                    break;
                }
                mobile=phoneNum;
                clickGetCheckCode();
                break;
            default:
                break;
        }
    }
    /**
     * 请求发送短信验证码，结果通过Handler刷新UI
     */
    private void clickGetCheckCode() {
        // Disabled before the request so repeated taps cannot start another one; the Handler cases
        // below decide when it is enabled again.
        checkCodeGetBtn.setEnabled(false);
        // Created on the UI thread, this Handler runs there; the worker only posts codes: -1 for
        // an empty response or an exception, 0 with the server message when result is 0, and 1 for
        // any other result.
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case -1:
                        showToast("发送验证码失败！");
                        checkCodeGetBtn.setEnabled(true);
                        break;
                    case 0:
                        showToast(msg.obj.toString());
                        checkCodeGetBtn.setEnabled(true);
                        break;
                    case 1:
                        startTimer();
                        break;
                }
            }

        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = HttpUtils.getJson(
                        "/api/mobile/member!sendModifyPassCode.do?mobile="
                                + mobile);
                // An empty string from HttpUtils.getJson counts as a failure, and parsing is
                // skipped.
                if ("".equals(json)) {
                    handler.sendEmptyMessage(-1);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject == null) {
                            handler.sendEmptyMessage(-1);
                        } else {
                            // A result of 0 is the server's failure case:
                            // {"result":0,"message":"x"} shows a toast "x" and re-enables the
                            // control. Any other integer counts as sent, and a missing key throws
                            // and is caught as -1.
                            int result = jsonObject.getInt("result");
                            Message msg = Message.obtain();
                            if (result == 0) {
                                msg.what = 0;
                                msg.obj = jsonObject
                                        .getString("message");
                            } else
                                msg.what = 1;
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        Log.e("Change Password", e.getMessage());
                        handler.sendEmptyMessage(-1);
                    }
                }
            }
        }).start();
    }
    /**
     * 启动定时器
     */
    private void startTimer() {
        // Each message's what carries the seconds left, shown as "N秒后重新获取"; the tick carrying 0
        // restores the get-code text and enables the control.
        final Handler timerHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                checkCodeGetBtn.setText(msg.what + "秒后重新获取");
                if (msg.what == 0) {
                    checkCodeGetBtn.setText("重新获取验证码");
                    checkCodeGetBtn.setEnabled(true);
                }
            }
        };
        checkCodeGetBtn.setEnabled(false);
        final Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            // The counter lives inside the task: each tick sends the current value and then
            // decrements it, so the ticks carry 60, 59 … 0, and after 0 is sent i is -1 and the
            // task cancels itself.
            int i = 60;

            @Override
            public void run() {
                Message msg = new Message();
                msg.what = i--;
                timerHandler.sendMessage(msg);
                if (i < 0)
                    cancel();
            }
        };
        // The first tick comes after 1 ms and then one comes every 1000 ms, so 0 arrives about 60
        // seconds later. The task runs on the Timer's own thread, which is why UI changes go
        // through timerHandler.
        timer.schedule(timerTask, 1, 1000);
    }

    /**
     * 进出找回密码的下一步
     */
    private void next() {

        // An empty code stops with a toast before any dialog is shown or request is sent.
        final String mobileCode = etModifyCode.getText().toString();
        if (TextUtils.isEmpty(mobileCode)) {
            showToast("请输入短信验证码！");
            return;
        }
        // The dialog is kept in a field and dismissed at the start of every handled message, so
        // each outcome (-1, 0 or 1) closes it.
        progressDialog = ProgressDialog.show(this,null,"正在加载…");
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                progressDialog.dismiss();
                switch (msg.what) {
                    case -1:
                        showToast("短信验证码错误!");
                        break;
                    case 0:
                        showToast(msg.obj.toString());
                        break;
                    case 1:
                        // On success the saved mobile goes to the setting screen; this screen
                        // stays open until a matching "modify_finish" event arrives or the user
                        // goes back.
                        Intent intent = new Intent(PayPasswordModifyPhoneActivity.this,
                                PayPasswordSettingActivity.class);
                        intent.putExtra("mobile", mobile);
                        startActivity(intent);
                        break;
                }
                super.handleMessage(msg);
            }

        };
        new Thread() {
            public void run() {
                // Handled like the code request: an empty or unparsable response becomes -1 and is
                // shown as a wrong code, result 0 shows the server message, and any other result
                // moves on.
                String json = HttpUtils.getJson(
                        "/api/shop/member!registerMobileStep1.do?mobile="
                                + mobile + "&smsValidcode="
                                + mobileCode);
                if ("".equals(json)) {
                    handler.sendEmptyMessage(-1);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject == null) {
                            handler.sendEmptyMessage(-1);
                        } else {
                            int result = jsonObject.getInt("result");
                            Message msg = Message.obtain();
                            if (result == 0) {
                                msg.what = 0;
                                msg.obj = jsonObject
                                        .getString("message");
                            } else
                                msg.what = 1;
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        Log.e("validcode",
                                e.getMessage());
                        handler.sendEmptyMessage(-1);
                    }
                }
            }
        }.start();
    }

    @Subscriber(tag = "modify_finish")
    private void modifyFinish(String result){
        // Any other string posted on this tag is ignored.
        if (result.equals(SETTING_SUCCESS)){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
