/*
 * Robolectric tests that drive the account screens through their views, as a user would. They
 * check the outcome in the test shop's store (shop.store), in BaseActivity's signed-in state and
 * in the toasts shown. Small helpers fill fields, read the SMS code the shop stored for a phone,
 * look up a member row and wait for a toast. personTab and security build on signIn to reach the
 * signed-in person tab and the security screen. Screens started by a click are checked through the
 * intent from nextStarted or waitForStarted, then opened with open. weChatAnswers simulates WeChat
 * sign-in by delivering a response to WXEntryActivity.
 */
package com.melrolio.mobile;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvotro.winetas.wxapi.WXEntryActivity;
import com.melrolio.mobile.fragment.NavigationFragment;
import com.melrolio.mobile.sdk.login.WechatLoginSdk;
import com.melrolio.mobile.ui.BindingMobileActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import com.jalvotro.winetas.R;
import com.melrolio.mobile.base.BaseActivity;
import com.melrolio.mobile.utils.RegexUtils;
import com.melrolio.mobile.utils.UserDataUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account: log in, register, the forgotten password, WeChat and QQ, the phone, security,
 * settings and log out.
 */
public class AccountTest extends ShopTestCase {

    /**
     * Replaces the whole field text; text watchers on the field fire as they would for typing.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The code the shop "texted" to the phone, once it has and the screen has its answer. */
    private static String smsCode(String mobile) throws Exception {
        // Requires both the stored code row and no showing dialog, so the screen has handled the
        // send-code reply before the test types the code.
        waitUntil(() -> shop.store.find("sms_codes", "mobile", mobile) != null
                && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()));
        // The code comes from the store, not the screen, so the test types exactly what the shop
        // will check.
        return (String) shop.store.find("sms_codes", "mobile", mobile).get("code");
    }

    /**
     * Member rows are keyed by member_id. Member 1 is the account signIn uses, with phone
     * 13800000001.
     */
    private static Map<String, Object> member(Object id) {
        return shop.store.find("members", "member_id", id);
    }

    private static void toast(String text) throws Exception {
        // Compares with the latest toast only, so a matching toast followed by another one does
        // not count.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void loginKeepsTheUserTheSessionAndTheLog() throws Exception {
        signIn();
        assertTrue(BaseActivity.isLogin());
        assertEquals("测试会员", BaseActivity.getUserName());
        // The log needs the session the login opened.
        waitUntil(() -> !shop.store.where("login_logs", "member_id", 1).isEmpty());
        // The next start restores the stored account.
        BaseActivity.clearUser();
        // clearUser empties the in-memory state, so isLogin being true again can only come from
        // what SplashActivity reloads.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(BaseActivity.isLogin());
        assertEquals("13800000001", BaseActivity.getUserInfo().getAccountName());
        // The stored password is the MD5 of the typed one, not the plain text.
        assertEquals(RegexUtils.md5("123456"), BaseActivity.getUserInfo().getPassWord());
    }

    @Test
    public void wrongPasswordAndEmptyFields() throws Exception {
        // A name without a password fails before any request, so that toast is checked at once.
        // The wrong password needs toast(), which waits for the shop's answer.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_input_name, "13800000001");
        click(login, R.id.login_button);
        assertEquals("请输入密码！", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_input_password, "654321");
        click(login, R.id.login_button);
        toast("用户名或密码错误");
        assertFalse(BaseActivity.isLogin());
        // A failed login leaves the screen open.
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerThenLogIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.register_link);
        Intent step1Intent = nextStarted();
        Activity step1 = open(step1Intent);
        type(step1, R.id.mobile_input, "13900000009");
        click(step1, R.id.check_code_get_btn);
        type(step1, R.id.check_code_input, smsCode("13900000009"));
        click(step1, R.id.next_button);
        Intent step2Intent = waitForStarted();
        // Step two must receive the phone number entered in step one.
        assertEquals("13900000009", step2Intent.getStringExtra("mobile"));
        Activity step2 = open(step2Intent);
        type(step2, R.id.password_edit, "abc123");
        type(step2, R.id.password2_edit, "abc123");
        click(step2, R.id.ok_button);
        // Step one finishing shows that the whole registration went through step two; the stored
        // password is then checked as MD5.
        waitUntil(step1::isFinishing);
        assertEquals(RegexUtils.md5("abc123"), shop.store.find("members", "uname", "13900000009").get("password"));
        // Robolectric does not pass results between activities by itself, so step one's result is
        // handed to the login screen here. The login screen then signs in the new member and
        // closes.
        shadowOf(login).receiveResult(step1Intent, Activity.RESULT_OK, shadowOf(step1).getResultIntent());
        waitUntil(login::isFinishing);
        assertEquals("13900000009", BaseActivity.getUserName());
        assertEquals("13900000009", UserDataUtils.getAccount(login).getAccountName());
    }

    @Test
    public void wrongSmsCodeIsRefused() throws Exception {
        Activity step1 = Robolectric.buildActivity(MobileRegisterActivity1.class).setup().get();
        type(step1, R.id.mobile_input, "13900000009");
        click(step1, R.id.check_code_get_btn);
        // Picks a code certain to differ from the stored one: 000000, or 111111 if 000000 happens
        // to be the real code.
        type(step1, R.id.check_code_input, smsCode("13900000009").equals("000000") ? "111111" : "000000");
        click(step1, R.id.next_button);
        toast("短信验证码错误");
        // No next step is started after a wrong code.
        assertEquals(null, nextStarted());
    }

    @Test
    public void forgottenPassword() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.find_password_text);
        Activity find = open(nextStarted());
        type(find, R.id.mobile_input, "13800000001");
        click(find, R.id.check_code_get_btn);
        type(find, R.id.check_code_input, smsCode("13800000001"));
        type(find, R.id.new_password_input, "newpass1");
        type(find, R.id.new_password_confirm, "newpass1");
        click(find, R.id.ok_button);
        waitUntil(find::isFinishing);
        // The success toast comes with the screen closing, and the new password is stored as MD5.
        assertEquals("密码修改成功，请登录", ShadowToast.getTextOfLatestToast());
        assertEquals(RegexUtils.md5("newpass1"), member(1).get("password"));
    }

    @Test
    public void qqSignInFailsAndWeChatIsNotInstalled() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.login_qq_btn);
        assertEquals("QQ 在此设备上不可用", ShadowToast.getTextOfLatestToast());
        // The QQ failure leaves no dialog showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(login, R.id.login_wechat_btn);
        // With no WeChat package present, the click stops at once with a toast.
        assertEquals("未安装应用", ShadowToast.getTextOfLatestToast());
        assertFalse(BaseActivity.isLogin());
    }

    /** WeChat's answer to the sign-in waiting for it, as the WeChat app hands it to WXEntryActivity. */
    private static void weChatAnswers(int errCode, String code) throws Exception {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        // resp.state is set to the private req_state of the pending request, read by reflection
        // from WXEntryActivity.loginSdk, so the answer matches the request the click made.
        Field state = WechatLoginSdk.class.getDeclaredField("req_state");
        state.setAccessible(true);
        resp.state = (String) state.get(WXEntryActivity.loginSdk);
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        // The extras mark the intent as a message from the com.tencent.mm package, with a checksum
        // extra from an SDK call for that package.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(answer)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_wxapi_command_type", 1)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(null, 0, "com.tencent.mm"));
        // Starting WXEntryActivity with this intent hands it the response. Idling the main looper
        // then runs the work posted from it before the caller asserts.
        Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void weChatSignIn() throws Exception {
        // WeChat installed, signed by someone else than the SDK knows.
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // An activity registered under com.tencent.mm makes the package appear installed.
        packages.addActivityIfNotPresent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
        packages.getInternalMutablePackageInfo("com.tencent.mm").signatures = new Signature[]{new Signature("00")};
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.login_wechat_btn);
        // A dialog is showing while the sign-in waits for WeChat's answer.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // A cancel answer shows a toast and closes the dialog.
        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertEquals("授权被取消", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(login, R.id.login_wechat_btn);
        // A failed send also closes the dialog; no toast is checked for it.
        weChatAnswers(BaseResp.ErrCode.ERR_SENT_FAILED, null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(login, R.id.login_wechat_btn);
        // Only this answer, with a code, leads to the login screen closing and the WeChat member
        // being signed in.
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "wx-code-2");
        waitUntil(login::isFinishing);
        assertEquals("微信会员", BaseActivity.getUserName());
        assertEquals(3, BaseActivity.getUserInfo().getLogType());
    }

    /** The person tab of a signed-in member, loaded. */
    private static MainActivity personTab() throws Exception {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // changeTab(5) selects the tab. The name view and its text can appear later than the tab,
        // so the helper waits for both.
        main.changeTab(5);
        waitUntil(() -> main.findViewById(R.id.user_name) != null
                && "测试会员".equals(((TextView) main.findViewById(R.id.user_name)).getText().toString()));
        return main;
    }

    /** The security screen, reached from the person tab through the menu screen. */
    private static ActivityController<SecurityAccountActivity> security() throws Exception {
        MainActivity main = personTab();
        click(main, R.id.personal_for_login);
        Activity center = open(nextStarted());
        click(center, R.id.ll_security_account);
        // Built from the started intent instead of with open(), so callers get the controller and
        // can pause and resume the screen.
        return Robolectric.buildActivity(SecurityAccountActivity.class, nextStarted()).setup();
    }

    /**
     * Asserts that the click started exactly this class, and returns the intent for further
     * checks.
     */
    private static Intent clickStarts(Activity screen, int id, Class<?> type) {
        click(screen, id);
        Intent started = nextStarted();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void securityRowsOpenTheirScreens() throws Exception {
        // The wallet is marked as having no pay password before the screen opens. In that state
        // the change-pay-password row asks first in a dialog, and confirming starts a screen with
        // isPayPassword.
        shop.store.find("wallets", "member_id", 1L).put("is_set_pay_pwd", 0L);
        SecurityAccountActivity security = security().get();
        clickStarts(security, R.id.ll_change_login_password, ModifyPasswordActivity.class);
        assertTrue(clickStarts(security, R.id.ll_change_phone_number, BindingMobileActivity.class).hasExtra("isChange"));
        assertTrue(clickStarts(security, R.id.ll_forgot_pay_password, BindingMobileActivity.class).hasExtra("isPayPassword"));
        clickStarts(security, R.id.ll_pay_price_no_password, NoSecretPaymentsActivity.class);
        click(security, R.id.ll_change_pay_password);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        assertTrue(nextStarted().hasExtra("isPayPassword"));
    }

    @Test
    public void changeLoginPasswordBySms() throws Exception {
        SecurityAccountActivity security = security().get();
        Activity modify = open(clickStarts(security, R.id.ll_change_login_password, ModifyPasswordActivity.class));
        // The bound phone is shown masked, with its middle four digits as asterisks.
        assertEquals("138****0001", ((TextView) modify.findViewById(R.id.mobile_text_view)).getText().toString());
        click(modify, R.id.check_code_get_btn);
        type(modify, R.id.check_code_input, smsCode("13800000001"));
        type(modify, R.id.new_password_input, "secret9");
        type(modify, R.id.new_password_confirm, "secret9");
        click(modify, R.id.bt_yellow);
        waitUntil(modify::isFinishing);
        assertEquals(RegexUtils.md5("secret9"), member(1).get("password"));
    }

    @Test
    public void bindThenChangeThePhone() throws Exception {
        // An empty mobile makes the phone row read as binding rather than changing.
        member(1).put("mobile", "");
        ActivityController<SecurityAccountActivity> controller = security();
        SecurityAccountActivity security = controller.get();
        assertEquals("绑定手机号码", ((TextView) security.findViewById(R.id.tv_phone_text)).getText().toString());
        Activity bind = open(clickStarts(security, R.id.ll_change_phone_number, BindingMobileActivity.class));
        type(bind, R.id.mobile_edit, "13700000007");
        click(bind, R.id.check_code_get_btn);
        type(bind, R.id.mobile_code, smsCode("13700000007"));
        click(bind, R.id.bt_yellow);
        waitUntil(bind::isFinishing);
        assertEquals("13700000007", member(1).get("mobile"));
        // The screen is paused and resumed; afterwards the row must read as changing the phone.
        controller.pause().resume();
        assertEquals("修改手机号码", ((TextView) security.findViewById(R.id.tv_phone_text)).getText().toString());
        // Changing it checks the bound phone first, then binds the new one.
        Intent change = clickStarts(security, R.id.ll_change_phone_number, BindingMobileActivity.class);
        assertTrue(change.hasExtra("isChange"));
        Activity check = open(change);
        click(check, R.id.check_code_get_btn);
        type(check, R.id.mobile_code, smsCode("13700000007"));
        click(check, R.id.bt_yellow);
        // After the old phone is checked, the next BindingMobileActivity comes without isChange,
        // as a plain bind step.
        Intent next = waitForStarted();
        assertEquals(BindingMobileActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.hasExtra("isChange"));
    }

    @Test
    public void payPasswordChecksThePhoneFirst() throws Exception {
        SecurityAccountActivity security = security().get();
        Activity check = open(clickStarts(security, R.id.ll_forgot_pay_password, BindingMobileActivity.class));
        click(check, R.id.check_code_get_btn);
        // First a wrong code, then the real one on the same screen: the error leaves the screen
        // open for a retry.
        type(check, R.id.mobile_code, "000000".equals(smsCode("13800000001")) ? "111111" : "000000");
        click(check, R.id.bt_yellow);
        toast("短信验证码错误");
        type(check, R.id.mobile_code, smsCode("13800000001"));
        click(check, R.id.bt_yellow);
        assertEquals(PayPasswordSettingActivity.class.getName(), waitForStarted().getComponent().getClassName());
    }

    @Test
    public void settingsShowTheVersionAndLogOut() throws Exception {
        MainActivity main = personTab();
        Intent settingsIntent = clickStarts(main, R.id.setting_layout, SettingActivity.class);
        Activity settings = open(settingsIntent);
        click(settings, R.id.logout_txv);
        waitUntil(settings::isFinishing);
        assertFalse(BaseActivity.isLogin());
        // Logging out also clears the stored account name to an empty string.
        assertEquals("", UserDataUtils.getAccount(settings).getAccountName());
        // The settings result is handed back here; the main screen then switches to the home tab.
        shadowOf(main).receiveResult(settingsIntent, Activity.RESULT_OK, null);
        assertEquals(R.id.tab_item_home, ((NavigationFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.main_frame)).currentId);
        // The about row opens SettingActivity again, and that instance shows the version block.
        Activity version = open(clickStarts(settings, R.id.ll_about_us, SettingActivity.class));
        assertEquals(View.VISIBLE, version.findViewById(R.id.ll_mcy).getVisibility());
        assertEquals("版本:3.0.0", ((TextView) version.findViewById(R.id.tv_vision)).getText().toString());
    }

    @Test
    public void aCallWithoutSessionSignsTheUserOut() throws Exception {
        SecurityAccountActivity security = security().get();
        Activity bind = open(clickStarts(security, R.id.ll_change_phone_number, BindingMobileActivity.class));
        // The shop is reset once the bind screen is open, so the next call goes out without a
        // session. That call signs the user out and leaves no dialog showing.
        shop.reset();
        click(bind, R.id.check_code_get_btn);
        waitUntil(() -> !BaseActivity.isLogin());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
