/*
 * Covers the wallet screens for the seeded member: reloading the balance, topping up through the
 * tiers and the payment screen, the paged transaction list, changing or resetting the pay PIN, and
 * the password-free switch with its limit. Each test signs in, then builds screens with
 * Robolectric or opens the intents they start. It checks the views and also the shop's tables:
 * wallets, virtual_orders, wallet_logs and pay_passwords. laidOut gives lists a fixed size before
 * their rows are read. drag and tap feed touches, so pull-to-refresh, paging and popups run as
 * they would on a device.
 */
package com.melrolio.mobile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alipay.sdk.app.PayTask;
import com.jalvotro.winetas.R;
import com.melrolio.mobile.base.BaseActivity;
import com.melrolio.mobile.payment.PaymentActivity;
import com.melrolio.mobile.ui.BindingMobileActivity;
import com.melrolio.mobile.utils.RegexUtils;
import com.melrolio.mobile.widget.ptr.PtrFrameLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.melrolio.mobile.PaymentTest.chosen;
import static com.melrolio.mobile.PaymentTest.typePin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wallet: balance, top-up, transactions, the pay PIN and password-free payments.
 */
public class WalletTest extends ShopTestCase {

    @After
    public void unpaid() {
        // The top-up test sets 9000 so its payment succeeds. Setting 6001 after every test keeps
        // that result from reaching later tests.
        PayTask.setTestResultStatus("6001");
    }

    private static Map<String, Object> wallet() {
        // Member 1's wallet row; tests change its price or read its flags directly in the store.
        return shop.store.find("wallets", "member_id", 1L);
    }

    /** Signs in and lets the person tab load the wallet into the member's details. */
    private static void personTab() throws Exception {
        signIn();
        // Opening tab 5 makes the app load the wallet into the current user's details. The wait
        // holds until the pay-password flag reads 1 and the mobile number is set, which the PIN
        // screens rely on.
        Robolectric.buildActivity(MainActivity.class).setup().get().changeTab(5);
        waitUntil(() -> "1".equals(BaseActivity.getUserInfo().getIsSetPayPassword())
                && "13800000001".equals(BaseActivity.getUserInfo().getMobile()));
    }

