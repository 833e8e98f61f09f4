/*
 * Drives the app's cart through Robolectric against the local shop server. Helpers seed member 1's
 * cart rows in the server store, or the device cart through CartSpUtil. The cart is then opened
 * either as the main screen's tab or as its own screen, and rows are found by product id before
 * their controls are tapped. Each step that posts work is followed by waitUntil, which idles the
 * main looper, so asserts see the settled screen and the store's updated rows. Member tests call
 * signIn before opening the cart, guest tests never do, and the merge tests sign in part-way
 * through.
 */
package com.melrolio.mobile;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvotro.winetas.R;
import com.melrolio.mobile.adapter.CartRcvAdapter;
import com.melrolio.mobile.utils.CartSpUtil;
import com.melrolio.mobile.widget.ptr.PtrFrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import static com.melrolio.mobile.GoodsTest.logInFrom;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The cart tab and screen: a member's cart on the server, a guest's on the device, and the merge.
 */
public class CartTest extends ShopTestCase {

    /**
     * The device cart is not part of the server's reset, so it is emptied before each test;
     * otherwise guest lines left by an earlier test would change row counts, badges and totals.
     */
    @Before
    public void emptyDeviceCart() {
        CartSpUtil.getInstance().removeAll();
    }

    /**
     * Adds a cart row for member 1 straight into the server's carts table and returns that same
     * map. The goods id is copied from the product's own row, which is why the refresh test
     * expects product 6 to open goods 3. A selected value of 1 means ticked and 0 means unticked.
     */
    private static Map<String, Object> line(int productId, int num, int selected) {
        Map<String, Object> line = new HashMap<>();
        line.put("member_id", 1L);
        line.put("product_id", (long) productId);
        line.put("goods_id", shop.store.find("products", "product_id", productId).get("goods_id"));
        line.put("num", (long) num);
        line.put("selected", (long) selected);
        shop.store.table("carts").add(line);
        return line;
    }

    /**
     * The member's row for a product, or null once it has been deleted, as the delete test
     * asserts.
     */
    private static Map<String, Object> lineOf(int productId) {
        return shop.store.find("carts", "product_id", productId);
    }

