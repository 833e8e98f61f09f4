/*
 * Drives the splash screen and the main screen through Robolectric against the ShopServer that
 * ShopTestCase starts and reseeds before each test. A test that needs another case edits the
 * shop's rows, such as the ads row, the version object or the carts table, before it builds a
 * screen. Outcomes are read from the intents the app starts, view visibility, toasts, dialogs and
 * the cart badge. waitUntil lets the app's requests finish before each check.
 */
package com.melrolio.mobile;

import android.content.DialogInterface;
import android.content.Intent;
import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

import com.jalvotro.winetas.BuildConfig;
import com.jalvotro.winetas.R;
import com.melrolio.mobile.base.BaseActivity;
import com.melrolio.mobile.utils.CartSpUtil;
import com.melrolio.mobile.utils.UserDataUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the splash screen, the main screen's tabs and the home tab.
 */
public class StartTest extends ShopTestCase {

    private static SplashActivity splash() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /**
     * Waits for the tab bar fragment to have a view, because tests read its currentId and its
     * badge, and neither exists before then.
     */
    private static MainActivity main() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> navigation(main).getView() != null);
        return main;
    }

    @Test
    public void adCountsDownThenMainOpens() throws Exception {
        SplashActivity splash = splash();
        View skip = splash.findViewById(R.id.btn_ad_skip);
        // The started intent is only read after the skip button shows, so the countdown has begun;
        // the main screen must then open by itself with no action extra.
        waitUntil(() -> skip.getVisibility() == View.VISIBLE);
        Intent next = waitForStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.hasExtra("action"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void skipAndAdClick() throws Exception {
        SplashActivity splash = splash();
        waitUntil(() -> splash.findViewById(R.id.btn_ad_skip).getVisibility() == View.VISIBLE);
        // A tap on the ad starts the main screen with the clickAd action and the ad's path. A
        // second splash screen then checks that skip starts it with no action.
        splash.findViewById(R.id.ad_image).performClick();
        Intent next = nextStarted();
        assertEquals("clickAd", next.getStringExtra("action"));
        assertEquals("/mobile/activity/new.html", next.getStringExtra("ad_url"));

        SplashActivity again = splash();
        waitUntil(() -> again.findViewById(R.id.btn_ad_skip).getVisibility() == View.VISIBLE);
        again.findViewById(R.id.btn_ad_skip).performClick();
        assertFalse(nextStarted().hasExtra("action"));
    }

    @Test
    public void disabledAdOpensMainAtOnceAndForgetsTheCachedAd() throws Exception {
        // A cached ad URL is saved first so the test can see it cleared once the ads row for plat
        // 1 is disabled.
        UserDataUtils.saveStartAdUrl(RuntimeEnvironment.getApplication(), "http://cached/ad.png");
        shop.store.find("ads", "plat", 1).put("adDisable", true);
        SplashActivity splash = splash();
        assertEquals(MainActivity.class.getName(), waitForStarted().getComponent().getClassName());
        assertEquals(View.GONE, splash.findViewById(R.id.btn_ad_skip).getVisibility());
        assertNull(UserDataUtils.getCacheAdUrl(splash));
    }

    @Test
    public void forcedUpdateExitsOnCancel() throws Exception {
        // A version code of 2 with forceUpdate set makes the splash screen show its update dialog.
        // Its negative button must end the splash screen and leave the skip button hidden.
        shop.store.object("version").put("code", 2);
        shop.store.object("version").put("forceUpdate", true);
        SplashActivity splash = splash();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("退出", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitUntil(splash::isFinishing);
        assertEquals(View.GONE, splash.findViewById(R.id.btn_ad_skip).getVisibility());
    }

    @Test
    public void backOnAnotherTabGoesHomeAndTwiceOnHomeExits() throws Exception {
        MainActivity main = main();
        assertEquals(R.id.tab_item_home, navigation(main).currentId);
        // Tab index 2 is not home, so the first back press returns to home instead of leaving.
        main.changeTab(2);
        main.onBackPressed();
        assertEquals(R.id.tab_item_home, navigation(main).currentId);
        // On home, the first back press only shows a toast and keeps the screen; the second
        // finishes it.
        main.onBackPressed();
        assertEquals("再次点击退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void cartBadgeCountsTheMembersCart() throws Exception {
        signIn();
        // Adds two cart rows for member 1, for product ids 1 and 2, after sign-in, so the badge
        // must read 2 once the main screen has asked the shop.
        for (int productId = 1; productId <= 2; productId++) {
            Map<String, Object> line = new HashMap<>();
            line.put("member_id", 1);
            line.put("product_id", productId);
            shop.store.table("carts").add(line);
        }
        MainActivity main = main();
        waitUntil(() -> "2".equals(cartBadge(main)));
    }

    @Test
    public void aSessionTheServerForgotFallsBackToTheGuestCart() throws Exception {
        // Marks the cleared user as logged in although the shop holds no session for it. The app
        // must then drop the login and count the one guest cart item, id 7.
        BaseActivity.getUserInfo().setLogType(1);
        CartSpUtil.getInstance().upDateCartItem("7", 1);
        MainActivity main = main();
        waitUntil(() -> "1".equals(cartBadge(main)));
        assertFalse(BaseActivity.isLogin());
    }

    @Test
    public void homeShowsTheShopsHomePageAndTheUnreadDot() throws Exception {
        signIn();
        MainActivity main = main();
        WebView page = (WebView) main.findViewById(R.id.homeWebView);
        // Home loads BASE_URL plus /mobile/index.html. The unread dot shows only after the
        // signed-in member's messages have loaded.
        assertEquals(BuildConfig.BASE_URL + "/mobile/index.html", shadowOf(page).getLastLoadedUrl());
        waitUntil(() -> main.findViewById(R.id.v_message).getVisibility() == View.VISIBLE);
    }
}
