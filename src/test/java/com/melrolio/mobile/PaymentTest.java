/*
 * Exercises paying the first unpaid order: choosing a method, paying from the wallet with or
 * without the PIN, the top-up offer when the balance is short, the result screen, and outside
 * payment methods that answer unpaid. Each test may first put values into the wallet or order rows
 * of shop.store, then calls payOrder, acts on the screen, and checks toasts, started intents and
 * the rows again. Wallet amounts are stored in cents: a price of 100000 shows as 1000.0元, and
 * paying 797.00 leaves 100000 - 79700 = 20300.
 */
package com.melrolio.mobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import com.jalvotro.winetas.R;
import com.melrolio.mobile.enums.OrderStatus;
import com.melrolio.mobile.network.AppClient;
import com.melrolio.mobile.payment.PayResultActivity;
import com.melrolio.mobile.payment.PaymentActivity;
import com.melrolio.mobile.ui.OrderListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Paying an order: the methods, the wallet with its PIN, the result screen and the outside SDKs.
 */
public class PaymentTest extends ShopTestCase {

    /** Opens the payment screen from the unpaid order's "去支付", once its methods are shown. */
    static PaymentActivity payOrder() throws Exception {
        signIn();
        // Opens the unpaid tab through the shared start helper, so the payment screen is reached
        // the same way a member reaches it.
        OrderListActivity list = OrdersTest.start(a -> OrderListActivity.startActivity(a, OrderStatus.待付款.getName(), OrderStatus.待付款));
        waitUntil(() -> !OrdersTest.rows(list).isEmpty());
        click(OrdersTest.rows(list).get(0), "去支付");
        // The payment screen is created from the intent that the row's "去支付" click started.
        PaymentActivity pay = (PaymentActivity) open(waitForStarted());
        waitUntil(() -> pay.findViewById(R.id.payment_layout_alipay).getVisibility() == View.VISIBLE);
        return pay;
    }

    static boolean chosen(Activity pay, int row) {
        // Each method row holds its RadioButton under the tag "radio_button"; chosen reads that
        // button's checked state and fails with a NullPointerException if the row has none.
        return ((RadioButton) pay.findViewById(row).findViewWithTag("radio_button")).isChecked();
    }

    static void typePin(String pin) {
        // The PIN pad is the application's latest popup window, so typePin must run after the pay
        // click that opens it; each character is clicked as the key labelled with that digit.
        View pad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (char digit : pin.toCharArray()) {
            click(pad, String.valueOf(digit));
        }
    }

    /**
     * Uses the same lookup as OrdersTest, but with a long id.
     */
    static Map<String, Object> order(long id) {
        return shop.store.find("orders", "order_id", id);
    }

    static long balance() {
        // Member 1's balance in cents, which the screen shows divided by 100.
        return ((Number) shop.store.find("wallets", "member_id", 1L).get("price")).longValue();
    }

