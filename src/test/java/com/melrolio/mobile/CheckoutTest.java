/*
 * Robolectric tests of checkout and the screens it calls: the order confirmation with its coupons
 * and discounts, the address list and editor, the region picker, the invoice and the member's
 * coupon list. cartLine seeds cart rows for member 1. checkout signs in, starts CheckoutActivity
 * through its static starter and waits until the total is shown. A child screen never reports back
 * by itself here, so answer hands its result to the caller through the shadow's receiveResult,
 * after clickStarts has captured the request intent. discount packs the discount row and the total
 * into one string, so a single comparison checks label, amount and total together.
 */
package com.melrolio.mobile;

import android.app.Activity;
import android.content.Intent;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvotro.winetas.R;
import com.melrolio.mobile.model.Order;
import com.melrolio.mobile.payment.PaymentActivity;
import com.melrolio.mobile.ui.DiscountCouponActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Checkout: the order confirmation, coupons and discounts, addresses, the invoice, my coupons.
 */
public class CheckoutTest extends ShopTestCase {

    /**
     * Each row belongs to member 1; selected 1 puts the line into checkout and 0 leaves it in the
     * cart.
     */
    private static void cartLine(long productId, long num, long selected) {
        Map<String, Object> line = new HashMap<>();
        line.put("member_id", 1L);
        line.put("product_id", productId);
        line.put("num", num);
        line.put("selected", selected);
        shop.store.table("carts").add(line);
    }

    /** Signs in and opens checkout as the cart does, once its total is shown. */
    private static CheckoutActivity checkout() throws Exception {
        signIn();
        // A bare Activity is built only to act as the caller of the static starter.
        CheckoutActivity.startActivity(Robolectric.buildActivity(Activity.class).setup().get(), 0);
        CheckoutActivity a = (CheckoutActivity) open(waitForStarted());
        // The total is filled in after loading finishes, so an empty total means the screen is not
        // ready yet.
        waitUntil(() -> text(a, R.id.order_money).length() > 0);
        return a;
    }

    private static Intent clickStarts(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        return waitForStarted();
    }

