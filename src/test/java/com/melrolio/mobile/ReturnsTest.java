/*
 * Drives the return and exchange screens under Robolectric against the store that ShopTestCase
 * exposes as shop.store, and checks both what each screen shows and what its rows in "rorders" and
 * in order 4's items become. Each test signs in, starts a screen through its static launcher and
 * polls the UI with waitUntil. It follows the Intents each screen starts with waitForStarted or
 * nextStarted. Between taps, staff() plays the other side by fetching a URL under
 * BuildConfig.BASE_URL, so a screen can meet an application whose state changed after it loaded.
 */
package com.melrolio.mobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.jalvotro.winetas.BuildConfig;
import com.jalvotro.winetas.R;
import com.melrolio.mobile.ui.ExchangeListActivity;
import com.melrolio.mobile.ui.ExchangeOrderDetailsActivity;
import com.melrolio.mobile.ui.ExchangeProgressActivity;
import com.melrolio.mobile.ui.SelectGoodsListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;

import static com.melrolio.mobile.OrdersTest.confirm;
import static com.melrolio.mobile.OrdersTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Returns and exchanges: picking the item, applying, the list, one application, its progress.
 */
public class ReturnsTest extends ShopTestCase {

    /** What the shop's staff do to an application, through the stand-in's own call. */
    private static void staff(String action, int id) throws Exception {
        // The stream is opened and closed at once, so the request is sent and its body ignored.
        // The action is one of refuse, approve, receive or refund, as used below, and an I/O error
        // fails the test.
        new URL(BuildConfig.BASE_URL + "/staff/rorder!" + action + ".do?id=" + id).openStream().close();
    }

    private static Map<String, Object> application(int id) {
        return shop.store.find("rorders", "id", id);
    }

