/*
 * Drives the order screens end to end: each test signs in, opens a screen the way the app itself
 * would, acts on its views, then checks what the screen shows together with the order rows in
 * shop.store that its requests changed. Screens the app starts are caught as intents through
 * nextStarted or waitForStarted, and they are only created once they are passed to open. A test
 * that puts a value into an order row before acting sets the state the server will answer from.
 * PaymentTest reuses start and rows to reach the payment screen the same way.
 */
package com.melrolio.mobile;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.jalvotro.winetas.R;
import com.melrolio.mobile.enums.OrderStatus;
import com.melrolio.mobile.model.Order;
import com.melrolio.mobile.payment.PaymentActivity;
import com.melrolio.mobile.ui.CommentActivity;
import com.melrolio.mobile.ui.OrderListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My orders, order details, tracking, cancel progress, comments and the web page's order buttons.
 */
public class OrdersTest extends ShopTestCase {

    /**
     * Lets a test pass one of the app's own static launch methods as a lambda that may throw,
     * given a host activity to call it from.
     */
    interface Starter {
        void start(Activity from) throws Exception;
    }

    /** Starts a screen as the app does from another screen, and creates it. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Starter starter) throws Exception {
        // A bare Activity built and set up by Robolectric serves only as the caller; Robolectric
        // records its startActivity instead of running it, so the recorded intent is then awaited
        // and the target screen created from it.
        starter.start(Robolectric.buildActivity(Activity.class).setup().get());
        // The cast is unchecked, so the caller's declared type must match the class the starter
        // launches, or a ClassCastException appears where the result is assigned.
        return (T) open(waitForStarted());
    }

    /**
     * Returns only after at least one row has been laid out, so callers can look rows up by text
     * straight away.
     */
    private static OrderListActivity orders(OrderStatus status) throws Exception {
        signIn();
        OrderListActivity list = start(a -> OrderListActivity.startActivity(a, status.getName(), status));
        waitUntil(() -> !rows(list).isEmpty());
        return list;
    }

    /** The list's rows, laid out in a phone-sized viewport. */
    static List<View> rows(Activity screen) {
        RecyclerView rcv = (RecyclerView) screen.findViewById(R.id.order_list_rcv);
        // The order list and the goods list use different ids, and whichever one the screen has is
        // used; a screen with neither fails with a NullPointerException at measure.
        rcv = rcv != null ? rcv : (RecyclerView) screen.findViewById(R.id.goods_list_rcv);
        // Measuring and laying out by hand makes the RecyclerView bind rows now, but only the rows
        // that fit in the exact 480x2000 viewport become children, so the result holds the visible
        // rows rather than every adapter item.
        rcv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rcv.layout(0, 0, 480, 2000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rcv.getChildCount(); i++) {
            rows.add(rcv.getChildAt(i));
        }
        return rows;
    }

    private static View row(Activity list, String text) {
        for (View row : rows(list)) {
            // A row matches either on its order-number label, the prefix "订单号：" followed by text,
            // or on text alone, as for a goods name; the first match wins, and null means no
            // visible row has it.
            if (find(row, "订单号：" + text) != null || find(row, text) != null) {
                return row;
            }
        }
        return null;
    }

    static void confirm() {
        // Acts on the latest dialog Robolectric recorded, so it must follow the click that opened
        // the confirmation.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是");
    }

    /** Picks a reason in the cancel sheet and submits it. */
    private static void cancelWithReason(Activity screen, int reason) {
        RadioGroup reasons = (RadioGroup) screen.findViewById(R.id.reason_rdg);
        // reason is a child index in the group, not a view id, and check needs the child's id;
        // index 4 stores cancel_reason "不想买了" and index 2 stores "配送信息有误", as the tests below
        // check.
        reasons.check(reasons.getChildAt(reason).getId());
        tap(screen.findViewById(R.id.commit_btn));
    }