    /** Hands what the screen the app started returned back to the screen that started it. */
    static void answer(Activity from, Intent started, Activity screen) {
        // Robolectric does not pass results between activities on its own, so the started screen's
        // result code and data are handed back here; call it only after that screen has set its
        // result, for example after one of its buttons finishes it.
        shadowOf(from).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void anOrderShowsItsAmountAndMethods() throws Exception {
        PaymentActivity pay = payOrder();
        assertEquals("订单号：20240001", text(pay, R.id.order_id_text));
        assertEquals("797.00元", text(pay, R.id.order_amount_money));
        // payment_id 3 in the order row is the wallet choice the screen saved, and 1 is alipay, as
        // the check at the end shows; 2 and 4 are the methods set up in the last two tests.
        waitUntil(() -> chosen(pay, R.id.payment_layout_wallet) && Long.valueOf(3).equals(order(1).get("payment_id"))
                && "可用余额1000.0元".equals(text(pay, R.id.tv_wallet_price)));
        // The screen asks for the balance twice (on resume and after the methods); both answers pick the wallet.
        waitUntil(() -> ((OkHttpClient) AppClient.retrofit().callFactory()).dispatcher().runningCallsCount() == 0);
        // Running the main looper after the calls have ended applies both answers before the
        // layout is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, pay.findViewById(R.id.payment_layout_unionpay).getVisibility());
        tap(pay.findViewById(R.id.payment_layout_alipay));
        waitUntil(() -> Long.valueOf(1).equals(order(1).get("payment_id"))
                && chosen(pay, R.id.payment_layout_alipay) && !chosen(pay, R.id.payment_layout_wallet));
    }

    @Test
    public void theWalletPaysWithThePin() throws Exception {
        PaymentActivity pay = payOrder();
        waitUntil(() -> chosen(pay, R.id.payment_layout_wallet));
        pay.findViewById(R.id.pay_button).performClick();
        // 147258 is the PIN the store accepts for member 1; the wrong-PIN test uses 111111.
        typePin("147258");
        Intent result = waitForStarted();
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("交易成功", ShadowToast.getTextOfLatestToast());
        // pay_status 2 marks a paid order, and 0 an unpaid one.
        assertEquals(2L, ((Number) order(1).get("pay_status")).longValue());
        assertEquals(100000 - 79700, balance());
    }

    @Test
    public void withinThePasswordFreeLimitNoPinIsAsked() throws Exception {
        // With havpassword 0 and amount_without_pwd 1000, this order is paid on the pay click with
        // no PIN pad.
        shop.store.find("wallets", "member_id", 1L).put("havpassword", 0L);
        shop.store.find("wallets", "member_id", 1L).put("amount_without_pwd", 1000L);
        PaymentActivity pay = payOrder();
        waitUntil(() -> chosen(pay, R.id.payment_layout_wallet) && "可用余额1000.0元".equals(text(pay, R.id.tv_wallet_price)));
        pay.findViewById(R.id.pay_button).performClick();
        waitUntil(() -> "小额免密支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2L, ((Number) order(1).get("pay_status")).longValue());
    }

    @Test
    public void aWrongPinPaysNothing() throws Exception {
        PaymentActivity pay = payOrder();
        waitUntil(() -> chosen(pay, R.id.payment_layout_wallet));
        pay.findViewById(R.id.pay_button).performClick();
        typePin("111111");
        waitUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0L, ((Number) order(1).get("pay_status")).longValue());
        assertEquals(100000, balance());
        // The forgotten-PIN link on the same pad starts a screen flagged with isPayPassword true.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "忘记密码？");
        assertTrue(waitForStarted().getBooleanExtra("isPayPassword", false));
    }

    @Test
    public void aShortBalanceOffersATopUp() throws Exception {
        // 50000 cents shows as 500.0元, below the 797.00 order, and the screen is expected to
        // select alipay instead of the wallet.
        shop.store.find("wallets", "member_id", 1L).put("price", 50000L);
        PaymentActivity pay = payOrder();
        waitUntil(() -> "可用余额500.0元".equals(text(pay, R.id.tv_wallet_price))
                && chosen(pay, R.id.payment_layout_alipay));
        tap(pay.findViewById(R.id.payment_layout_wallet));
        pay.findViewById(R.id.pay_button).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(find(dialog, "钱包余额不足") != null);
        click(dialog, "去充值");
        Intent topUp = waitForStarted();
        assertEquals(PayRechargeActivity.class.getName(), topUp.getComponent().getClassName());
        assertTrue(topUp.getBooleanExtra("fromPayment", false));
        // Declining to pay and going to top up leaves the balance at the same 50000.
        assertEquals(50000, balance());
    }

    @Test
    public void theResultScreenLeadsOn() throws Exception {
        PaymentActivity pay = payOrder();
        waitUntil(() -> chosen(pay, R.id.payment_layout_wallet));
        pay.findViewById(R.id.pay_button).performClick();
        typePin("147258");
        Intent started = waitForStarted();
        Activity result = open(started);
        assertEquals("支付成功", text(result, R.id.pay_result_context));
        assertEquals("实付：¥797.00", text(result, R.id.pay_amount_txt));
        click(result, "继续逛逛");
        // The result screen's "继续逛逛" only takes effect in the payment screen once its result is
        // answered: MainActivity opens at index 1 and payment finishes.
        answer(pay, started, result);
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(1, main.getIntExtra("index", 0));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void outsideSdksAnswerUnpaid() throws Exception {
        // payment_id 2 with an empty wallet starts the screen on the method whose client app is
        // reported missing, after which that row is hidden.
        order(1).put("payment_id", 2L);
        shop.store.find("wallets", "member_id", 1L).put("price", 0L);
        PaymentActivity pay = payOrder();
        waitUntil(() -> "未安装微信客户端，无法使用微信支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, pay.findViewById(R.id.payment_layout_wechat).getVisibility());
        pay.findViewById(R.id.pay_button).performClick();
        waitUntil(() -> "支付失败，请稍后重试！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(PayResultActivity.class.getName(), waitForStarted().getComponent().getClassName());
        tap(pay.findViewById(R.id.payment_layout_alipay));
        pay.findViewById(R.id.pay_button).performClick();
        waitUntil(() -> "您取消了支付".equals(ShadowToast.getTextOfLatestToast()));
        Intent started = waitForStarted();
        Activity result = open(started);
        assertEquals("支付失败", text(result, R.id.pay_result_context));
        click(result, "重新付款");
        answer(pay, started, result);
        // "重新付款" keeps the payment screen open for another try, and the order stays unpaid.
        assertFalse(pay.isFinishing());
        assertEquals(0L, ((Number) order(1).get("pay_status")).longValue());
    }

    @Test
    public void unionPayAnswersUnpaid() throws Exception {
        // payment_id 4 with an empty wallet makes the screen start on UnionPay.
        order(1).put("payment_id", 4L);
        shop.store.find("wallets", "member_id", 1L).put("price", 0L);
        PaymentActivity pay = payOrder();
        waitUntil(() -> chosen(pay, R.id.payment_layout_unionpay));
        pay.findViewById(R.id.pay_button).performClick();
        Intent control = waitForStarted();
        // The UnionPay control screen is created and its result handed straight back without any
        // action on it, which the payment screen reports as a cancel.
        answer(pay, control, open(control));
        assertEquals("您取消了支付！", ShadowToast.getTextOfLatestToast());
        assertEquals("支付失败", text(open(waitForStarted()), R.id.pay_result_context));
        assertEquals(0L, ((Number) order(1).get("pay_status")).longValue());
    }
}