    /** Hands a finished screen's result back to the screen that started it. */
    private static void answer(Activity caller, Intent request, Activity done) throws Exception {
        // The result is read only once the child is finishing; the request intent lets Robolectric
        // pair the result with the caller's original request.
        waitUntil(done::isFinishing);
        shadowOf(caller).receiveResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    /** The discount row's label and amount and the total, or null with no discount shown. */
    private static String discount(CheckoutActivity a) {
        // Gives null when the discount row is not VISIBLE; otherwise label, amount and total
        // joined by single spaces, such as "-¥15.00 ¥381.00" after the label.
        return a.findViewById(R.id.layout_bonus_amount).getVisibility() != View.VISIBLE ? null
                : text(a, R.id.tv_discount_text) + " " + text(a, R.id.text_view_bonus) + " " + text(a, R.id.order_money);
    }

    private static void clickItem(Activity a, int list, int position) throws Exception {
        ListView view = (ListView) a.findViewById(list);
        // Waits until the adapter holds the row, then clicks it by position with a null view and
        // id 0.
        waitUntil(() -> view.getAdapter().getCount() > position);
        view.performItemClick(null, position, 0);
    }

    private static String row(RecyclerView list, int position, int id) throws Exception {
        // Only laid-out rows have view holders, so the list is scrolled to the row first and the
        // test waits for its holder.
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void theSelectedLinesWithTheFirstOrderOfferBecomeAnOrderForPayment() throws Exception {
        // Two selected lines, product 1 once and product 7 twice, plus product 6 left unselected.
        cartLine(1, 1, 1);
        cartLine(7, 2, 1);
        cartLine(6, 1, 0);
        shop.store.table("orders").clear();
        CheckoutActivity a = checkout();
        ViewGroup goods = (ViewGroup) a.findViewById(R.id.checkout_goods_container);
        assertEquals(3, goods.getChildCount());
        assertEquals("张三", text(a, R.id.textview_address_name_content));
        assertEquals("¥396.00", text(a, R.id.text_view_goods_price));
        assertEquals("¥0.00", text(a, R.id.text_view_delivery));
        // Goods at 396.00 less the 15.00 first-order offer give the 381.00 total.
        waitUntil(() -> "首单立减15 -¥15.00 ¥381.00".equals(discount(a)));
        // The freight row opens a dialog whose first rule line is checked.
        a.findViewById(R.id.freight_layout).performClick();
        ViewGroup rules = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.context_layout);
        assertEquals("商品满199元免运费", ((TextView) rules.getChildAt(0)).getText().toString());
        a.findViewById(R.id.submit_order).performClick();
        Intent pay = waitForStarted();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        Order order = pay.getParcelableExtra("order");
        // The payment screen receives the order with the same 381.00 the screen showed.
        assertEquals(381.0, order.getNeed_pay_money(), 0);
        // Placing the order marks bonus 7 as used.
        assertEquals(1L, ((Number) shop.store.find("bonuses", "bonus_id", 7).get("used")).longValue());
        List<Map<String, Object>> orders = shop.store.table("orders");
        Map<String, Object> created = orders.get(orders.size() - 1);
        assertEquals(order.getSn(), created.get("sn"));
        // Only the unselected line stays in the cart once the order is placed.
        assertEquals(1, shop.store.table("carts").size());
    }

    @Test
    public void couponsAtCheckoutOneAtATimeOneThatDoesNotApplyAndAWrongCode() throws Exception {
        cartLine(1, 1, 1);
        CheckoutActivity a = checkout();
        waitUntil(() -> a.findViewById(R.id.ll_coupon).getVisibility() == View.VISIBLE);
        assertEquals("1 张", text(a, R.id.textview_bonus_content));
        Intent request = clickStarts(a, R.id.layout_bonus);
        Activity select = open(request);
        ViewGroup usable = (ViewGroup) select.findViewById(R.id.layout_bonus_list);
        ViewGroup unusable = (ViewGroup) select.findViewById(R.id.layout_unavailable_bonus_list);
        assertEquals(1, usable.getChildCount());
        // use_end_date is stored in seconds, hence the times 1000 before formatting as a date.
        long end = ((Number) shop.store.find("bonuses", "bonus_id", 1).get("use_end_date")).longValue() * 1000;
        assertTrue(((TextView) usable.getChildAt(0).findViewById(R.id.bonus_valid)).getText().toString()
                .endsWith(new SimpleDateFormat("yyyy.MM.dd").format(new Date(end))));
        assertEquals("拉菲专享券", ((TextView) unusable.getChildAt(1).findViewById(R.id.bonus_title)).getText().toString());
        ((TextView) select.findViewById(R.id.bonus_code_input)).setText("NOPE");
        select.findViewById(R.id.btn_use_code).performClick();
        waitUntil(() -> "优惠码无效".equals(ShadowToast.getTextOfLatestToast()));
        usable.getChildAt(0).performClick();
        answer(a, request, select);
        // The 20.00 coupon takes the total from 208.00 to 188.00; 208.00 is the plain total, as
        // the last assertion of theNameDiscountGoesOnAndOff shows.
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
        // specialtypeid 1 on member 1 makes the staff row appear at checkout.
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
        // Choosing staff pricing removes the code discount: the discount row hides and the staff
        // row shows 208.00 − 39.60 = 168.40.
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
        // The name discount takes 39.60 off, leaving 168.40, and shows a toast.
        waitUntil(() -> "报名字打八折 -¥39.60 ¥168.40".equals(discount(a)));
        assertEquals("已为您打八折", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.btn_bmzdz).performClick();
        // A second press removes the discount, restores the 208.00 total and resets the button
        // text.
        waitUntil(() -> discount(a) == null && "¥208.00".equals(text(a, R.id.order_money)));
        assertEquals("马上打折", text(a, R.id.btn_bmzdz));
    }

    @Test
    public void addressesFromThePersonTab() throws Exception {
        signIn();
        // The address list is opened with type 1 in its extra.
        Activity a = open(new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class).putExtra("type", 1));
        ViewGroup list = (ViewGroup) a.findViewById(R.id.address_list_layout);
        waitUntil(() -> list.getChildCount() == 2);
        list.getChildAt(1).findViewById(R.id.item_address_default).performClick();
        waitUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        // Setting the second row as default must mark address 2 as the default in the store.
        assertEquals(1L, ((Number) shop.store.find("addresses", "addr_id", 2).get("def_addr")).longValue());
        list.getChildAt(0).findViewById(R.id.item_address_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> list.getChildCount() == 1);
        Intent add = clickStarts(a, R.id.add_address_btn);
        Activity modify = open(add);
        ((TextView) modify.findViewById(R.id.address_name_input)).setText("王五");
        ((TextView) modify.findViewById(R.id.address_mobile_input)).setText("13700000003");
        ((TextView) modify.findViewById(R.id.address_addr_input)).setText("南京东路1号");
        Intent region = clickStarts(modify, R.id.address_region_text);
        Activity select = open(region);
        // The picker has three levels, and the title shows which one is up; the picks are first,
        // first, then second.
        clickItem(select, R.id.region_list, 0);
        waitUntil(() -> "选择城市".equals(text(select, R.id.title_text)));
        clickItem(select, R.id.region_list, 0);
        waitUntil(() -> "选择区县".equals(text(select, R.id.title_text)));
        clickItem(select, R.id.region_list, 1);
        answer(modify, region, select);
        // The picked region's three names are joined without separators.
        assertEquals("上海上海市黄浦区", text(modify, R.id.address_region_text));
        modify.findViewById(R.id.address_save_btn).performClick();
        answer(a, add, modify);
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals("上海上海市黄浦区南京东路1号", ((TextView) list.getChildAt(1).findViewById(R.id.item_address_content)).getText().toString());
        // The saved address keeps the id of the district picked last.
        assertEquals(112L, ((Number) shop.store.find("addresses", "name", "王五").get("region_id")).longValue());
    }