    private static Map<String, Object> order(int id) {
        // Tests also put values into the returned map before acting, as the stale-cancel test does
        // with status 2, and the server then answers from that changed row.
        return shop.store.find("orders", "order_id", id);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> sub(int orderId) {
        // Takes the first entry of the order's sub_orders list, which is the package the tests act
        // on through its "-1" row.
        return ((List<Map<String, Object>>) order(orderId).get("sub_orders")).get(0);
    }

    private static void drag(View view) {
        // One upward swipe at x 10 from y 1900 to y 50 in 50-pixel steps, 37 moves from 1850 down
        // to 50, all stamped with the same time; in the 2000-pixel viewport that rows sets up,
        // this moves the list toward its end.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 1900, 0));
        for (int y = 1850; y >= 50; y -= 50) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 50, 0));
    }

    @Test
    public void listsOrdersByTabAndLoadsTheNextPage() throws Exception {
        OrderListActivity list = orders(OrderStatus.全部);
        assertEquals(5, rows(list).size());
        // Orders 1 and 5 are matched by their bare sn, orders 2 to 4 by their package sn ending in
        // -1, and each must show its own status label.
        assertNotNull(find(row(list, "20240001"), "待付款"));
        assertNotNull(find(row(list, "20240002-1"), "待发货"));
        assertNotNull(find(row(list, "20240003-1"), "待收货"));
        assertNotNull(find(row(list, "20240004-1"), "已完成"));
        assertNotNull(find(row(list, "20240005"), "已取消"));
        TabLayout tabs = (TabLayout) list.findViewById(R.id.head_tab_layout);
        // Tabs are picked by position: index 2 leaves only the package awaiting shipment, and
        // index 4 leaves the finished order, found by its goods name.
        tabs.getTabAt(2).select();
        waitUntil(() -> rows(list).size() == 1 && row(list, "20240002-1") != null);
        tabs.getTabAt(4).select();
        waitUntil(() -> rows(list).size() == 1 && row(list, "梅多克红葡萄酒") != null);

        // Twenty copies of order 5 get order_id 100 to 119 and sn built by string concatenation,
        // so i 0 gives "20250000" and i 10 gives "202500010"; with the five seeded orders there
        // are 25 in all.
        for (int i = 0; i < 20; i++) {
            Map<String, Object> copy = new HashMap<>(order(5));
            copy.put("order_id", 100 + i);
            copy.put("sn", "2025000" + i);
            shop.store.table("orders").add(copy);
        }
        tabs.getTabAt(0).select();
        RecyclerView rcv = (RecyclerView) list.findViewById(R.id.order_list_rcv);
        // Waiting for exactly 20 items shows that the first page stops at 20 of the 25 orders.
        waitUntil(() -> rcv.getAdapter().getItemCount() == 20);
        // Stops dragging once the adapter grows past 20 or after 20 drags; rows is called first so
        // the list is laid out and the drag lands on real children.
        for (int i = 0; i < 20 && rcv.getAdapter().getItemCount() == 20; i++) {
            rows(list);
            drag(rcv);
            waitUntil(() -> true);
        }
        // The next page adds the remaining 5, and 20 + 5 = 25.
        waitUntil(() -> rcv.getAdapter().getItemCount() == 25);
    }

    @Test
    public void payStartsPaymentWithTheOrder() throws Exception {
        OrderListActivity list = orders(OrderStatus.待付款);
        click(row(list, "20240001"), "去支付");
        Intent pay = nextStarted();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        Order order = pay.getParcelableExtra("order");
        assertEquals("20240001", order.getSn());
        // 797.0 is the amount the payment screen later shows as 797.00元.
        assertEquals(797.0, order.getNeed_pay_money(), 0);
    }

    @Test
    public void cancelWithAReasonEmptiesTheUnpaidTab() throws Exception {
        OrderListActivity list = orders(OrderStatus.待付款);
        click(row(list, "20240001"), "取消订单");
        // Submitting before any reason is checked only brings up the toast checked next.
        list.findViewById(R.id.commit_btn).performClick();
        assertEquals("请选择取消原因", ShadowToast.getTextOfLatestToast());
        cancelWithReason(list, 4);
        waitUntil(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        // Status 8 is the cancelled state in the store; the paid-package test below expects the
        // same 8 on both the package and its order.
        assertEquals(8L, ((Number) order(1).get("status")).longValue());
        assertEquals("不想买了", order(1).get("cancel_reason"));
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty_layout).getVisibility());
        assertEquals("还没有相关的订单呢", text(list, R.id.tv_order_empty));
    }

    @Test
    public void cancellingAPaidPackageShowsItsRefundProgress() throws Exception {
        OrderListActivity list = orders(OrderStatus.待发货);
        click(row(list, "20240002-1"), "取消订单");
        cancelWithReason(list, 1);
        // Cancelling a paid package starts the refund progress screen, which carries the package
        // sn.
        Intent progress = waitForStarted();
        assertEquals("20240002-1", progress.getStringExtra("sn"));
        assertEquals(8, ((Number) sub(2).get("status")).intValue());
        assertEquals(8, ((Number) order(2).get("status")).intValue());
        Activity logs = open(progress);
        ViewGroup entries = (ViewGroup) logs.findViewById(R.id.context_layout);
        waitUntil(() -> entries.getChildCount() == 2);
        assertNotNull(find(entries.getChildAt(0), "订单已取消，退款处理中，款项将原路退回"));
        ((TabLayout) list.findViewById(R.id.head_tab_layout)).getTabAt(0).select();
        // The all tab must then show the same package labelled as cancelled.
        waitUntil(() -> row(list, "20240002-1") != null && find(row(list, "20240002-1"), "已取消") != null);
    }

    @Test
    public void confirmingReceiptShowsTheTradeDoneWithItsGoods() throws Exception {
        OrderListActivity list = orders(OrderStatus.待收货);
        click(row(list, "20240003-1"), "确认收货");
        confirm();
        Intent done = waitForStarted();
        // Status 7 is the finished state, set on both the package and its order once receipt is
        // confirmed.
        assertEquals(7, ((Number) sub(3).get("status")).intValue());
        assertEquals(7, ((Number) order(3).get("status")).intValue());
        Activity success = open(done);
        waitUntil(() -> rows(success).size() == 1);
        assertNotNull(find(rows(success).get(0), "赤霞珠干红"));
        assertEquals("交易成功", text(success, R.id.info_title_txt));
    }

    @Test
    public void deleteRemovesACancelledOrderAndAStaleCancelIsRefused() throws Exception {
        OrderListActivity list = orders(OrderStatus.全部);
        click(row(list, "20240005"), "删除订单");
        confirm();
        waitUntil(() -> row(list, "20240005") == null);
        assertNull(order(5));

        // Setting status 2 after the list has loaded leaves the row stale: the screen still offers
        // cancel, and the server's refusal toast is checked while the row stays in place.
        order(1).put("status", 2);
        click(row(list, "20240001"), "取消订单");
        cancelWithReason(list, 0);
        waitUntil(() -> "订单当前状态不能取消".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(row(list, "20240001"));
    }

    @Test
    public void detailsShowTheOrderItsPackagesAndActions() throws Exception {
        OrderListActivity list = orders(OrderStatus.全部);
        row(list, "20240001").findViewById(R.id.goods_item_layout).performClick();
        Activity details = open(nextStarted());
        ViewGroup packages = (ViewGroup) details.findViewById(R.id.goods_package_layout);
        waitUntil(() -> packages.getChildCount() == 2);
        assertNotNull(find(packages, "酱香型白酒53度"));
        assertEquals("上海市 浦东新区 世纪大道100号", text(details, R.id.address_txt));
        assertTrue(text(details, R.id.order_amount_txt).contains("797"));
        assertEquals(View.VISIBLE, details.findViewById(R.id.receipt_layout).getVisibility());
        click(details, "去支付");
        assertEquals("20240001", ((Order) nextStarted().getParcelableExtra("order")).getSn());
        click(details, "取消订单");
        cancelWithReason(details, 2);
        // A cancel from the details screen finishes that screen, so isFinishing is the signal to
        // wait on before reading the stored reason.
        waitUntil(details::isFinishing);
        assertEquals("配送信息有误", order(1).get("cancel_reason"));
    }

    @Test
    public void receivedPackageDetailsLeadToReturnsTrackingServiceAndGifts() throws Exception {
        OrderListActivity list = orders(OrderStatus.全部);
        row(list, "20240004-1").findViewById(R.id.goods_item_layout).performClick();
        Activity details = open(nextStarted());
        // Waits for both the returns section and the status text, so that every button below is
        // present before it is clicked.
        waitUntil(() -> details.findViewById(R.id.return_list_layout).getVisibility() == View.VISIBLE
                && "已完成".equals(text(details, R.id.order_status_txt)));
        // Each pair is a button label and the simple name of the screen it must start; matching on
        // the "." plus name suffix leaves package names out of the test.
        String[][] entries = {{"退换记录", "ExchangeListActivity"}, {"申请退换", "SelectGoodsListActivity"},
                {"查看物流", "LogisticsInfoActivity"}, {"联系客服", "KfActivity"}, {"送给好友", "GiftActivity"}};
        for (String[] entry : entries) {
            click(details, entry[0]);
            Intent next = nextStarted();
            // The message includes the intent, so a missing start reads as "null", and the null
            // check turns it into a failed assertion rather than a NullPointerException.
            assertTrue(entry[0] + next, next != null && next.getComponent().getClassName().endsWith("." + entry[1]));
        }
    }

    @Test
    public void aGiftMadeFromAnOrderIsThenOfferedThereAsItsCard() throws Exception {
        OrderListActivity list = orders(OrderStatus.全部);
        row(list, "20240004-1").findViewById(R.id.goods_item_layout).performClick();
        // The intent that opened the details is kept so the same screen can be created again after
        // the gift exists.
        Intent opened = nextStarted();
        Activity details = open(opened);
        waitUntil(() -> "已完成".equals(text(details, R.id.order_status_txt)));
        click(details, "送给好友");
        Activity gift = open(nextStarted());
        ((EditText) gift.findViewById(R.id.et_gift_name)).setText("张伟");
        ((EditText) gift.findViewById(R.id.et_message)).setText("新婚快乐，百年好合");
        ((EditText) gift.findViewById(R.id.et_name)).setText("李娜");
        click(gift, R.id.bt_yellow);
        waitUntil(() -> "生成礼物成功".equals(ShadowToast.getTextOfLatestToast()));
        // A fresh details screen built from the same intent reloads the order, and its share
        // button now reads "看礼品卡".
        Activity again = open(opened);
        waitUntil(() -> "已完成".equals(text(again, R.id.order_status_txt)));
        assertEquals("看礼品卡", text(again, R.id.tv_share_friend));
    }

    @Test
    public void trackingShowsTheCarrierAndItsLog() throws Exception {
        OrderListActivity list = orders(OrderStatus.待收货);
        click(row(list, "20240003-1"), "查看物流");
        Activity tracking = open(nextStarted());
        ViewGroup log = (ViewGroup) tracking.findViewById(R.id.express_log_layout);
        waitUntil(() -> log.getChildCount() == 3);
        assertTrue(text(tracking, R.id.express_name).contains("顺丰速运"));
        assertTrue(text(tracking, R.id.express_number).contains("SF1234567890"));
        // Of the three log entries, the third holds the pickup record.
        assertNotNull(find(log.getChildAt(2), "【深圳】已揽收"));
    }

    @Test
    public void commentWithAPhotoAndThenShowIt() throws Exception {
        OrderListActivity list = orders(OrderStatus.已完成);
        click(row(list, "梅多克红葡萄酒"), "评价晒图");
        CommentActivity comment = (CommentActivity) open(nextStarted());
        waitUntil(() -> "梅多克红葡萄酒".equals(text(comment, R.id.goods_name_txt)));
        // Counting stored comments before the empty submit proves the refused submit stored
        // nothing.
        int seeded = shop.store.table("comments").size();
        click(comment, "提交评价");
        assertEquals("请输入您的评价内容", ShadowToast.getTextOfLatestToast());
        assertEquals(seeded, shop.store.table("comments").size());

        // Write-storage permission is granted in the shadow application before the photo slot is
        // tapped, as PersonTest also does before opening the album.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView images = (RecyclerView) comment.findViewById(R.id.comment_img_rcv);
        // measure(0, 0) passes unspecified specs, and the 480x200 layout then binds the first
        // image slot, whose click opens the dialog offering the album.
        images.measure(0, 0);
        images.layout(0, 0, 480, 200);
        tap(images.getChildAt(0).findViewById(R.id.img_0_layout));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.select_on_album));
        Intent album = waitForStarted();
        File photo = new File(comment.getCacheDir(), "photo.png");
        // Copies the bundled goods.png into the cache so the album result can point at a real file
        // URI.
        Files.copy(getClass().getResourceAsStream("/shop/data/images/goods.png"), photo.toPath());
        // Hands the copied file back to the comment screen as the album's OK result, after which
        // its image list grows from one item to two.
        shadowOf(comment).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitUntil(() -> images.getAdapter().getItemCount() == 2);
        ((EditText) comment.findViewById(R.id.comment_content_edt)).setText("酒体饱满，单宁柔和");
        click(comment, "提交评价");
        Intent done = waitForStarted();
        // The finished screen carries itemId "5", the item whose comment is then read from the
        // store.
        assertEquals("5", done.getStringExtra("itemId"));
        Map<String, Object> saved = shop.store.find("comments", "item_id", 5);
        assertEquals("酒体饱满，单宁柔和", saved.get("content"));
        assertNotNull(saved.get("image_thumbnail_1"));

        // Reopens the comment screen in show mode, with "5" as the same item id, to read back the
        // stored text and its one image.
        CommentActivity shown = start(a -> CommentActivity.startCommentActivity(a, true, "5", "4", "2"));
        waitUntil(() -> "酒体饱满，单宁柔和".equals(text(shown, R.id.comment_context_txt)));
        assertEquals(1, ((RecyclerView) shown.findViewById(R.id.show_comment_img_rcv)).getAdapter().getItemCount());
    }

    @Test
    public void theWebPagesOrderButtons() throws Exception {
        signIn();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        List<Byte> done = new ArrayList<>();
        // MyOrderUtils reports each finished action through the listener as a byte code, and
        // collecting the codes lets each step wait for its own.
        MyOrderUtils utils = new MyOrderUtils(page, (code, id) -> done.add(code));
        // payOrder takes the order id as a string, while cancelOrder and deleteOrder take the sn.
        utils.payOrder("1");
        Intent pay = waitForStarted();
        assertEquals("20240001", ((Order) pay.getParcelableExtra("order")).getSn());

        utils.cancelOrder("20240001", 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Each action first shows an AlertDialog, and its positive button must be clicked before
        // the request is sent.
        waitUntil(() -> done.contains(MyOrderUtils.OrderListener.OPERATE_CODE_CANCEL));
        assertEquals(8, ((Number) order(1).get("status")).intValue());

        utils.confirmOrder("3");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> done.contains(MyOrderUtils.OrderListener.OPERATE_CODE_CONFIRM));
        assertEquals(7, ((Number) sub(3).get("status")).intValue());

        utils.deleteOrder("20240005");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> done.contains(MyOrderUtils.OrderListener.OPERATE_CODE_DELETE));
        assertNull(order(5));

        // Order 2 is still awaiting shipment, so the server refuses its confirmation with the
        // toast checked next.
        utils.confirmOrder("2");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "订单尚未发货，不能确认收货".equals(ShadowToast.getTextOfLatestToast()));

        utils.watchDelivery("20240003");
        Intent web = nextStarted();
        assertEquals(SimpleWebViewActivity.class.getName(), web.getComponent().getClassName());
        // The tracking page URL is relative and passes the sn as ordersn.
        assertEquals("/chakan_wuliu.html?ordersn=20240003", web.getStringExtra("url"));
    }
}