    /** The cart tab's page. */
    private static View cart(MainActivity main) {
        // Finds the cart fragment by the tag built from the cart tab's id; this is null until that
        // tab has been created, which loaded waits out.
        return navigation(main).getChildFragmentManager().findFragmentByTag(String.valueOf(R.id.tab_item_cart)).getView();
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) cart(main).findViewById(id)).getText().toString();
    }

    /** Waits for the cart's rows, or its empty view. */
    private static <A extends MainActivity> A loaded(A a, int rows) throws Exception {
        // The first wait covers the fragment and its view being created. The second waits for the
        // empty view to be visible when rows is 0; otherwise it waits for the adapter to hold
        // exactly rows items and for the list to have laid out at least one child, so row can find
        // view holders.
        waitUntil(() -> navigation(a).getChildFragmentManager().findFragmentByTag(String.valueOf(R.id.tab_item_cart)) != null
                && cart(a) != null);
        RecyclerView list = (RecyclerView) cart(a).findViewById(R.id.shopping_cart_list);
        waitUntil(() -> rows == 0 ? cart(a).findViewById(R.id.nodata).getVisibility() == View.VISIBLE
                : list.getAdapter().getItemCount() == rows && list.getChildCount() > 0);
        return a;
    }

    private static MainActivity main() throws Exception {
        // setup runs create, start and resume; the wait then lets the navigation fragment inflate
        // its view before tabs are switched or badges are read.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> navigation(main).getView() != null);
        return main;
    }

    /** The main screen on its cart tab. */
    private static MainActivity cartTab(int rows) throws Exception {
        MainActivity main = main();
        // Tab index 4 is the one loaded then waits on, through the fragment tagged with the cart
        // tab's id.
        main.changeTab(4);
        return loaded(main, rows);
    }

    /** The row of a product, scrolled into view. */
    private static View row(MainActivity a, int productId) throws Exception {
        RecyclerView list = (RecyclerView) cart(a).findViewById(R.id.shopping_cart_list);
        CartRcvAdapter adapter = (CartRcvAdapter) list.getAdapter();
        // A lambda cannot assign a local, so the matching position is carried in a one-element
        // array. When the lambda returns true, index[0] is the first row with the product id; if
        // no row ever matches, waitUntil fails after its 10 s.
        int[] index = new int[1];
        waitUntil(() -> {
            for (index[0] = 0; index[0] < adapter.getItemCount(); index[0]++) {
                if (adapter.getItem(index[0]).getProduct_id() == productId) {
                    return true;
                }
            }
            return false;
        });
        int position = index[0];
        // Rows off screen have no view holder, so the list is scrolled first and then waited on
        // until the holder for that position is bound.
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tap(MainActivity a, int productId, int id) throws Exception {
        row(a, productId).findViewById(id).performClick();
        // waitUntil idles the main looper once before its always-true check, so this only runs
        // whatever the click posted.
        waitUntil(() -> true);
    }

    private static boolean ticked(MainActivity a, int productId) throws Exception {
        return ((CheckBox) row(a, productId).findViewById(R.id.cart_cb)).isChecked();
    }

    private static void typeNumber(MainActivity a, int productId, String number) throws Exception {
        tap(a, productId, R.id.cart_single_product_et_num);
        // Tapping the quantity field opens an edit dialog, and the latest dialog shown is taken to
        // be that one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.cart_single_product_et_num)).setText(number);
        dialog.findViewById(R.id.confirm_btn).performClick();
        waitUntil(() -> true);
    }

    /** A pull released at the list's top (the frame's own scrolling needs real time, so it is left out). */
    private static void pullDown(MainActivity main) throws Exception {
        PtrFrameLayout frame = (PtrFrameLayout) cart(main).findViewById(R.id.ptr_frame_layout);
        // The app's frame is read through the library class's private mPtrHandler field, so the
        // cast below relies on the app's PtrFrameLayout being that class or a subclass. The assert
        // checks that the handler would allow a refresh with the list at its top, and
        // onRefreshBegin then starts the reload directly.
        Field field = in.srain.cube.views.ptr.PtrFrameLayout.class.getDeclaredField("mPtrHandler");
        field.setAccessible(true);
        in.srain.cube.views.ptr.PtrHandler handler = (in.srain.cube.views.ptr.PtrHandler) field.get(frame);
        assertTrue(handler.checkCanDoRefresh(frame, cart(main).findViewById(R.id.shopping_cart_list), null));
        handler.onRefreshBegin(frame);
    }

    @Test
    public void membersCartOnTheCartTab() throws Exception {
        line(1, 2, 1);
        line(6, 1, 1);
        line(4, 1, 0);
        signIn();
        MainActivity main = cartTab(3);
        // Only ticked rows count: product 1 at 198 × 2 = 396, plus product 6 at 128, gives 524,
        // and unticked product 4 adds nothing.
        assertEquals("合计:¥524.00", text(main, R.id.cart_total));
        // The badge counts rows, not bottles: it shows three rows although the quantities add up
        // to four.
        waitUntil(() -> "3".equals(cartBadge(main)));
        View first = row(main, 1);
        assertEquals("波尔多干红葡萄酒", ((TextView) first.findViewById(R.id.cart_name)).getText().toString());
        assertEquals("¥198.00", ((TextView) first.findViewById(R.id.cart_price)).getText().toString());
        assertEquals("750ml,2018年", ((TextView) first.findViewById(R.id.spec_txt)).getText().toString());
        assertEquals("2", ((EditText) first.findViewById(R.id.cart_single_product_et_num)).getText().toString());
        assertEquals("拉菲", ((TextView) first.findViewById(R.id.goods_type_name)).getText().toString());
        assertFalse(ticked(main, 4));
        assertEquals(View.GONE, row(main, 4).findViewById(R.id.goods_head_layout).getVisibility());
        // The back arrow is hidden while the cart is a tab; the CartActivity test checks that it
        // shows on the standalone screen.
        assertEquals(View.GONE, cart(main).findViewById(R.id.title_back).getVisibility());
    }

    @Test
    public void ticksReplaceTheMembersSelection() throws Exception {
        line(1, 2, 1);
        line(6, 1, 1);
        line(4, 1, 0);
        line(3, 1, 0);
        signIn();
        ActivityController<CartActivity> controller = Robolectric.buildActivity(CartActivity.class).setup();
        CartActivity cart = loaded(controller.get(), 4);
        assertEquals(View.VISIBLE, cart(cart).findViewById(R.id.title_back).getVisibility());
        // Ticking product 4 adds its 358 to the 524 above, giving 882, and select-all shows
        // checked even though out-of-stock product 3 stays unticked.
        tap(cart, 4, R.id.cart_single_product_select);
        assertEquals("合计:¥882.00", text(cart, R.id.cart_total));
        assertTrue(((CheckBox) cart(cart).findViewById(R.id.select_all_cb)).isChecked());
        // select-all and the brand's tick leave out the line that is out of stock
        cart(cart).findViewById(R.id.cart_select_all_layout).performClick();
        cart(cart).findViewById(R.id.cart_select_all_layout).performClick();
        // Each control is toggled twice, so a select-all or brand tick that also ticked product 3
        // would have left it ticked and raised the total; the unchanged 882 and the unticked
        // product 3 show it stayed out.
        tap(cart, 1, R.id.goods_head_layout);
        tap(cart, 1, R.id.goods_head_layout);
        assertEquals("合计:¥882.00", text(cart, R.id.cart_total));
        assertFalse(ticked(cart, 3));
        // The brand header of product 6's row unticks it, removing its 128: 882 − 128 = 754.
        tap(cart, 6, R.id.goods_head_layout);
        assertEquals("合计:¥754.00", text(cart, R.id.cart_total));
        // The server rows are read after pause, first waiting until product 6's row has turned 0
        // and then checking the others.
        controller.pause();
        waitUntil(() -> Long.valueOf(0).equals(((Number) lineOf(6).get("selected")).longValue()));
        assertEquals(1, ((Number) lineOf(4).get("selected")).intValue());
        assertEquals(1, ((Number) lineOf(1).get("selected")).intValue());
        assertEquals(0, ((Number) lineOf(3).get("selected")).intValue());
        cart.onBackPressed();
        assertTrue(cart.isFinishing());
    }

    @Test
    public void memberChangesQuantitiesWithinStockAndDeletesLines() throws Exception {
        line(1, 2, 1);
        line(6, 1, 1);
        signIn();
        MainActivity main = cartTab(2);
        // The plus step raises product 1 from 2 to 3 on the server: 3 × 198 + 128 = 722.
        tap(main, 1, R.id.cart_single_product_num_add);
        waitUntil(() -> "合计:¥722.00".equals(text(main, R.id.cart_total)));
        assertEquals(3L, lineOf(1).get("num"));
        // the dialog's steps do nothing while its field is empty
        tap(main, 6, R.id.cart_single_product_et_num);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.cart_single_product_et_num)).setText("");
        dialog.findViewById(R.id.cart_single_product_num_add).performClick();
        dialog.findViewById(R.id.cart_single_product_num_reduce).performClick();
        assertEquals("", ((EditText) dialog.findViewById(R.id.cart_single_product_et_num)).getText().toString());
        dialog.findViewById(R.id.cancel_btn).performClick();
        // Typing 51 for product 6 is refused with the stock toast and the server row keeps 1, so
        // 51 is above product 6's stock.
        typeNumber(main, 6, "51");
        waitUntil(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1L, lineOf(6).get("num"));
        // Deleting removes the server row; the badge drops to one row and the total to 3 × 198 =
        // 594.
        tap(main, 6, R.id.delete_txt);
        waitUntil(() -> "1".equals(cartBadge(main)));
        assertEquals(null, lineOf(6));
        assertEquals("合计:¥594.00", text(main, R.id.cart_total));
    }

    @Test
    public void refreshOpenGoodsAndGoShoppingWhenEmpty() throws Exception {
        line(6, 1, 1);
        signIn();
        MainActivity main = cartTab(1);
        // Tapping a row's content opens the goods page for the row's goods id, which line copied
        // as 3 from product 6's row.
        tap(main, 6, R.id.context_layout);
        Intent goods = nextStarted();
        assertEquals(GoodsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(3, goods.getIntExtra("goods_id", 0));
        // The server cart is emptied behind the screen's back, so only the pull refresh can bring
        // up the empty view.
        shop.store.table("carts").clear();
        pullDown(main);
        loaded(main, 0);
        // The empty view's button starts the main screen with action toIndex.
        cart(main).findViewById(R.id.cart_forward_index).performClick();
        assertEquals("toIndex", nextStarted().getStringExtra("action"));
    }

    @Test
    public void guestsCartLivesOnTheDevice() throws Exception {
        CartSpUtil local = CartSpUtil.getInstance();
        // Guest rows live in CartSpUtil as product id to quantity, plus a comma-joined list of
        // selected ids; only 6 is selected here.
        local.upDateCartItem("6", 2);
        local.upDateCartItem("10", 1);
        local.setSelectId("6");
        MainActivity main = cartTab(2);
        assertEquals("2", cartBadge(main));
        assertTrue(ticked(main, 6));
        assertFalse(ticked(main, 10));
        // Only product 6 is ticked: 2 × 128 = 256.
        assertEquals("合计:¥256.00", text(main, R.id.cart_total));
        tap(main, 10, R.id.cart_single_product_select);
        // The ids are compared as sets, so the order they were joined in does not matter.
        assertEquals(new HashSet<>(Arrays.asList("6", "10")), new HashSet<>(Arrays.asList(local.getSelectId().split(","))));
        // With product 10 now ticked and raised to 2, the total is 256 + 2 × 88 = 432, which puts
        // product 10 at 88.
        tap(main, 10, R.id.cart_single_product_num_add);
        assertEquals(Integer.valueOf(2), local.getLocalCart().get("10"));
        assertEquals("合计:¥432.00", text(main, R.id.cart_total));
        typeNumber(main, 10, "41");
        // For a guest, the over-stock message differs from the one the member test expects.
        assertEquals("已超出库存", ShadowToast.getTextOfLatestToast());
        tap(main, 6, R.id.delete_txt);
        // Deleting product 6 leaves 2 × 88 = 176 and removes its key from the device cart.
        assertEquals("合计:¥176.00", text(main, R.id.cart_total));
        assertEquals("1", cartBadge(main));
        assertFalse(local.getLocalCart().containsKey("6"));
    }

    @Test
    public void guestChecksOutAfterLoginWithTheCartsMerged() throws Exception {
        // Member 1 already has product 6 unticked with quantity 1 and product 1 ticked; the device
        // holds 6 × 3 and 10 × 1, both selected.
        line(6, 1, 0);
        line(1, 1, 1);
        CartSpUtil local = CartSpUtil.getInstance();
        local.upDateCartItem("6", 3);
        local.upDateCartItem("10", 1);
        local.setSelectId("6,10");
        MainActivity main = cartTab(2);
        // Checking out as a guest shows the not-signed-in toast and starts the login screen, which
        // logInFrom completes and answers.
        cart(main).findViewById(R.id.cart_checkout).performClick();
        assertEquals("未登录或登录已过期", ShadowToast.getTextOfLatestToast());
        logInFrom(main);
        Intent checkout = waitForStarted();
        assertEquals(CheckoutActivity.class.getName(), checkout.getComponent().getClassName());
        // A cart checkout carries 0 in cartItems, while buy-now in GoodsTest carries 1.
        assertEquals(0, checkout.getIntExtra("cartItems", -1));
        // After the merge, product 6 holds the device's 3 rather than 1 + 3 and product 10 has
        // been added. The device selection replaces the server's, so product 1 is unticked, and
        // the device cart is emptied.
        assertEquals(3L, lineOf(6).get("num"));
        assertEquals(1L, lineOf(10).get("num"));
        assertEquals(1, ((Number) lineOf(6).get("selected")).intValue());
        assertEquals(1, ((Number) lineOf(10).get("selected")).intValue());
        assertEquals(0, ((Number) lineOf(1).get("selected")).intValue());
        assertTrue(local.getLocalCart().isEmpty());
    }

    @Test
    public void memberChecksOutTheTickedLines() throws Exception {
        line(1, 1, 1);
        line(6, 1, 1);
        signIn();
        MainActivity main = cartTab(2);
        // Unticking product 1 before checkout is written to the server, leaving only product 6
        // selected.
        tap(main, 1, R.id.cart_single_product_select);
        cart(main).findViewById(R.id.cart_checkout).performClick();
        Intent checkout = waitForStarted();
        assertEquals(0, checkout.getIntExtra("cartItems", -1));
        assertEquals(0, ((Number) lineOf(1).get("selected")).intValue());
        assertEquals(1, ((Number) lineOf(6).get("selected")).intValue());
    }

    @Test
    public void guestsCartJoinsTheMembersAtAnyLogin() throws Exception {
        // The server holds 10 × 5, and the device holds 10 × 2 and 7 × 1. The main screen opens
        // before signIn, so the merge has to happen at the login itself rather than when the cart
        // is opened.
        line(10, 5, 1);
        CartSpUtil.getInstance().upDateCartItem("10", 2);
        CartSpUtil.getInstance().upDateCartItem("7", 1);
        MainActivity main = main();
        signIn();
        waitUntil(() -> lineOf(7) != null && CartSpUtil.getInstance().getLocalCart().isEmpty());
        // Product 10 keeps the server's 5 over the device's 2, and in the checkout test the
        // device's 3 won over 1, so the larger quantity stays in both merges. The badge of 2
        // counts the rows for 10 and 7.
        assertEquals(5L, lineOf(10).get("num"));
        waitUntil(() -> "2".equals(cartBadge(main)));
    }
}