    private static int status(int id) {
        // Read through Number, so the check holds whichever numeric type the store keeps in
        // tradestatus.
        return ((Number) application(id).get("tradestatus")).intValue();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> item(int id) {
        Map<String, Object> order = shop.store.find("orders", "order_id", 4);
        // Items are indexed by id minus 5, so item(5) is index 0 and item(6) is index 1 of order
        // 4's list. Any other id past that list throws IndexOutOfBoundsException.
        return ((java.util.List<Map<String, Object>>) order.get("items")).get(id - 5);
    }

    private static void toast(String text) throws Exception {
        // Only the latest toast is compared, so a text already shown by an earlier step passes at
        // once until a newer toast replaces it.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static View listRow(Activity list) throws Exception {
        RecyclerView rcv = (RecyclerView) list.findViewById(R.id.exchange_rcv);
        // The list is measured and laid out by hand on every poll so that its adapter's rows
        // become child views the test can read.
        waitUntil(() -> {
            rcv.measure(0, 0);
            rcv.layout(0, 0, 480, 2000);
            return rcv.getChildCount() > 0 || list.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE;
        });
        // Null when the wait ended on the empty layout rather than on a row.
        return rcv.getChildAt(0);
    }

    @Test
    public void pickAReturnableItemAndApply() throws Exception {
        signIn();
        Activity pick = start(a -> SelectGoodsListActivity.showGoods2Return(a, "20240004", "20240004-1", "张三", "13800000001"));
        ViewGroup items = (ViewGroup) pick.findViewById(R.id.item_context_layout);
        // Order 4 has two items; the second already carries a return status.
        waitUntil(() -> items.getChildCount() == 2);
        View returned = items.getChildAt(1);
        assertEquals(View.VISIBLE, returned.findViewById(R.id.return_status_txt).getVisibility());
        tap(returned.findViewById(R.id.goods_item_layout));
        // Tapping the item that is already returned selects nothing, so "next" is refused with the
        // toast below.
        click(pick, "下一步");
        toast("请先选择商品");
        tap(items.getChildAt(0).findViewById(R.id.goods_item_layout));
        click(pick, "下一步");
        Activity apply = open(waitForStarted());

        click(apply, "退货政策");
        assertEquals("/member/return_agree.html", nextStarted().getStringExtra("url"));
        click(apply, "提交");
        toast("请选择服务类型");
        click(apply, "退货");
        click(apply, "选择退货原因");
        AlertDialog reasons = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) ((ViewGroup) reasons.findViewById(android.R.id.custom)).getChildAt(0)).setValue(2);
        reasons.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "商品质量问题".equals(text(apply, R.id.select_reason_txt)));
        click(apply, "＋");
        click(apply, "＋");
        // Of the two "＋" taps only one is accepted, so the amount ends at 2 and the second tap
        // toasts the limit.
        toast("退货商品数量不能大于购买数量");
        assertEquals("2", text(apply, R.id.product_et_num));
        ((EditText) apply.findViewById(R.id.detail_message_edt)).setText("酒有异味");
        click(apply, "提交");
        // The four-character description is under the 10-character minimum, so submitting is
        // refused again.
        toast("问题描述不能小于10个字符");

        click(apply, "添加图片");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.select_on_album));
        Intent album = waitForStarted();
        File photo = new File(apply.getCacheDir(), "photo.png");
        Files.copy(getClass().getResourceAsStream("/shop/data/images/goods.png"), photo.toPath());
        // The album pick is answered with a copy of a test image placed in the cache dir, sent
        // back as a file Uri with RESULT_OK.
        shadowOf(apply).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitUntil(() -> apply.findViewById(R.id.img_0_layout).getVisibility() == View.VISIBLE);
        ((EditText) apply.findViewById(R.id.detail_message_edt)).setText("酒有异味，开瓶后发现已经变质");
        click(apply, "提交");
        Intent progress = waitForStarted();
        // The new application gets id 2, since application 1 already exists in the store.
        assertEquals("2", progress.getStringExtra("recId"));
        assertEquals(0, status(2));
        assertEquals(2, ((Number) application(2).get("num")).intValue());
        assertNotNull(application(2).get("desc_image_1"));
        // Submitting marks both units of item 5 as under return.
        assertEquals(2L, ((Number) item(5).get("return_num")).longValue());
        assertTrue(apply.isFinishing());

        click(apply, "提交");
        // A second submit for the same item is refused by the server.
        toast("该商品不能退换");
        staff("refuse", 2);
        Activity list = start(a -> ExchangeListActivity.startActivity(a, "20240004-1"));
        assertNotNull(find(listRow(list), "已拒绝"));
        // Refusing the application gives back the item's returnable count.
        assertEquals(0L, ((Number) item(5).get("return_num")).longValue());
    }

    @Test
    public void theCommentModeOfThePickScreen() throws Exception {
        signIn();
        Activity pick = start(a -> SelectGoodsListActivity.showGoods2Comment(a, "20240004", "20240004-1"));
        ViewGroup items = (ViewGroup) pick.findViewById(R.id.item_context_layout);
        waitUntil(() -> items.getChildCount() == 2);
        assertNotNull(find(items.getChildAt(1), "查看评价"));
        click(items.getChildAt(0), "评价");
        Intent comment = waitForStarted();
        assertEquals("5", comment.getStringExtra("itemId"));
        // The comment screen gets item 5, the first row, with tag false.
        assertEquals(false, comment.getBooleanExtra("tag", true));
    }

    @Test
    public void listOneApplicationWithItsPhotosAndCancelIt() throws Exception {
        signIn();
        // An empty sub-order filter lists all applications; the first row is application 1.
        ExchangeListActivity list = start(a -> ExchangeListActivity.startActivity(a, ""));
        View row = listRow(list);
        assertNotNull(find(row, "待客服审核"));
        click(row, "查看进度");
        assertEquals("1", waitForStarted().getStringExtra("recId"));
        click(row, "查看详情");
        Intent detailsIntent = waitForStarted();
        Activity details = open(detailsIntent);
        // tv_right turning visible marks the details as loaded.
        waitUntil(() -> details.findViewById(R.id.tv_right).getVisibility() == View.VISIBLE);
        assertTrue(text(details, R.id.apply_number_txt).contains("R20240001"));
        assertEquals("瓶盖松动，酒液有漏出", text(details, R.id.details_txt));
        tap(details.findViewById(R.id.goods_img1));
        tap(details.findViewById(R.id.goods_img2));
        Intent viewer = nextStarted();
        assertEquals(0, viewer.getIntExtra("imageIndex", -1));
        // Only the first image starts the viewer, at index 0; the second tap starts nothing.
        assertEquals(null, nextStarted());
        click(details, "取消申请");
        confirm();
        waitUntil(details::isFinishing);
        // Cancelling sets application 1 to status 9 and frees item 6's return count.
        assertEquals(9, status(1));
        assertEquals(0L, ((Number) item(6).get("return_num")).longValue());
        // The list reloads only when the details screen's RESULT_OK is delivered to it.
        shadowOf(list).receiveResult(detailsIntent, Activity.RESULT_OK, null);
        waitUntil(() -> find(listRow(list), "已取消") != null);

        Activity other = start(a -> ExchangeListActivity.startActivity(a, "20240003-1"));
        listRow(other);
        // Sub-order 20240003-1 has no applications, so listRow stops on the empty layout.
        assertEquals(View.VISIBLE, other.findViewById(R.id.empty_layout).getVisibility());
    }

    @Test
    public void followAnApplicationToTheEnd() throws Exception {
        signIn();
        Activity details = start(a -> ExchangeOrderDetailsActivity.startActivity(a, "1", 0));
        waitUntil(() -> details.findViewById(R.id.tv_right).getVisibility() == View.VISIBLE);
        // The application is approved after the details were loaded, so the screen still offers
        // cancel.
        staff("approve", 1);
        click(details, "取消申请");
        confirm();
        toast("当前状态不能进行此操作");
        // The server refuses the cancel and the approved status 1 stays.
        assertEquals(1, status(1));

        ExchangeProgressActivity progress = start(a -> ExchangeProgressActivity.startActivity(a, "1", 0));
        ViewGroup logs = (ViewGroup) progress.findViewById(R.id.return_info_layout);
        waitUntil(() -> logs.getChildCount() == 2);
        View approved = logs.getChildAt(1);
        // The approved log step carries the shipping form and the return address.
        assertEquals(View.VISIBLE, approved.findViewById(R.id.return_shipping_layout).getVisibility());
        assertNotNull(find(approved, "上海市浦东新区仓储路8号 售后仓"));
        click(approved, "提交");
        toast("物流公司不能为空");
        ((EditText) approved.findViewById(R.id.return_shipping_name_edt)).setText("顺丰速运");
        ((EditText) approved.findViewById(R.id.return_shipping_num_edt)).setText("SF555");
        click(approved, "提交");
        waitUntil(() -> logs.getChildCount() == 3);
        // Sending both shipping fields moves the status to 3, and the screen sets RESULT_OK for
        // its caller.
        assertEquals(3, status(1));
        assertEquals(Activity.RESULT_OK, shadowOf(progress).getResultCode());
        assertNotNull(find(logs.getChildAt(1), "退货快递公司：顺丰速运"));

        staff("receive", 1);
        staff("refund", 1);
        // After receive and refund the status is 6, and a fresh progress screen shows five log
        // steps.
        assertEquals(6, status(1));
        ExchangeProgressActivity done = start(a -> ExchangeProgressActivity.startActivity(a, "1", 0));
        ViewGroup doneLogs = (ViewGroup) done.findViewById(R.id.return_info_layout);
        waitUntil(() -> doneLogs.getChildCount() == 5);
        assertNotNull(find(doneLogs.getChildAt(4), "退款已完成，退换服务结束"));
    }
}
