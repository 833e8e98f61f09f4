/*
 * Lets the signed-in user change their login password with an SMS check code sent to the mobile
 * number from the user info. Tapping the code button runs clickGetCheckCode, which requests a code
 * on a worker thread and, on success, calls startTimer to lock that button for 60 seconds. Tapping
 * the submit button runs clickModifyBtn, which validates the fields, hashes the password and
 * submits it. Each request runs on a new Thread and reports back through a Handler made on the UI
 * thread, using what 1 for success, 0 for a server message and -1 for failure.
 */
package com.melrolio.mobile;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melrolio.mobile.base.BaseActivity;
import com.melrolio.mobile.utils.HttpUtils;
import com.melrolio.mobile.utils.RegexUtils;
import com.melrolio.mobile.utils.view.PasswordEditText;
import com.jalvotro.winetas.R;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener {

    EditText checkCodeInput;
    PasswordEditText passwordInput;
    PasswordEditText passwordConfirmInput;
    private TextView mobileText;
    private TextView sendCheckCodeBtn;
    /**
     * Set in onCreate from the user info and used in both request URLs, so the number shown masked
     * is the one the code is sent to and checked against.
     */
    private String mobile = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);

        mobileText = (TextView) findViewById(R.id.mobile_text_view);
        View backIV = findViewById(R.id.title_back);
        backIV.setOnClickListener(this);
        final Button changeBtn = (Button) findViewById(R.id.bt_yellow);
        changeBtn.setText("修改密码");
        changeBtn.setOnClickListener(this);
        sendCheckCodeBtn = (TextView) findViewById(R.id.check_code_get_btn);
        sendCheckCodeBtn.setOnClickListener(this);
        mobile = getUserInfo().getMobile();
        mobileText.setText(RegexUtils.phoneNoHide(mobile));
        checkCodeInput = (EditText) findViewById(R.id.check_code_input);
        passwordInput = (PasswordEditText) findViewById(R.id.new_password_input);
        passwordConfirmInput = (PasswordEditText) findViewById(R.id.new_password_confirm);
    }

    /**
     * Routes the three views registered in onCreate; the back arrow returns RESULT_OK to the
     * caller whether or not the password was changed.
     */
    @Override
    public void onClick(View view){
        switch (view.getId()){
            case R.id.title_back:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.check_code_get_btn:
                clickGetCheckCode();
                break;
            case R.id.bt_yellow:
                clickModifyBtn();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * The checks run in order and stop at the first failure, each with its own toast: check code
     * present, password present, trimmed password 6 to 16 characters, confirmation present,
     * confirmation equal to the password. For example, a trimmed password of "abc12" (5
     * characters) is rejected before the confirmation is looked at.
     */
    private void clickModifyBtn(){

        final String checkCode = checkCodeInput.getText().toString().trim();
        final String password = passwordInput.getText().toString().trim();
        String passwordConfirm = passwordConfirmInput.getText().toString().trim();
        if(TextUtils.isEmpty(checkCode)){
            showToast("请输入验证码！");
        }else if(TextUtils.isEmpty(password)){
            showToast("新密码不能为空！");
        }else if(password.length() < 6 || password.length() > 16){
            showToast("新密码长度为6到16位！");
        }else if(TextUtils.isEmpty(passwordConfirm)){
            showToast("请输入确认密码！");
        }else if(!TextUtils.equals(passwordConfirm, password)){
            showToast("两次输入密码不一致！");
        }else{
            // Only the MD5 digest from RegexUtils is sent, as both password and re_passwd, since
            // the two inputs were already checked equal.
            final String md5Password = RegexUtils.md5(password);
            showLoading("");
            // Created here on the UI thread, so handleMessage runs there and can close the loading
            // dialog, show toasts and finish the activity for results posted from the worker
            // thread.
            final Handler handler = new Handler(){

                @Override
                public void handleMessage(Message msg) {
                    closeLoading();
                    switch (msg.what){
                        case 1:
                            showToast("修改登录密码成功！");
                            setResult(RESULT_OK);
                            finish();
                            break;
                        case 0:
                            showToast(msg.obj.toString());
                            break;
                        case -1:
                            showToast("修改登录密码失败！");
                            break;
                    }
                    super.handleMessage(msg);
                }
            };
            new Thread(){
                @Override
                public void run() {
                    String url = "/api/mobile/member!modifyPwdByMobile.do?mobile="+mobile+"&code="+checkCode+"&password="+md5Password+"&re_passwd="+md5Password;
                    String data = HttpUtils.getJson(url);
                    // An empty body from HttpUtils.getJson counts as a failed request.
                    if("".equals(data)){
                        handler.sendEmptyMessage(-1);
                    }else{
                        try{
                            JSONObject res = new JSONObject(data);
                            if(res == null){
                                handler.sendEmptyMessage(-1);
                            }else{
                                int result = res.getInt("result");
                                Message msg = Message.obtain();
                                // A result of 0 means the server refused, and its message is
                                // passed on to be shown; any other value counts as success.
                                if(result == 0){
                                    msg.what = 0;
                                    msg.obj = res.getString("message");
                                }else{
                                    msg.what = 1;
                                }
                                handler.sendMessage(msg);
                            }
                        }catch(Exception e){
                            // Parse errors, such as a missing result or message key, end in the
                            // generic failure toast through what -1.
                            Log.e("Change Password", e.getMessage());
                            closeLoading();
                            handler.sendEmptyMessage(-1);
                        }
                    }
                }
            }.start();
        }
    }

    /**
     * Disables the code button and counts down from 60. The task sends what values 60, 59, ... 0,
     * the first after 1 ms and then one per second, and cancels itself when i falls below zero
     * after sending 0, so 61 messages arrive over about a minute.
     */
    private void startTimer(){
        // Bound to the calling UI thread, so the button text can change in response to messages
        // sent from the Timer's thread; at 0 the countdown text is replaced and the button is
        // enabled again.
        Handler timerHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                sendCheckCodeBtn.setText(msg.what + "秒后重新获取");
                if(msg.what == 0)
                {
                    sendCheckCodeBtn.setText("重新获取验证码");
                    sendCheckCodeBtn.setEnabled(true);
                }
            }
        };
        sendCheckCodeBtn.setEnabled(false);
        Timer timer = new Timer();
        TimerTask timerTask = new TimerTask(){
            int i = 60;
            public void run() {
                Message msg = new Message();
                msg.what = i--;
                timerHandler.sendMessage(msg);
                if(i < 0)
                {
                    this.cancel();
                }
            }};
        timer.schedule(timerTask, 1, 1000);
    }

    /**
     * Disables the button before the request so repeated taps cannot ask for more codes. It is
     * enabled again on failure, and after a success it stays disabled through startTimer's
     * countdown.
     */
    private void clickGetCheckCode(){
        sendCheckCodeBtn.setEnabled(false);
        final Handler handler = new Handler(){

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case 1:
                        // Only a successful send starts the countdown.
                        startTimer();
                        break;
                    case 0:
                        showToast(msg.obj.toString());
                        sendCheckCodeBtn.setEnabled(true);
                        break;
                    case -1:
                        showToast("发送验证码失败！");
                        sendCheckCodeBtn.setEnabled(true);
                        break;
                }
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Handles the response the same way clickModifyBtn does: an empty body or a parse
                // error gives -1, result 0 gives the server message, and any other result gives
                // success.
                String url = "/api/mobile/member!sendModifyPassCode.do?mobile="+mobile;
                String data = HttpUtils.getJson(url);
                if("".equals(data)){
                    handler.sendEmptyMessage(-1);
                }else{
                    try{
                        JSONObject res = new JSONObject(data);
                        if(res == null){
                            handler.sendEmptyMessage(-1);
                        }else{
                            int result = res.getInt("result");
                            Message msg = Message.obtain();
                            if(result == 0){
                                msg.what = 0;
                                msg.obj = res.getString("message");
                            }else{
                                msg.what = 1;
                            }
                            handler.sendMessage(msg);
                        }
                    }catch(Exception e){
                        Log.e("Change Password", e.getMessage());
                        handler.sendEmptyMessage(-1);
                    }
                }
            }
        }).start();
    }
}