    private static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    private static List<View> laidOut(RecyclerView rv) {
        // A RecyclerView has no child rows until it is measured and laid out, so this forces a 480
        // by 1600 pixel layout and returns the rows that now exist. A list taller than 1600 pixels
        // returns only the rows that fit.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 1600);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            rows.add(rv.getChildAt(i));
        }
        return rows;
    }

    private static void drag(View view, int fromY, int toY) {
        long t = SystemClock.uptimeMillis();
        // Sends a press at fromY, then twenty moves 50 ms apart that end at toY, then a release at
        // 2000 ms; from 700 to 100 each move steps 30 pixels up. The 2 s idle then runs the
        // animations and loads the gesture started.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        for (int i = 1; i <= 20; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, 10, fromY + (toY - fromY) * i / 20, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 10, toY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The colour the tile's background shows now. */
    private static int tile(View row) {
        // getCurrent picks the drawable for the view's present state, so a selected tile and an
        // unselected one give different colours.
        return ((GradientDrawable) row.findViewById(R.id.ll_price).getBackground().getCurrent()).getColor().getDefaultColor();
    }

    private static String price(View row) {
        return ((TextView) row.findViewById(R.id.tv_transaction_price)).getText().toString();
    }

    @Test
    public void theBalanceReloadsOnEachReturn() throws Exception {
        signIn();
        ActivityController<MyWalletActivity> controller = Robolectric.buildActivity(MyWalletActivity.class).setup();
        // The screen shows the stored price divided by 100, so 123450 becomes 1234.5; pausing and
        // resuming must reload it.
        waitUntil(() -> "1000.0".equals(text(controller.get(), R.id.tv_price)));
        wallet().put("price", 123450L);
        controller.pause().resume();
        waitUntil(() -> "1234.5".equals(text(controller.get(), R.id.tv_price)));
    }

    @Test
    public void aTierTopUpCreditsTheAmountAndItsGift() throws Exception {
        signIn();
        click(start(MyWalletActivity.class), "充值");
        PayRechargeActivity recharge = (PayRechargeActivity) open(waitForStarted());
        RecyclerView tiers = (RecyclerView) recharge.findViewById(R.id.rv_pay);
        waitUntil(() -> laidOut(tiers).size() == 4);
        EditText amount = (EditText) recharge.findViewById(R.id.et_pay);
        // A typed 450 shows a gift of 20. Tapping the 500 tier then clears the typed amount and
        // sets the gift line to 0.
        amount.setText("450");
        assertEquals("20", text(recharge, R.id.tv_gift_amount));
        click(laidOut(tiers).get(2), "500元");
        assertEquals("", amount.getText().toString());
        assertEquals("0", text(recharge, R.id.tv_gift_amount));
        // Row 2 is the chosen tier; rows 1 and 3 are both unselected and share one colour.
        assertNotEquals(tile(laidOut(tiers).get(1)), tile(laidOut(tiers).get(2)));
        assertEquals(tile(laidOut(tiers).get(1)), tile(laidOut(tiers).get(3)));
        click(recharge, "去充值");
        Intent started = waitForStarted();
        assertTrue(started.getBooleanExtra("myWallet", false));
        ActivityController<PaymentActivity> controller = Robolectric.buildActivity(PaymentActivity.class, started).setup();
        PaymentActivity pay = controller.get();
        Map<String, Object> top = shop.store.find("virtual_orders", "sn", "V20240001");
        // Before the test goes on, the payment screen must select Alipay and record payment id 1
        // on top-up order V20240001. The wallet option stays hidden for a top-up started with
        // myWallet.
        waitUntil(() -> chosen(pay, R.id.payment_layout_alipay) && Long.valueOf(1).equals(top.get("payment_id")));
        assertEquals(View.GONE, pay.findViewById(R.id.payment_layout_wallet).getVisibility());
        // The balance changes to 900.0 while the payment screen is paused. Resuming must show the
        // new value and keep Alipay chosen.
        wallet().put("price", 90000L);
        controller.pause().resume();
        waitUntil(() -> "可用余额900.0元".equals(text(pay, R.id.tv_wallet_price))
                && chosen(pay, R.id.payment_layout_alipay));
        PayTask.setTestResultStatus("9000");
        pay.findViewById(R.id.pay_button).performClick();
        Activity result = open(waitForStarted());
        assertEquals(PayMoneyResultActivity.class.getName(), result.getClass().getName());
        assertTrue(pay.isFinishing());
        assertEquals("充值成功", text(result, R.id.pay_result_context));
        // 900 plus the 500 tier and its 30 gift gives 1430.0, and the log row records the 530.00
        // credited.
        waitUntil(() -> "您的钱包余额为:1430.0元".equals(text(result, R.id.pay_fail_txt)));
        assertEquals("530.00", shop.store.table("wallet_logs").get(0).get("price"));
    }

    @Test
    public void aTypedTopUpUnder100IsRefused() throws Exception {
        signIn();
        PayRechargeActivity recharge = start(PayRechargeActivity.class);
        ((EditText) recharge.findViewById(R.id.et_pay)).setText("99");
        // 99 is under the 100 minimum and gives the too-small toast. A lone point gives the
        // choose-an-amount toast instead, and neither attempt creates an order.
        click(recharge, "去充值");
        assertEquals("至少充值一百元", ShadowToast.getTextOfLatestToast());
        // a lone decimal point is no amount
        ((EditText) recharge.findViewById(R.id.et_pay)).setText(".");
        click(recharge, "去充值");
        assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());
        assertTrue(shop.store.table("virtual_orders").isEmpty());
    }

    @Test
    public void transactionsPageAndRefresh() throws Exception {
        signIn();
        click(start(MyWalletActivity.class), "交易记录");
        Activity log = open(waitForStarted());
        RecyclerView rv = (RecyclerView) log.findViewById(R.id.rv_transaction);
        // The first page lays out 11 rows in the 1600 pixel height, and each row carries its own
        // sign, as the three amounts show.
        waitUntil(() -> laidOut(rv).size() == 11);
        assertEquals("88.00", price(laidOut(rv).get(0)));
        assertEquals("-109.00", price(laidOut(rv).get(1)));
        assertEquals("+550.00", price(laidOut(rv).get(2)));
        // Dragging up from 700 to 100 reaches the end of the list and loads the next page, which
        // adds one more entry.
        drag(rv, 700, 100);
        waitUntil(() -> rv.getAdapter().getItemCount() == 12);
        // Copies the second stored entry so the new one keeps its other fields and only its price
        // changes. The test expects it to show first, with a minus sign.
        Map<String, Object> entry = new HashMap<>(shop.store.table("wallet_logs").get(1));
        entry.put("price", "12.00");
        shop.store.table("wallet_logs").add(0, entry);
        PtrFrameLayout ptr = (PtrFrameLayout) log.findViewById(R.id.ptr_frame_layout);
        // Its scroller ends at once: the paused clock would never end an animated one.
        ptr.setDurationToClose(0);
        ptr.setDurationToCloseHeader(0);
        ptr.setLoadingMinTime(0);
        // Pulling down from 100 to 700 reloads the first page: 11 rows again, with the new entry
        // on top.
        drag(ptr, 100, 700);
        waitUntil(() -> rv.getAdapter().getItemCount() == 11 && "-12.00".equals(price(laidOut(rv).get(0))));
    }

    /**
     * Types a PIN and presses next. Each press moves the screen to its next step or shows a toast.
     */
    private static void pin(Activity setting, String pin) {
        ((EditText) setting.findViewById(R.id.pay_password_input)).setText(pin);
        setting.findViewById(R.id.pay_password_next).performClick();
    }

    private static Object pin() {
        // The shop stores the PIN as the MD5 of its digits, as the checks against RegexUtils.md5
        // show.
        return shop.store.find("pay_passwords", "member_id", 1L).get("pay_pwd");
    }

    @Test
    public void aPinChangeChecksTheOldOne() throws Exception {
        personTab();
        tap(start(SecurityAccountActivity.class).findViewById(R.id.ll_change_pay_password));
        Activity setting = open(waitForStarted());
        // The old PIN is asked for first: 111111 is refused and the seeded 147258 is accepted. The
        // new PIN is then typed twice.
        pin(setting, "111111");
        waitUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        pin(setting, "147258");
        waitUntil(() -> "请设置6位数字支付密码".equals(text(setting, R.id.pay_password_tips)));
        pin(setting, "123123");
        waitUntil(() -> "请再次输入支付密码".equals(text(setting, R.id.pay_password_tips)));
        pin(setting, "123123");
        waitUntil(setting::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(RegexUtils.md5("123123"), pin());
    }

    @Test
    public void aForgottenPinIsSetAfterTheSmsAndAMatchingConfirm() throws Exception {
        personTab();
        // Request code 10 and the isPayPassword extra make the mobile check lead on to the PIN
        // setting screen.
        BindingMobileActivity.toBindingMobile(start(Activity.class), 10, "isPayPassword");
        Activity check = open(waitForStarted());
        check.findViewById(R.id.check_code_get_btn).performClick();
        // The code is read back from the shop's sms_codes row. The loading dialog must have closed
        // before the field is filled.
        waitUntil(() -> shop.store.find("sms_codes", "mobile", "13800000001") != null
                && !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) check.findViewById(R.id.mobile_code)).setText((String) shop.store.find("sms_codes", "mobile", "13800000001").get("code"));
        check.findViewById(R.id.bt_yellow).performClick();
        Activity setting = open(waitForStarted());
        pin(setting, "123123");
        waitUntil(() -> "请再次输入支付密码".equals(text(setting, R.id.pay_password_tips)));
        // A confirmation that does not match shows a toast, keeps the screen open and leaves the
        // old hash in the store.
        pin(setting, "321321");
        waitUntil(() -> "两次输入的密码不一致".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(setting.isFinishing());
        assertEquals(RegexUtils.md5("147258"), pin());
        pin(setting, "123123");
        // A matching confirmation saves the new PIN and finishes both the setting screen and the
        // check screen.
        waitUntil(() -> setting.isFinishing() && check.isFinishing());
        assertEquals(RegexUtils.md5("123123"), pin());
    }

    private static List<View> limits() throws Exception {
        // The one-slot array lets the lambda hand the list out. The wait holds until the latest
        // popup contains the price list with five rows laid out.
        RecyclerView[] list = new RecyclerView[1];
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && (list[0] = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.rv_select_price)) != null && laidOut(list[0]).size() == 5);
        return laidOut(list[0]);
    }

    @Test
    public void passwordFreePaymentsTurnOnWithThePinAndTakeALimit() throws Exception {
        personTab();
        NoSecretPaymentsActivity screen = start(NoSecretPaymentsActivity.class);
        ToggleButton on = (ToggleButton) screen.findViewById(R.id.tb);
        assertFalse(on.isChecked());
        assertEquals("200元", text(screen, R.id.tv_amount_price));
        // Turning the switch on asks for the PIN; once it is accepted, the wallet's havpassword
        // becomes 0.
        tap(screen.findViewById(R.id.ll_pay_switch));
        typePin("147258");
        waitUntil(() -> on.isChecked() && Long.valueOf(0).equals(wallet().get("havpassword")));
        tap(screen.findViewById(R.id.ll_price));
        // Row 0, the current 200 limit, shows the tick; row 1 is the 500 option.
        assertEquals(View.VISIBLE, limits().get(0).findViewById(R.id.iv_select_true).getVisibility());
        assertEquals(View.INVISIBLE, limits().get(1).findViewById(R.id.iv_select_true).getVisibility());
        click(limits().get(1), "500元/笔");
        typePin("147258");
        waitUntil(() -> "500元".equals(text(screen, R.id.tv_amount_price)));
        assertEquals(500L, wallet().get("amount_without_pwd"));
        // Turning the switch off asks for no PIN and sets havpassword back to 1.
        tap(screen.findViewById(R.id.ll_pay_switch));
        waitUntil(() -> !on.isChecked() && Long.valueOf(1).equals(wallet().get("havpassword")));
    }

    @Test
    public void aLimitChangeWithAWrongPinKeepsTheLimit() throws Exception {
        personTab();
        NoSecretPaymentsActivity screen = start(NoSecretPaymentsActivity.class);
        tap(screen.findViewById(R.id.ll_price));
        click(limits().get(2), "1000元/笔");
        // A wrong PIN after choosing 1000 leaves both the shown limit and the stored one at 200.
        typePin("111111");
        waitUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("200元", text(screen, R.id.tv_amount_price));
        assertEquals(200L, wallet().get("amount_without_pwd"));
    }
}