    @Test
    public void checkoutPicksAnAddressAndAnInvoiceForTheOrder() throws Exception {
        cartLine(6, 1, 1);
        CheckoutActivity a = checkout();
        waitUntil(() -> "张三".equals(text(a, R.id.textview_address_name_content)));
        // The fee is changed before a new address is picked, so the freight fetched again for that
        // address must show 20.00.
        shop.store.object("express_charge").put("fee", 20);
        Intent request = clickStarts(a, R.id.layout_address_info);
        Activity pick = open(request);
        ViewGroup list = (ViewGroup) pick.findViewById(R.id.address_list_layout);
        waitUntil(() -> list.getChildCount() == 2);
        list.getChildAt(1).performClick();
        answer(a, request, pick);
        assertEquals("北京-北京市-朝阳区-建国路1号", text(a, R.id.textview_address_address_content));
        // the freight is asked for again for the new address
        waitUntil(() -> "¥20.00".equals(text(a, R.id.text_view_delivery)));
        request = clickStarts(a, R.id.layout_receipt_info);
        Activity receipt = open(request);
        receipt.findViewById(R.id.receipt_company).performClick();
        ((TextView) receipt.findViewById(R.id.receipt_title_input)).setText("某某酒业有限公司");
        ((TextView) receipt.findViewById(R.id.receipt_identification_input)).setText("91310000TAX");
        receipt.findViewById(R.id.receipt_ok_btn).performClick();
        answer(a, request, receipt);
        assertEquals("某某酒业有限公司", text(a, R.id.textview_receipt_content));
        a.findViewById(R.id.submit_order).performClick();
        waitForStarted();
        Map<String, Object> order = shop.store.table("orders").get(shop.store.table("orders").size() - 1);
        assertEquals("李四", order.get("ship_name"));
        // A TreeMap sorts the receipt's keys, so its toString has a fixed order to compare.
        assertEquals("{category=2, content=明细, id=" + order.get("order_id") + ", identification=91310000TAX, title=某某酒业有限公司}",
                new TreeMap<>((Map<?, ?>) order.get("receipt")).toString());
    }

    @Test
    public void checkoutWithNoAddressAsksForOneInsteadOfOrdering() throws Exception {
        shop.store.table("addresses").clear();
        cartLine(6, 1, 1);
        // The order count is taken before checkout, to show that submitting without an address
        // creates no order.
        int orders = shop.store.table("orders").size();
        CheckoutActivity a = checkout();
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_address_empty).getVisibility());
        a.findViewById(R.id.submit_order).performClick();
        // Submitting with no address opens a dialog whose confirm button leads to the address
        // editor instead of placing an order.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn);
        assertEquals("新建地址", ((TextView) dialog).getText().toString());
        dialog.performClick();
        assertEquals(AddressModifyActivity.class.getName(), waitForStarted().getComponent().getClassName());
        assertEquals(orders, shop.store.table("orders").size());
    }

    @Test
    public void myCouponsByState() throws Exception {
        signIn();
        DiscountCouponActivity.startDiscountCouponActivity(Robolectric.buildActivity(Activity.class).setup().get());
        Activity a = open(waitForStarted());
        RecyclerView list = (RecyclerView) a.findViewById(R.id.discount_coupon_rcv);
        // Five rows on the first list; the two headers give the counts 3 and 2.
        waitUntil(() -> list.getAdapter().getItemCount() == 5);
        assertEquals("可用优惠券(3)", text(a, R.id.normal_coupon_txt));
        assertEquals("其他优惠(2)", text(a, R.id.other_coupon_txt));
        // Rows 1, 3 and 4 show the remaining days, the used state and the expired state.
        assertEquals("拉菲专享券 还剩4天到期", row(list, 1, R.id.coupon_name) + " " + row(list, 1, R.id.residual_date_txt));
        assertEquals("新人券 已使用", row(list, 3, R.id.coupon_name) + " " + row(list, 3, R.id.is_use_txt));
        assertEquals("中秋券 已过期", row(list, 4, R.id.coupon_name) + " " + row(list, 4, R.id.is_use_txt));
        a.findViewById(R.id.other_coupon_txt).performClick();
        // Switching to the other tab reloads the list with its two entries.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("优惠码立减30", row(list, 0, R.id.coupon_name));
    }
}
