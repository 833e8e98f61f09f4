/*
 * Drives SearchActivity, SearchGoodsActivity and ZxingActivity from MainActivity's search bar and
 * scan button, and checks the results against the shop.store tables. Results are read back as the
 * names in the RecyclerView, and hot terms and history as the texts of a flexbox's children. Both
 * helpers return an empty list while their container is hidden, so waiting for an exact list also
 * proves it is shown. History has two homes: a guest's searches go to the device through
 * SearchHistoryDao, a member's to the store's "search_history" table, and signing in moves the
 * device's entries to the server. Scanning hands bitmaps to CameraPreview.feed, whose boolean
 * tells whether a code was read and acted on.
 */
package com.melrolio.mobile;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jalvotro.winetas.BuildConfig;
import com.jalvotro.winetas.R;
import com.melrolio.mobile.ui.H5ShareActivity;
import com.melrolio.mobile.db.SearchHistoryDao;
import com.melrolio.mobile.ui.SearchGoodsActivity;

import org.junit.Before;
import org.junit.Test;

import camera.CameraPreview;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The search screen, its history on the device and on the server, the tag search and the scan.
 */
public class SearchTest extends ShopTestCase {

    /** The device's history store outlives a test's app: each test starts with it empty. */
    @Before
    public void emptyTheDevicesHistory() {
        new SearchHistoryDao(RuntimeEnvironment.getApplication()).deleteAll();
    }

