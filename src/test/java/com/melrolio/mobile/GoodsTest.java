/*
 * Drives the goods page through Robolectric against the local shop server. The goods helper opens
 * a page the way the lists do and waits for its price and name to load. tag and choose pick spec
 * values by group and position in the spec sheet, while badge and cartLine read the page's cart
 * badge and member 1's server rows. Guest flows that need a login call logInFrom, which completes
 * the login screen the app started and hands its result back, so the page carries on with the
 * action it was waiting on. Clicks go through click, which idles the main looper around each tap.
 */
package com.melrolio.mobile;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvotro.winetas.BuildConfig;
import com.jalvotro.winetas.R;
import com.melrolio.mobile.model.viewModel.ImgBean;
import com.melrolio.mobile.utils.CartSpUtil;
import com.pulltonextlayout.PullToNextLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import q.rorbin.badgeview.QBadgeView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The goods page: details, spec and quantity, cart, buy now, favourites, share, comments, pictures.
 */
public class GoodsTest extends ShopTestCase {

    /**
     * The device cart survives the server reset, so it is cleared here; the guest-add test then
     * sees only its own line, selection and badge.
     */
    @Before
    public void emptyDeviceCart() {
        CartSpUtil.getInstance().removeAll();
    }

    /** Opens a goods page as the lists do, once its specs have loaded. */
    static GoodsActivity goods(int goodsId) throws Exception {
        // Robolectric only records the activity that showGoodsDetails starts, so it is taken from
        // the started intents and built with open. Waiting for both texts makes sure the details
        // and specs have loaded before any test clicks.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GoodsActivity.showGoodsDetails(main, goodsId);
        GoodsActivity page = (GoodsActivity) open(waitForStarted());
        waitUntil(() -> text(page, R.id.goods_price_txt).length() > 0 && text(page, R.id.tv_goods_detail_name).length() > 0);
        return page;
    }

    private static TextView tag(GoodsActivity a, int group, int index) {
        // spec_layout holds one child per spec group, and each group's flow layout holds that
        // group's value tags in order. In the goods 1 tests, group 0 is the bottle size (750ml,
        // then 1.5L) and group 1 is the year (2018, then 2020).
        ViewGroup groups = (ViewGroup) a.findViewById(R.id.spec_layout);
        return (TextView) ((ViewGroup) groups.getChildAt(group).findViewById(R.id.spec_flow_layout)).getChildAt(index);
    }

    private static void choose(GoodsActivity a, int group, int index) throws Exception {
        tag(a, group, index).performClick();
        // The click's effect may be applied by posted work, so the wait is on the tag's selected
        // state.
        waitUntil(() -> tag(a, group, index).isSelected());
    }

    private static String badge(GoodsActivity a) throws Exception {
        // The page keeps its QBadgeView in the private field qb, and the shown text is read
        // through that library's private badgeText.
        Field qb = GoodsActivity.class.getDeclaredField("qb");
        qb.setAccessible(true);
        Field text = QBadgeView.class.getDeclaredField("badgeText");
        text.setAccessible(true);
        return (String) text.get(qb.get(a));
    }

