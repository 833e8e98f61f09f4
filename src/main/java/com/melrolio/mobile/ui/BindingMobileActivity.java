/*
 * Verifies a phone number by SMS code in one of three modes, chosen by boolean intent extras:
 * binding a new number, confirming the current number before changing it, or confirming it before
 * setting a pay password. onClick checks the input and calls the presenter, which reports back
 * through the BoundMobileView callbacks. Those callbacks start the resend countdown, store the
 * bound number or move on to the next screen. mobileNumStr carries the number from the code
 * request to the submit. In change mode this screen opens a second copy of itself in bind mode and
 * closes once that copy returns RESULT_OK.
 */
package com.melrolio.mobile.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melrolio.mobile.PayPasswordModifyPhoneActivity;
import com.melrolio.mobile.PayPasswordSettingActivity;
import com.melrolio.mobile.base.BaseActivity;
import com.melrolio.mobile.base.mvp.MvpActivity;
import com.melrolio.mobile.presenter.BindingMobilePresenter;
import com.melrolio.mobile.utils.RegexUtils;
import com.melrolio.mobile.utils.StringUtils;
import com.jalvotro.winetas.R;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class BindingMobileActivity extends MvpActivity<BindingMobilePresenter>
        implements BindingMobilePresenter
        .BoundMobileView{
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.mobile_edit)
    EditText mobileEdit;
    @Bind(R.id.mobile_code)
    EditText mobileCode;
    @Bind(R.id.check_code_get_btn)
    TextView checkCodeGetBtn;
    @Bind(R.id.bt_yellow)
    Button boundBtn;

    /**
     * Both flags come from intent extras of the same name; when both are false the screen is in
     * plain bind mode.
     */
    private boolean isChange;
    private boolean isPayPassword;
    /**
     * Unmasked number used for requests. In change and pay-password modes it holds the cached user
     * number; in bind mode it holds the number a code was last requested for.
     */
    private String mobileNumStr = "";
    public static final int CODE = 10;
    private CountDownTimer cdt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bound_moblie);
        isChange = getIntent().getBooleanExtra("isChange", false);
        isPayPassword = getIntent().getBooleanExtra("isPayPassword", false);
        if (!isChange && !isPayPassword) {
            titleText.setText("绑定手机");
            boundBtn.setText("确定");
        } else {
            titleText.setText("验证手机");
            boundBtn.setText("下一步");
            // The field shows the masked form from phoneNoHide and is disabled, so requests read
            // the real number from mobileNumStr instead; if the cached mobile is null the field
            // stays editable.
            mobileNumStr = BaseActivity.getUserInfo().getMobile();
            if (mobileNumStr != null) {
                mobileEdit.setText(RegexUtils.phoneNoHide(mobileNumStr));
                mobileEdit.setEnabled(false);
            }
        }
    }

    @Override
    protected BindingMobilePresenter createPresenter() {
        return new BindingMobilePresenter(this);
    }

    @OnClick({R.id.title_back, R.id.bt_yellow, R.id.check_code_get_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.check_code_get_btn:
                String mobileNum = mobileEdit.getText().toString();
                if (!mobileEdit.isEnabled()) {
                    mobileNum = mobileNumStr;
                }
                if (StringUtils.isEmpty(mobileNum)) {
                    showToast("手机号不可以为空");
                } else if (!RegexUtils.checkMobile(mobileNum)) {
                    showToast("手机号格式不正确");
                } else {
                    if (isChange || isPayPassword) {
                        mPresenter.getOldSmsCode(mobileNum);
                    } else {
                        mPresenter.getSmsCode(mobileNum);
                        // The number is kept only when a code is requested, so a later edit to the
                        // field is not used on submit, and submitting before any request sends the
                        // initial empty string.
                        mobileNumStr = mobileNum;
                    }
                }
                break;
            case R.id.bt_yellow:
                String codeSms = mobileCode.getText().toString();
                if (StringUtils.isEmpty(codeSms)) {
                    showToast("请输入验证码");
                } else {
                    if (isChange) {
                        mPresenter.checkOldMobile(codeSms);
                    } else if (isPayPassword) {
                        mPresenter.checkMobileForSetPassword(codeSms);
                    } else {
                        mPresenter.bindUserMobile(mobileNumStr, codeSms);
                    }
                }
                break;
        }
    }

    public static void toBindingMobile(Activity activity, int requestCode) {
        Intent i = new Intent(activity, BindingMobileActivity.class);
        activity.startActivityForResult(i, requestCode);
    }

    /**
     * The extra name is the code argument itself, set to true, so passing "isChange" or
     * "isPayPassword" selects that mode and any other name leaves bind mode.
     */
    public static void toBindingMobile(Activity activity, int requestCode, String code) {
        Intent i = new Intent(activity, BindingMobileActivity.class);
        i.putExtra(code, true);
        activity.startActivityForResult(i, requestCode);
    }


    @Override
    public void checkOldMobileSuccess() {
        if (isChange) {
            Intent i = new Intent(this, BindingMobileActivity.class);
            // The new instance gets no extras, so it runs in bind mode; its RESULT_OK comes back
            // through onActivityResult with request CODE.
            startActivityForResult(i, CODE);
        } else if (isPayPassword) {
            // Registering here lets modifyFinish receive the modify_finish event while the
            // pay-password screen is open; onDestroy unregisters.
            EventBus.getDefault().register(this);
            Intent intent = new Intent(this, PayPasswordSettingActivity.class);
            startActivity(intent);
        }
    }

    @Subscriber(tag = "modify_finish")
    private void modifyFinish(String result) {
        if (result.equals(PayPasswordModifyPhoneActivity.SETTING_SUCCESS)) {
            finish();
        }
    }

    private void countDownTimer(int timerCount) {
        checkCodeGetBtn.setEnabled(false);
        // Counts timerCount seconds in one-second ticks. For 60, millisUntilFinished is divided by
        // 1000 with truncation, so the first tick shows about 59. onFinish re-enables the button.
        cdt = new CountDownTimer(timerCount * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String tips = millisUntilFinished / 1000 + "s后重新获取";
                checkCodeGetBtn.setText(tips);
            }

            @Override
            public void onFinish() {
                checkCodeGetBtn.setEnabled(true);
                checkCodeGetBtn.setText("获取验证码");
            }
        };
        cdt.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later ticks from writing to the button after the activity is destroyed.
        if (cdt != null) {
            cdt.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void sendSmsSuccess() {
        countDownTimer(60);
    }

    @Override
    public void boundMobileSuccess() {
        BaseActivity.getUserInfo().setMobile(mobileNumStr);
        showToast("绑定成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == CODE) {
            finish();
        }
    }

}