    /** Opens search from the home tab's search bar. */
    private static SearchActivity search() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The search bar may appear only after the home tab has loaded, so it is waited for before
        // the click.
        waitUntil(() -> main.findViewById(R.id.ll_search) != null);
        main.findViewById(R.id.ll_search).performClick();
        // The cast throws ClassCastException if the click started any other screen.
        return (SearchActivity) open(nextStarted());
    }

    private static void submit(SearchActivity screen, String text) {
        EditText input = (EditText) screen.findViewById(R.id.search_et_input);
        input.setText(text);
        // Fires the same path as the keyboard's search key.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The texts of a view's visible children. */
    private static List<String> chips(View parent) {
        List<String> texts = new ArrayList<>();
        // Visibility is checked on every pass, so a hidden parent yields an empty list; every
        // child must be a TextView or the cast throws.
        for (int i = 0; parent.getVisibility() == View.VISIBLE && i < ((ViewGroup) parent).getChildCount(); i++) {
            texts.add(((TextView) ((ViewGroup) parent).getChildAt(i)).getText().toString());
        }
        return texts;
    }

    /** The goods names the results show, in order. */
    private static List<String> names(SearchActivity screen) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv_search_result);
        List<String> names = new ArrayList<>();
        for (int i = 0; screen.findViewById(R.id.ll_search_result).getVisibility() == View.VISIBLE
                && i < list.getAdapter().getItemCount() - 1; i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            // A row not yet bound reads as "?", so a wait on exact names keeps polling until every
            // row is on screen.
            names.add(row == null ? "?" : ((TextView) row.itemView.findViewById(R.id.tv_name_detail)).getText().toString());
        }
        return names;
    }

    /** Scrolls a list to its end and drags it up once more. */
    private static void pullUp(RecyclerView list) throws Exception {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // An always-true wait lets the main looper's pending work, such as the scroll's layout,
        // run once before the drag.
        waitUntil(() -> true);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        // The drag moves 100 pixels upward between the down and up events, past the list's end.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 5000, MotionEvent.ACTION_MOVE, 100, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10000, MotionEvent.ACTION_UP, 100, 200, 0));
    }

    @Test
    public void anEmptyQuerySearchesTheFirstHotTermThenSortsAndFilters() throws Exception {
        SearchActivity screen = search();
        waitUntil(() -> chips(screen.findViewById(R.id.flexbox_hot)).equals(Arrays.asList("干红", "白酒", "啤酒")));
        // A blank query searches the first hot term and puts that term in the input.
        submit(screen, " ");
        waitUntil(() -> names(screen).equals(Arrays.asList("波尔多干红葡萄酒", "澳洲西拉干红", "赤霞珠干红")));
        assertEquals("干红", ((EditText) screen.findViewById(R.id.search_et_input)).getText().toString());
        screen.findViewById(R.id.rl_price_sort).performClick();
        // The first tap on price sort reverses the default order of the three results.
        waitUntil(() -> names(screen).equals(Arrays.asList("赤霞珠干红", "澳洲西拉干红", "波尔多干红葡萄酒")));
        // the category filter keeps the price order chosen
        screen.findViewById(R.id.tv_filtrate).performClick();
        ViewGroup categories = (ViewGroup) screen.popupWindow.getContentView().findViewById(R.id.flexbox_filtrate);
        waitUntil(() -> chips(categories).equals(Arrays.asList("全部", "法国红酒", "澳洲红酒")));
        // Child 2 is the third category chip, and the filter keeps the price order chosen before.
        categories.getChildAt(2).performClick();
        waitUntil(() -> names(screen).equals(Arrays.asList("赤霞珠干红", "澳洲西拉干红")));
        screen.findViewById(R.id.rl_price_sort).performClick();
        waitUntil(() -> names(screen).equals(Arrays.asList("澳洲西拉干红", "赤霞珠干红")));
        screen.findViewById(R.id.tv_synthesize).performClick();
        // Switching back to the default sort keeps the same two results in the same order.
        waitUntil(() -> names(screen).equals(Arrays.asList("澳洲西拉干红", "赤霞珠干红")));
        ((RecyclerView) screen.findViewById(R.id.rv_search_result)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // The second row of the filtered results is goods 4.
        assertEquals(4, nextStarted().getIntExtra("goods_id", 0));
    }

    @Test
    public void resultsLoadMoreAndAnEmptyLaterPageKeepsThoseShown() throws Exception {
        for (int i = 1; i <= 21; i++) {
            Map<String, Object> goods = new HashMap<>(shop.store.find("goods", "goods_id", 3));
            // Ids 101 to 121 give 21 copies of goods 3, each named to match the query.
            goods.put("goods_id", 100L + i);
            goods.put("name", "干红新品" + i);
            shop.store.table("goods").add(goods);
        }
        SearchActivity screen = search();
        submit(screen, "干红");
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv_search_result);
        // The first page holds 10 rows plus the footer; one pull brings it to 20 rows plus the
        // footer.
        waitUntil(() -> list.getAdapter().getItemCount() == 11);
        pullUp(list);
        waitUntil(() -> list.getAdapter().getItemCount() == 21);
        // With the copies gone, the next page comes back empty.
        shop.store.table("goods").removeIf(g -> String.valueOf(g.get("name")).startsWith("干红新品"));
        pullUp(list);
        waitUntil(() -> list.findViewHolderForAdapterPosition(20) != null && ((TextView) list.findViewHolderForAdapterPosition(20)
                .itemView.findViewById(R.id.foot_view_item_tv)).getText().toString().equals("没有更多了哦"));
        assertTrue(list.findViewHolderForAdapterPosition(20).itemView.findViewById(R.id.foot_view_item_tv).isShown());
        // The empty page adds nothing, and the footer at position 20 turns to its no-more text
        // while the rows stay shown.
        assertEquals(21, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_search_result).getVisibility());
    }

    private static void clearHistory(SearchActivity screen) throws Exception {
        screen.findViewById(R.id.iv_search_history).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm_btn).performClick();
        waitUntil(() -> screen.findViewById(R.id.ll_history).getVisibility() == View.GONE);
        assertEquals("删除历史记录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGuestsHistoryIsKeptOnTheDeviceUntilCleared() throws Exception {
        SearchActivity screen = search();
        assertEquals(View.GONE, screen.findViewById(R.id.ll_history).getVisibility());
        submit(screen, "白酒");
        waitUntil(() -> chips(screen.findViewById(R.id.flexbox_record)).equals(Arrays.asList("白酒")));
        // The wait keeps the two entries from sharing a time, so the newest-first order below is
        // fixed.
        Thread.sleep(2);
        submit(screen, "啤酒");
        // A new search screen reads the guest's history back from the device.
        SearchActivity again = search();
        waitUntil(() -> chips(again.findViewById(R.id.flexbox_record)).equals(Arrays.asList("啤酒", "白酒")));
        clearHistory(again);
        assertTrue(new SearchHistoryDao(again).listByCount(0).isEmpty());
        // Clearing a guest's history leaves both the device store and the server table empty.
        assertTrue(shop.store.table("search_history").isEmpty());
    }

    @Test
    public void aMembersHistoryIsKeptOnTheServer() throws Exception {
        Map<String, Object> old = new HashMap<>();
        old.put("member_id", 1L);
        old.put("searchtext", "啤酒");
        old.put("create_time", "2020-01-01 00:00:00");
        // A server row for member 1 is seeded before signing in, so the member's history is loaded
        // from the server.
        shop.store.table("search_history").add(old);
        signIn();
        SearchActivity screen = search();
        waitUntil(() -> chips(screen.findViewById(R.id.flexbox_record)).equals(Arrays.asList("啤酒")));
        submit(screen, "白酒");
        waitUntil(() -> chips(screen.findViewById(R.id.flexbox_record)).equals(Arrays.asList("白酒", "啤酒")));
        // A member's search writes nothing to the device.
        assertTrue(new SearchHistoryDao(screen).listByCount(0).isEmpty());
        clearHistory(screen);
        assertTrue(shop.store.table("search_history").isEmpty());
    }

    @Test
    public void signingInUploadsTheDevicesHistory() throws Exception {
        SearchActivity screen = search();
        submit(screen, "白酒");
        waitUntil(() -> !chips(screen.findViewById(R.id.flexbox_record)).isEmpty());
        signIn();
        // Signing in drains the device store in the background, so the test waits for it.
        waitUntil(() -> new SearchHistoryDao(screen).listByCount(0).isEmpty());
        assertEquals(1, shop.store.where("search_history", "searchtext", "白酒").size());
        // The entry is uploaded exactly once, under member 1.
        assertEquals(1L, shop.store.where("search_history", "searchtext", "白酒").get(0).get("member_id"));
    }

    @Test
    public void tagSearchKeepsItsTagsInTheGreenDaoStore() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SearchGoodsActivity.showSearchActivity(main);
        SearchGoodsActivity screen = (SearchGoodsActivity) open(nextStarted());
        EditText input = (EditText) screen.findViewById(R.id.search_edt);
        ViewGroup history = (ViewGroup) screen.findViewById(R.id.history_flow_layout);
        for (String text : new String[]{"白酒", "啤酒"}) {
            input.setText(text);
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // Focusing the input again is what shows the history list after each search.
            input.requestFocus();
            Thread.sleep(2);
        }
        waitUntil(() -> chips(history).equals(Arrays.asList("啤酒", "白酒")));
        // Tapping a history entry fills the input with it, and focusing again moves it to the
        // front.
        history.getChildAt(1).performClick();
        assertEquals("白酒", input.getText().toString());
        input.requestFocus();
        waitUntil(() -> chips(history).equals(Arrays.asList("白酒", "啤酒")));
    }

    /** A camera frame showing the QR code of a text. */
    private static Bitmap qr(String text) throws Exception {
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap frame = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                // Each set module becomes a black pixel and every other pixel white, at the same
                // 200 by 200 size as the matrix.
                frame.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return frame;
    }

    private static ZxingActivity scan(MainActivity main) throws Exception {
        main.findViewById(R.id.ll_scan).performClick();
        return (ZxingActivity) open(nextStarted());
    }

    @Test
    public void scanOpensTheLinkItReads() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> main.findViewById(R.id.ll_scan) != null);
        ZxingActivity scan = scan(main);
        // A blank frame reads no code, so the scan screen stays open.
        assertFalse(CameraPreview.feed(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        assertFalse(scan.isFinishing());
        assertTrue(CameraPreview.feed(qr(BuildConfig.BASE_URL + "/goods-5.html")));
        // A goods link opens that goods by id, and the scan screen finishes.
        assertEquals(5, nextStarted().getIntExtra("goods_id", 0));
        assertTrue(scan.isFinishing());

        ZxingActivity again = scan(main);
        assertTrue(CameraPreview.feed(qr(BuildConfig.BASE_URL + "/mobile/activity/new.html")));
        Intent page = nextStarted();
        assertEquals(H5ShareActivity.class.getName(), page.getComponent().getClassName());
        // Any other site link opens H5ShareActivity with the scanned URL as sourceUrl.
        assertEquals(BuildConfig.BASE_URL + "/mobile/activity/new.html", page.getStringExtra("sourceUrl"));
    }
}
