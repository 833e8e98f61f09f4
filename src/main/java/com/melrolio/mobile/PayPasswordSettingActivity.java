/*
 * Walks the user through up to three entries on one input field: the old password (only when
 * changing it), the new password, and its confirmation. next sends the entry for the current step
 * to the presenter. The presenter's success callbacks advance the step through showStep, so a
 * failed check leaves the step unchanged. After the confirmation succeeds, the screen posts on the
 * event bus and closes.
 */
package com.melrolio.mobile;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvotro.winetas.R;
import com.melrolio.mobile.base.mvp.MvpActivity;
import com.melrolio.mobile.presenter.PayPasswordSettingPresenter;

import org.simple.eventbus.EventBus;

/**
 * Sets the 6-digit pay password: the old one first when changing it ("from" 1), then the new one
 * and its confirmation; success is posted as SETTING_SUCCESS on "modify_finish".
 */
public class PayPasswordSettingActivity extends MvpActivity<PayPasswordSettingPresenter>
        implements PayPasswordSettingPresenter.CheckoutView {

    private static final int STEP_OLD = 0;
    private static final int STEP_NEW = 1;
    private static final int STEP_CONFIRM = 2;

    /**
     * Holds the current step, one of STEP_OLD, STEP_NEW or STEP_CONFIRM; only showStep sets it.
     */
    private int step;
    /**
     * True only when the intent's from extra is 1. Any other value, or no extra, means a
     * first-time setting, which skips STEP_OLD.
     */
    private boolean isChange;
    private TextView tipsText;
    private EditText passwordInput;

    @Override
    protected PayPasswordSettingPresenter createPresenter() {
        return new PayPasswordSettingPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_password_setting);
        isChange = getIntent().getIntExtra("from", 0) == 1;
        ((TextView) findViewById(R.id.title_text)).setText(isChange ? "修改支付密码" : "设置支付密码");
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tipsText = (TextView) findViewById(R.id.pay_password_tips);
        passwordInput = (EditText) findViewById(R.id.pay_password_input);
        findViewById(R.id.pay_password_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        showStep(isChange ? STEP_OLD : STEP_NEW);
    }

    private void showStep(int step) {
        this.step = step;
        // Clears the field on every step change, so the previous entry is never resubmitted as the
        // next one.
        passwordInput.setText("");
        switch (step) {
            case STEP_OLD:
                tipsText.setText("请输入原支付密码，以验证身份");
                break;
            case STEP_NEW:
                tipsText.setText("请设置6位数字支付密码");
                break;
            case STEP_CONFIRM:
                tipsText.setText("请再次输入支付密码");
                break;
        }
    }

    private void next() {
        String password = passwordInput.getText().toString();
        // Only the length is checked here; e.g. 5 characters shows the toast and stays on the same
        // step.
        if (password.length() != 6) {
            showToast("请输入6位数字密码");
            return;
        }
        switch (step) {
            case STEP_OLD:
                mPresenter.checkOldPayPassword(password);
                break;
            case STEP_NEW:
                mPresenter.settingPayPassword(password);
                break;
            case STEP_CONFIRM:
                // isChange lets the presenter tell a change from a first setting.
                mPresenter.comfirmPayPassword(password, isChange);
                break;
        }
    }

    @Override
    public void checkOldPayPasswordSuccess() {
        showStep(STEP_NEW);
    }

    @Override
    public void settingPayPasswordSuccess() {
        showStep(STEP_CONFIRM);
    }

    @Override
    public void comfirmPayPasswordSuccess() {
        // Posted before finish, with the tag modify_finish, so only subscribers for that tag
        // receive it.
        EventBus.getDefault().post(PayPasswordModifyPhoneActivity.SETTING_SUCCESS, "modify_finish");
        finish();
    }
}
