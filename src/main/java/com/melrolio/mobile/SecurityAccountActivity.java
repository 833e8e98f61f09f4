/*
 * Account security screen: it shows the masked phone number and the no-password payment amount,
 * and routes taps to phone binding, password and logout flows. onResume calls initView each time
 * the screen shows, which rereads getUserInfo() and sets noMobile and isSetPayPassword; onClick
 * reads those flags to pick a screen or a confirm dialog. The two dialogs share dialogView, whose
 * tag holds the Dialog that is shown and later dismissed. userLogOut calls the logout API and, on
 * result 1, clears the stored user and finishes with RESULT_OK.
 */
package com.melrolio.mobile;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrolio.mobile.base.BaseActivity;
import com.melrolio.mobile.base.rxjava.ApiCallback;
import com.melrolio.mobile.base.rxjava.SubscriberCallBack;
import com.melrolio.mobile.network.modle.Response;
import com.melrolio.mobile.ui.BindingMobileActivity;
import com.melrolio.mobile.utils.DialogUtil;
import com.melrolio.mobile.utils.RegexUtils;
import com.melrolio.mobile.utils.StringUtils;
import com.melrolio.mobile.utils.UserDataUtils;
import com.jalvotro.winetas.R;

import rx.Observable;

public class SecurityAccountActivity extends BaseActivity {
    @Bind(R.id.title_back)
    ImageView titleBack;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.logout_txv)
    TextView logoutTxv;
    /**
     * Holds the view returned by DialogUtil.createConfirmDialog; its tag is the Dialog object,
     * read both to show it and inside the button listener to dismiss it.
     */
    private View dialogView;
    @Bind(R.id.tv_phone_text)
    TextView tv_phone_text;
    /**
     * Set by initView() on every resume, so a number bound meanwhile turns it off.
     */
    boolean noMobile;
    /**
     * Becomes true in initView when the user info reports "1"; onClick uses it to choose between
     * the setup dialog and PayPasswordSettingActivity.
     */
    boolean isSetPayPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_account);
        // Binding has to come before titleText is used, since the @Bind fields stay null until
        // ButterKnife.bind runs.
        ButterKnife.bind(this);
        titleText.setText("账号安全");
    }

    /**
     * Runs from onResume, so returning from the binding or password screens shows fresh user info.
     * An empty or null mobile gives the "bind" label and noMobile true. Otherwise the label says
     * "change" and tvPhone shows the number masked by RegexUtils.phoneNoHide.
     */
    private void initView() {
        if (TextUtils.isEmpty(getUserInfo().getMobile())) {
            tv_phone_text.setText("绑定手机号码");
            noMobile = true;
        } else {
            tv_phone_text.setText("修改手机号码");
            noMobile = false;
            tvPhone.setText("" + RegexUtils.phoneNoHide(getUserInfo().getMobile()));
        }
        // An empty amount leaves tvPrice with whatever text it already has.
        if (!TextUtils.isEmpty(getUserInfo().getAmountWithoutPwd())) {
            tvPrice.setText(getUserInfo().getAmountWithoutPwd() + "元/笔");
        }
        // The null check comes first so equals is never called on null, and only the exact string
        // "1" counts. For "0" or null the flag keeps its current value.
        if (getUserInfo().getIsSetPayPassword() != null && getUserInfo().getIsSetPayPassword().equals("1")) {
            isSetPayPassword = true;
        }
    }

    /**
     * One handler serves all seven ids and branches on the id of the tapped view.
     */
    @OnClick({R.id.title_back, R.id.ll_change_phone_number, R.id.ll_change_pay_password, R.id.ll_change_login_password, R.id.ll_forgot_pay_password, R.id.ll_pay_price_no_password, R.id.logout_txv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                this.finish();
                break;
            case R.id.logout_txv:
                userLogOut();
                break;
            case R.id.ll_change_login_password:
                // This checks the live user info rather than noMobile.
                if (StringUtils.isEmpty(getUserInfo().getMobile())){
                    showResisterMobileDialog();
                }else {
                    Intent intent = new Intent(this, ModifyPasswordActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_change_phone_number:
                // Both calls use request code 0; the "isChange" extra marks the change flow, while
                // a user without a number gets the plain bind flow.
                if (noMobile) {
                    BindingMobileActivity.toBindingMobile(this, 0);
                } else {
                    BindingMobileActivity.toBindingMobile(this, 0, "isChange");
                }
                break;
            case R.id.ll_change_pay_password:
                if (!isSetPayPassword) {
                    showSettingPayPasswordDialog();
                } else {
                    Intent intent = new Intent(this, PayPasswordSettingActivity.class);
                    // The "from" extra is set to 1 for this entry point.
                    intent.putExtra("from", 1);
                    startActivity(intent);
                }
                break;
            case R.id.ll_forgot_pay_password:
                // The forgot-pay-password row always goes through BindingMobileActivity with the
                // "isPayPassword" extra, whatever the flags say.
                BindingMobileActivity.toBindingMobile(this, 0, "isPayPassword");
                break;
            case R.id.ll_pay_price_no_password:
                Intent intent = new Intent(this, NoSecretPaymentsActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 当用户没有绑定手机号码时，显示去绑定dialog
     */
    private void showResisterMobileDialog() {
        // Cancel only dismisses; confirm dismisses and opens BindingMobileActivity with request
        // code 0.
        dialogView = DialogUtil.createConfirmDialog(this,
                "您还没有绑定手机号码，是否前去绑定手机号码?", "取消", "绑定",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The Dialog comes from the tag of dialogView as it is at click time, not
                        // as a captured local variable.
                        Dialog d = (Dialog) dialogView.getTag();
                        switch (v.getId()) {
                            case R.id.cancel_btn:
                                d.dismiss();
                                break;
                            case R.id.confirm_btn:
                                d.dismiss();
                                BindingMobileActivity.toBindingMobile(SecurityAccountActivity.this, 0);
                                break;
                            default:
                                break;
                        }

                    }
                });
        Dialog d = (Dialog) dialogView.getTag();
        d.show();
    }

    /**
     * 当用户没有支付密码时，显示去设置dialog
     */
    private void showSettingPayPasswordDialog() {
        dialogView = DialogUtil.createConfirmDialog(this,
                "您还没有设置支付密码，是否前去设置支付密码?", "取消", "去设置",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Dialog d = (Dialog) dialogView.getTag();
                        switch (v.getId()) {
                            case R.id.cancel_btn:
                                d.dismiss();
                                break;
                            case R.id.confirm_btn:
                                d.dismiss();
                                // Pay-password setup starts from BindingMobileActivity with
                                // request code 10 and the "isPayPassword" extra, while the
                                // forgot-password path passes 0.
                                BindingMobileActivity.toBindingMobile(SecurityAccountActivity.this, 10, "isPayPassword");
                                break;
                            default:
                                break;
                        }

                    }
                });
        Dialog d = (Dialog) dialogView.getTag();
        d.show();
    }

    /**
     * 用户退出登录
     */
    public void userLogOut() {
        // The loading indicator is closed in onCompleted, not in onSuccess or onFailure.
        showLoading("正在退出登陆...");
        Observable<Response> o = apiStores.userLogOut();
        addSubscription(o, new SubscriberCallBack(new ApiCallback<Response>() {
            @Override
            public void onSuccess(Response model) {

                // Only a result of 1 counts as logged out; any other value shows the server
                // message and leaves the stored account as it is.
                if (model.getResult() == 1) {
                    showToast("退出登录成功！");
                    BaseActivity.clearUser();
                    UserDataUtils.clearAccount(SecurityAccountActivity.this);
                    // RESULT_OK lets a caller that started this screen for a result see that the
                    // user logged out.
                    setResult(RESULT_OK);
                    SecurityAccountActivity.this.finish();
                } else {
                    showToast(model.getMessage());
                }
            }

            // Empty: this screen takes no action for this callback.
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

    @Override
    protected void onResume() {
        super.onResume();
        // The refresh runs on every resume, after onCreate has bound the views, so changes made on
        // other screens appear when the user comes back.
        initView();
    }
}