    /** Signs in on the login screen the app started, and hands its result back to the caller. */
    static void logInFrom(Activity caller) throws Exception {
        // The started intent is kept so that receiveResult can match the result to the caller's
        // own request.
        Intent request = waitForStarted();
        Activity login = open(request);
        ((EditText) login.findViewById(R.id.login_input_name)).setText("13800000001");
        ((EditText) login.findViewById(R.id.login_input_password)).setText("123456");
        login.findViewById(R.id.login_button).performClick();
        waitUntil(login::isFinishing);
        // Robolectric does not carry a result between separately built activities, so the login
        // screen's result code and data are fed to the caller's onActivityResult by hand.
        shadowOf(caller).receiveResult(request, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
    }

    private static Map<String, Object> cartLine(int productId) {
        // Ids are compared through Number, whatever numeric type the row holds; returns null when
        // member 1 has no row for the product.
        for (Map<String, Object> line : shop.store.where("carts", "member_id", 1)) {
            if (((Number) line.get("product_id")).intValue() == productId) {
                return line;
            }
        }
        return null;
    }

    @Test
    public void pageShowsTheGoodsItsServicesCommentsAndDetailPage() throws Exception {
        GoodsActivity a = goods(1);
        assertEquals("波尔多干红葡萄酒", text(a, R.id.tv_goods_detail_name));
        assertEquals("法国原瓶进口", text(a, R.id.tv_goods_detail_slogan));
        assertEquals("￥198", text(a, R.id.tv_goods_detail_price));
        // Until a product is picked, the price line shows the range across products, from 198 for
        // the 750ml to 376 for the 1.5L of 2018.
        assertEquals("¥198.00-¥376.00", text(a, R.id.goods_price_txt));
        // Comments arrive separately from the details, so their count and first entry are waited
        // for.
        waitUntil(() -> "(7)".equals(text(a, R.id.tv_comment_count)));
        assertEquals("张***明", text(a, R.id.tv_comment_user));
        assertEquals("酒体饱满，送礼很有面子", text(a, R.id.tv_comment_text));
        waitUntil(() -> "1/1".equals(text(a, R.id.tv_goods_detail_image)));

        // The service row opens a popup whose list has two entries.
        click(a, R.id.rl_service);
        PopupWindow services = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(services.isShowing());
        RecyclerView rows = (RecyclerView) services.getContentView().findViewById(R.id.rv_select_price);
        assertEquals(2, rows.getAdapter().getItemCount());

        ((PullToNextLayout) a.findViewById(R.id.ptnl)).setCurrentItem(1);
        // Moving the pull layout to its second page loads goods 1's detail web page from the base
        // URL and shows the title.
        WebView detail = (WebView) a.findViewById(R.id.goodsWebView);
        assertEquals(BuildConfig.BASE_URL + "/goods_new-1.html", shadowOf(detail).getLastLoadedUrl());
        assertEquals(View.VISIBLE, a.findViewById(R.id.titleText).getVisibility());
    }

    @Test
    public void specAndQuantityFollowTheSelectedProductsStock() throws Exception {
        GoodsActivity a = goods(1);
        click(a, R.id.ll_goods_show_choose);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(a.findViewById(R.id.bottom_sheet_layout)).getState());
        // 2020 is only in a product without stock.
        assertEquals(a.getResources().getColor(R.color.login_edit_hint_text_color), tag(a, 1, 1).getCurrentTextColor());
        // The unselected colour is recorded so the selected tag can be shown to change colour.
        int plain = tag(a, 0, 1).getCurrentTextColor();
        choose(a, 0, 1);
        choose(a, 1, 0);
        assertNotEquals(plain, tag(a, 0, 1).getCurrentTextColor());
        // 1.5L with 2018 is the product priced 376 with a stock of 5.
        waitUntil(() -> "已选择：1.5L,2018年 x1".equals(text(a, R.id.spec_txt)));
        assertEquals("¥376.00", text(a, R.id.goods_price_txt));
        assertEquals("库存5件", text(a, R.id.store_txt));
        // Starting from 1, four steps reach 5 and the fifth is refused with the over-stock toast,
        // leaving 5.
        for (int i = 0; i < 5; i++) {
            click(a, R.id.cart_single_product_num_add);
        }
        assertEquals("5", text(a, R.id.cart_single_product_et_num));
        assertEquals("已超出库存", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.cart_single_product_et_num)).setText("9");
        // Typing 9 above the stock of 5 is set back to 5 by the field's own handling.
        assertEquals("5", text(a, R.id.cart_single_product_et_num));
        // a number too large for an int stays as typed, and adding to it does nothing
        ((EditText) a.findViewById(R.id.cart_single_product_et_num)).setText("99999999999");
        click(a, R.id.cart_single_product_num_add);
        assertEquals("99999999999", text(a, R.id.cart_single_product_et_num));
    }

    @Test
    public void memberAddsToTheCartAndTheBadgeCounts() throws Exception {
        signIn();
        GoodsActivity a = goods(1);
        // The first add tap only opens the spec sheet. The second, after a product has been chosen
        // and raised to 2, adds it.
        click(a, R.id.goods_detail_bottom_add_to_cart_btn);
        choose(a, 0, 1);
        choose(a, 1, 0);
        click(a, R.id.cart_single_product_num_add);
        click(a, R.id.goods_detail_bottom_add_to_cart_btn);
        // The badge counts one row, and product 2, the 1.5L of 2018, is stored with quantity 2.
        waitUntil(() -> "1".equals(badge(a)));
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2L, cartLine(2).get("num"));
        // The quantity now follows the 750ml's stock, not the 1.5L just added.
        choose(a, 0, 0);
        waitUntil(() -> "库存20件".equals(text(a, R.id.store_txt)));
        ((EditText) a.findViewById(R.id.cart_single_product_et_num)).setText("8");
        // 8 is within the 750ml's stock of 20, so it is added as typed and the badge moves to two
        // rows.
        click(a, R.id.goods_detail_bottom_add_to_cart_btn);
        waitUntil(() -> "2".equals(badge(a)));
        assertEquals(8L, cartLine(1).get("num"));
    }

    @Test
    public void guestAddsToTheCartOnTheDevice() throws Exception {
        // For a guest, the added quantity goes to the device cart under product 6 and that product
        // becomes the selection, while the server's carts stay empty.
        GoodsActivity a = goods(3);
        click(a, R.id.goods_detail_bottom_add_to_cart_btn);
        click(a, R.id.cart_single_product_num_add);
        click(a, R.id.goods_detail_bottom_add_to_cart_btn);
        assertEquals(Integer.valueOf(2), CartSpUtil.getInstance().getLocalCart().get("6"));
        assertEquals("6", CartSpUtil.getInstance().getSelectId());
        assertEquals("1", badge(a));
        assertTrue(shop.store.table("carts").isEmpty());
    }

    @Test
    public void buyNowNeedsLoginThenOnlyThatLineGoesToCheckout() throws Exception {
        // Member 1 has a ticked row for product 7 before logging in. other is the very map placed
        // in the table, so its selected field shows the server's later update to 0.
        Map<String, Object> other = new HashMap<>();
        other.put("member_id", 1L);
        other.put("product_id", 7L);
        other.put("num", 1L);
        other.put("selected", 1L);
        shop.store.table("carts").add(other);
        GoodsActivity a = goods(1);
        // As with adding, the first buy tap opens the spec sheet and the second, after choosing
        // and raising to 2, asks for a login.
        click(a, R.id.goods_detail_bottom_buy_btn);
        choose(a, 0, 0);
        choose(a, 1, 0);
        click(a, R.id.cart_single_product_num_add);
        click(a, R.id.goods_detail_bottom_buy_btn);
        // Once logInFrom answers, checkout starts with cartItems 1, and product 1's row holds the
        // chosen 2, ticked.
        logInFrom(a);
        Intent checkout = waitForStarted();
        assertEquals(CheckoutActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals(1, checkout.getIntExtra("cartItems", -1));
        assertEquals(2L, cartLine(1).get("num"));
        assertEquals(1, cartLine(1).get("selected"));
        assertEquals(0, other.get("selected"));
    }

    @Test
    public void guestCollectsAfterLoginThenUncollects() throws Exception {
        GoodsActivity a = goods(3);
        // Collecting as a guest asks in a dialog; confirming opens the login, and after its result
        // the favourite is saved without another tap.
        click(a, R.id.goods_detail_bottom_collect_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        logInFrom(a);
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, shop.store.table("favorites").size());
        ImageView icon = (ImageView) a.findViewById(R.id.collect_img);
        // The icon is checked by the resource it was created from: my_collect_p when collected,
        // my_collect when not.
        waitUntil(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.mipmap.my_collect_p);
        // A second tap on the collect button removes the favourite.
        click(a, R.id.goods_detail_bottom_collect_btn);
        waitUntil(() -> shop.store.table("favorites").isEmpty());
        waitUntil(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.mipmap.my_collect);
    }

    @Test
    public void theStockLineKeepsTheChosenProductsStockAfterACollect() throws Exception {
        signIn();
        GoodsActivity a = goods(1);
        click(a, R.id.ll_goods_show_choose);
        choose(a, 0, 0);
        choose(a, 1, 0);
        // 750ml with 2018 has a stock of 20.
        waitUntil(() -> "库存20件".equals(text(a, R.id.store_txt)));
        click(a, R.id.goods_detail_bottom_collect_btn);
        ImageView icon = (ImageView) a.findViewById(R.id.collect_img);
        waitUntil(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.mipmap.my_collect_p);
        // The refresh after collecting must keep the stock line on the chosen product.
        assertEquals("库存20件", text(a, R.id.store_txt));
    }

    @Test
    public void shareCartHomeAndService() throws Exception {
        GoodsActivity a = goods(1);
        click(a, R.id.share_icon);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Copying the link puts the page URL, ending in goods 1's detail path, on the clipboard.
        ShadowDialog.getLatestDialog().findViewById(R.id.copy_link).performClick();
        waitUntil(() -> true);
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/goods_new-1.html"));
        // No chat app is installed under Robolectric, so sharing to it shows the not-installed
        // toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.share_weChat_friends).performClick();
        waitUntil(() -> true);
        assertEquals("未安装应用", ShadowToast.getTextOfLatestToast());

        click(a, R.id.goods_detail_bottom_cart_btn);
        assertEquals(CartActivity.class.getName(), nextStarted().getComponent().getClassName());
        // For a guest, the service icon starts the login screen.
        click(a, R.id.service_img);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The home icon starts the main screen with action toIndex and finishes the goods page.
        click(a, R.id.home_icon);
        Intent home = nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("toIndex", home.getStringExtra("action"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void offSaleGoodsCannotBeAdded() throws Exception {
        signIn();
        GoodsActivity a = goods(8);
        assertEquals("已下架", text(a, R.id.hid_txt));
        // The first tap opens the sheet, and the second is refused with the stock toast, so no
        // cart row is stored.
        click(a, R.id.goods_detail_bottom_add_to_cart_btn);
        click(a, R.id.goods_detail_bottom_add_to_cart_btn);
        waitUntil(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shop.store.table("carts").isEmpty());
    }

    @Test
    public void singleSpecGoodsWithoutProductsKeepsItsCollectState() throws Exception {
        signIn();
        Map<String, Object> favorite = new HashMap<>();
        favorite.put("member_id", 1L);
        favorite.put("goods_id", 8L);
        shop.store.table("favorites").add(favorite);
        // Product 11 is given a single spec value, and a favourite for goods 8 is seeded before
        // the page opens. The page then shows the choose-spec prompt and the collected icon from
        // the start.
        shop.store.find("products", "product_id", 11).put("spec_value_ids", Arrays.asList(1L));
        GoodsActivity a = goods(8);
        assertEquals("请选择规格数量", text(a, R.id.spec_txt));
        ImageView icon = (ImageView) a.findViewById(R.id.collect_img);
        assertEquals(R.mipmap.my_collect_p, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void allCommentsInTwoPagedTabs() throws Exception {
        GoodsActivity a = goods(1);
        waitUntil(() -> "(7)".equals(text(a, R.id.tv_comment_count)));
        click(a, R.id.ll_goods_show_all_comment);
        // The goods id travels as a string extra.
        Intent intent = nextStarted();
        assertEquals("1", intent.getStringExtra("goods_id"));
        // an earlier comments screen that goes away only after this one has loaded
        ActivityController<CommentDetailActivity> earlier = Robolectric.buildActivity(CommentDetailActivity.class, intent).setup();
        Activity comments = open(intent);
        TabLayout tabs = (TabLayout) comments.findViewById(R.id.head_tab_layout);
        waitUntil(() -> "全部 (7)".equals(tabs.getTabAt(0).getText().toString()) && "有图 (3)".equals(tabs.getTabAt(1).getText().toString()));
        earlier.pause().stop().destroy();
        RecyclerView list = (RecyclerView) comments.findViewById(R.id.rv_comment_detail);
        // The first page holds 6 of the 7 comments; scrolling to the last one requests the next
        // page, after which the adapter holds 8 items.
        assertEquals(6, list.getAdapter().getItemCount());
        list.smoothScrollToPosition(5);
        waitUntil(() -> list.getAdapter().getItemCount() == 8);
    }

    @Test
    public void commentPicturesOpenInTheViewer() throws Exception {
        GoodsActivity a = goods(1);
        RecyclerView pictures = (RecyclerView) a.findViewById(R.id.rv_comment_image);
        // The top comment's two pictures are laid out; tapping the second opens the viewer on
        // index 1 with both images.
        waitUntil(() -> pictures.getChildCount() == 2);
        pictures.getChildAt(1).performClick();
        Intent intent = nextStarted();
        assertEquals(ImageViewerActivity.class.getName(), intent.getComponent().getClassName());
        Activity viewer = open(intent);
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.image_viewer_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        @SuppressWarnings("unchecked")
        List<ImgBean> images = (List<ImgBean>) intent.getSerializableExtra("imageList");
        assertTrue(images.get(1).getPath().endsWith("/images/ad.png"));
    }
}
