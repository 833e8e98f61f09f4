package com.melrolio.mobile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvotro.winetas.R;
import com.melrolio.mobile.model.Order;
import com.melrolio.mobile.payment.PaymentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Checkout: the order confirmation, coupons and discounts, addresses, the invoice, my coupons.
 */
public class CheckoutTest extends ShopTestCase {

    private static void cartLine(long productId, long num, long selected) {
        Map<String, Object> line = new HashMap<>();
        line.put("member_id", 1L);
        line.put("product_id", productId);
        line.put("num", num);
        line.put("selected", selected);
        shop.store.table("carts").add(line);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Signs in and opens checkout as the cart does, once its total is shown. */
    private static CheckoutActivity checkout() throws Exception {
        signIn();
        CheckoutActivity.startActivity(Robolectric.buildActivity(Activity.class).setup().get(), 0);
        CheckoutActivity a = (CheckoutActivity) open(waitForStarted());
        waitUntil(() -> text(a, R.id.order_money).length() > 0);
        return a;
    }

    @Test
    public void checkoutShowsTheSelectedLinesAndTheOrderGoesToPayment() throws Exception {
        cartLine(1, 1, 1);
        cartLine(7, 2, 1);
        cartLine(6, 1, 0);
        CheckoutActivity a = checkout();
        ViewGroup goods = (ViewGroup) a.findViewById(R.id.checkout_goods_container);
        assertEquals(3, goods.getChildCount());
        assertEquals("张三", text(a, R.id.textview_address_name_content));
        assertEquals("¥396.00", text(a, R.id.text_view_goods_price));
        assertEquals("¥0.00", text(a, R.id.text_view_delivery));
        assertEquals("¥396.00", text(a, R.id.order_money));
        a.findViewById(R.id.freight_layout).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        a.findViewById(R.id.submit_order).performClick();
        Intent pay = waitForStarted();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        Order order = pay.getParcelableExtra("order");
        assertEquals(396.0, order.getNeed_pay_money(), 0);
        List<Map<String, Object>> orders = shop.store.table("orders");
        Map<String, Object> created = orders.get(orders.size() - 1);
        assertEquals(order.getSn(), created.get("sn"));
        assertEquals(1, shop.store.table("carts").size());
    }

    private static Intent clickStarts(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        return waitForStarted();
    }

    /** Hands a finished screen's result back to the screen that started it. */
    private static void answer(Activity caller, Intent request, Activity done) throws Exception {
        waitUntil(done::isFinishing);
        shadowOf(caller).receiveResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    private static String discount(CheckoutActivity a) throws Exception {
        waitUntil(() -> true);
        return a.findViewById(R.id.layout_bonus_amount).getVisibility() != View.VISIBLE ? null
                : text(a, R.id.tv_discount_text) + " " + text(a, R.id.text_view_bonus) + " " + text(a, R.id.order_money);
    }

    @Test
    public void couponsAtCheckoutOneAtATimeAndAWrongCode() throws Exception {
        cartLine(1, 1, 1);
        CheckoutActivity a = checkout();
        waitUntil(() -> a.findViewById(R.id.ll_coupon).getVisibility() == View.VISIBLE);
        assertEquals("1 张", text(a, R.id.textview_bonus_content));
        Intent request = clickStarts(a, R.id.layout_bonus);
        Activity select = open(request);
        ViewGroup usable = (ViewGroup) select.findViewById(R.id.layout_bonus_list);
        ViewGroup unusable = (ViewGroup) select.findViewById(R.id.layout_unavailable_bonus_list);
        assertEquals(1, usable.getChildCount());
        assertEquals("拉菲专享券", ((TextView) unusable.getChildAt(1).findViewById(R.id.bonus_title)).getText().toString());
        ((TextView) select.findViewById(R.id.bonus_code_input)).setText("NOPE");
        select.findViewById(R.id.btn_use_code).performClick();
        waitUntil(() -> "优惠码无效".equals(ShadowToast.getTextOfLatestToast()));
        usable.getChildAt(0).performClick();
        answer(a, request, select);
        waitUntil(() -> "满100减20 -¥20.00 ¥188.00".equals(discount(a)));
        request = clickStarts(a, R.id.layout_bonus);
        select = open(request);
        ((TextView) select.findViewById(R.id.bonus_code_input)).setText("WINE30");
        select.findViewById(R.id.btn_use_code).performClick();
        answer(a, request, select);
        waitUntil(() -> "WINE30 -¥30.00 ¥178.00".equals(discount(a)));
    }

    @Test
    public void staffPricingForAnEmployeeTakesTheCodeOff() throws Exception {
        shop.store.find("members", "member_id", 1).put("specialtypeid", 1L);
        cartLine(1, 1, 1);
        CheckoutActivity a = checkout();
        waitUntil(() -> a.findViewById(R.id.ll_staff).getVisibility() == View.VISIBLE);
        Intent request = clickStarts(a, R.id.layout_bonus);
        Activity select = open(request);
        ((TextView) select.findViewById(R.id.bonus_code_input)).setText("WINE30");
        select.findViewById(R.id.btn_use_code).performClick();
        answer(a, request, select);
        waitUntil(() -> "WINE30 -¥30.00 ¥178.00".equals(discount(a)));
        a.findViewById(R.id.ll_staff).performClick();
        waitUntil(() -> discount(a) == null && "内部员工 8折".equals(text(a, R.id.tv_vip)));
        assertEquals("-¥39.60", text(a, R.id.tv_vip_amount));
        assertEquals("¥168.40", text(a, R.id.order_money));
    }

    @Test
    public void theNameDiscountGoesOnAndOff() throws Exception {
        cartLine(1, 1, 1);
        CheckoutActivity a = checkout();
        waitUntil(() -> a.findViewById(R.id.layout_bmzdz).getVisibility() == View.VISIBLE);
        ((TextView) a.findViewById(R.id.edit_bmzdz)).setText("王五");
        a.findViewById(R.id.btn_bmzdz).performClick();
        waitUntil(() -> "报名字打八折 -¥39.60 ¥168.40".equals(discount(a)));
        assertEquals("已为您打八折", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.btn_bmzdz).performClick();
        waitUntil(() -> discount(a) == null && "¥208.00".equals(text(a, R.id.order_money)));
        assertEquals("马上打折", text(a, R.id.btn_bmzdz));
    }
}
