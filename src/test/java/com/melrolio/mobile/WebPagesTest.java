/*
 * Tests the app's web screens against the ShopServer. Pages must load BASE_URL joined to a path,
 * and the object each WebView registers under the name app is called directly in place of page
 * script. Sharing is checked through the clipboard and a WeChat result, and gift creation is
 * checked through the shop's gift_orders table. The find tab, the message centre and customer
 * service are covered too. Results are read from Robolectric's shadow web views, started intents,
 * toasts, dialogs, the clipboard and the shop's tables.
 */
package com.melrolio.mobile;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.jalvotro.winetas.BuildConfig;
import com.jalvotro.winetas.JsInterface;
import com.jalvotro.winetas.R;
import com.jalvotro.winetas.wxapi.WXEntryActivity;
import com.melrolio.mobile.base.BaseActivity;
import com.melrolio.mobile.fragment.NavigationFragment;
import com.melrolio.mobile.jsbridge.GiftBackJsBridge;
import com.melrolio.mobile.ui.H5ShareActivity;
import com.melrolio.mobile.utils.KfSdkUtil;
import com.qiyukf.unicorn.api.Unicorn;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import q.rorbin.badgeview.QBadgeView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Web pages and their JS bridge, sharing, gifts, the find tab, messages and customer service.
 */
public class WebPagesTest extends ShopTestCase {

    private static String loaded(Activity a, int id) {
        // Gives the last URL the screen's WebView was asked to load, as recorded by Robolectric's
        // shadow.
        return shadowOf((WebView) a.findViewById(id)).getLastLoadedUrl();
    }

    private static <T> T bridge(Activity a, int id) {
        // Gives the object registered under the name app. The unchecked cast follows the caller's
        // expected type, so a wrong type fails only where the object is used.
        return (T) shadowOf((WebView) a.findViewById(id)).getJavascriptInterface("app");
    }

    /** Clicks, then lets ButterKnife's click debouncing reset. */
    private static void click(View view) throws Exception {
        view.performClick();
        // One waitUntil turn idles the main looper, so the next click on the same screen is not
        // dropped.
        waitUntil(() -> true);
    }

    private static H5ShareActivity adPage() throws Exception {
        // A MainActivity started with the clickAd action forwards to an H5ShareActivity for the
        // ad's path and title, which is then opened here.
        Intent ad = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("action", "clickAd").putExtra("ad_url", "/mobile/activity/new.html").putExtra("ad_title", "新品");
        Robolectric.buildActivity(MainActivity.class, ad).setup();
        return (H5ShareActivity) open(waitForStarted());
    }

    @Test
    public void adPageLoadsAndSharesByCopiedLink() throws Exception {
        H5ShareActivity page = adPage();
        assertEquals(BuildConfig.BASE_URL + "/mobile/activity/new.html", loaded(page, R.id.web_view));
        assertEquals("新品", text(page, R.id.title_text));
        // with neither WeChat nor QQ on the phone only the copy-link row shows
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_fz).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rl_all).getVisibility());
        JsInterface app = bridge(page, R.id.web_view);
        // openSharePanel shows the share panel for the link. The copy-link row puts the first
        // argument on the clipboard.
        app.openSharePanel("http://s/a.html", "http://s/a.png", "标题", "描述");
        waitUntil(() -> page.findViewById(R.id.sbv).getVisibility() == View.VISIBLE);
        click(page.findViewById(R.id.copy_link));
        ClipboardManager clip = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://s/a.html", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制链接成功，你可以去粘贴分享了！", ShadowToast.getTextOfLatestToast());
        // With WeChat absent, the friends row gives a toast instead of sharing.
        click(page.findViewById(R.id.share_weChat_friends));
        assertEquals("未安装应用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedWeChatShareKeepsThePanelOpen() throws Exception {
        H5ShareActivity page = adPage();
        ((JsInterface) bridge(page, R.id.web_view)).openSharePanel("http://s/a.html", "", "t", "d");
        // WXEntryActivity receives a failed result for a session share. The app shows a failure
        // toast, and the share panel stays visible.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_SENT_FAILED;
        resp.transaction = "wxSession1";
        entry.onResp(resp);
        waitUntil(() -> "分享失败了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.sbv).getVisibility());
    }

    @Test
    public void bridgeOpensScreensOrderActionsLoginAndTabs() throws Exception {
        signIn();
        H5ShareActivity page = adPage();
        JsInterface app = bridge(page, R.id.web_view);
        // Each bridge call starts a screen whose intent is read at once with nextStarted. openUrl
        // takes the goods id 5 from the goods-5.html path.
        app.showGoods(3);
        Intent goods = nextStarted();
        assertEquals(GoodsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(3, goods.getIntExtra("goods_id", 0));
        app.openUrl("goods-5.html", "");
        assertEquals(5, nextStarted().getIntExtra("goods_id", 0));
        app.showList(2);
        assertEquals(2, nextStarted().getIntExtra("cid", 0));
        app.showBrand(4);
        assertEquals(4, nextStarted().getIntExtra("brand", 0));
        app.watchDelivery("SN9");
        Activity delivery = open(nextStarted());
        assertEquals("物流详情", text(delivery, R.id.title_text));
        // watchDelivery opens the simple web screen with the order number in the query.
        assertEquals(BuildConfig.BASE_URL + "/chakan_wuliu.html?ordersn=SN9", loaded(delivery, R.id.simple_web_view));
        app.openShare("/mobile/activity/a.html", "活动");
        assertTrue(nextStarted().getBooleanExtra("iconShow", false));
        app.deleteOrder("SN9");
        // deleteOrder shows a dialog rather than starting a screen.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        app.openUrl("/help/about.html", "");
        Intent simple = nextStarted();
        // A help path opens the simple web screen under the app's own title.
        assertEquals("萌次元", simple.getStringExtra("title"));
        // showLogin starts the login screen and also signs the member out.
        app.showLogin();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(BaseActivity.isLogin());
        app.changeTab(3);
        // changeTab goes back to MainActivity on tab index 3 and finishes the page.
        assertEquals(3, nextStarted().getIntExtra("index", 0));
        assertTrue(page.isFinishing());
    }

    @Test
    public void bridgeIgnoresAnEmptyShareUrlAndAnEmptyComment() throws Exception {
        H5ShareActivity page = adPage();
        JsInterface app = bridge(page, R.id.web_view);
        app.openShare("", "标题");
        app.addComment(1, "1", "");
        // One looper turn lets posted work run before checking that neither call started a screen
        // or showed a dialog.
        waitUntil(() -> true);
        assertNull(nextStarted());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aPageCommentIsKeptForTheOrderedGoods() throws Exception {
        signIn();
        H5ShareActivity page = adPage();
        ((JsInterface) bridge(page, R.id.web_view)).addComment(2, "4", "酒很好 & 香醇");
        waitUntil(page::isFinishing);
        assertEquals("提交成功,等待管理员审核！", ShadowToast.getTextOfLatestToast());
        assertEquals("酒很好 & 香醇", shop.store.find("comments", "goods_id", 2).get("content"));
    }

    @Test
    public void helpMemberCentreAndSimplePages() throws Exception {
        Activity help = open(new Intent(RuntimeEnvironment.getApplication(), HelpH5Activity.class).putExtra("url", "/help.html"));
        // The url extra is a path joined to BASE_URL, and closeWeb from the page finishes the
        // screen.
        assertEquals(BuildConfig.BASE_URL + "/help.html", loaded(help, R.id.commonWebView));
        ((JsInterface) bridge(help, R.id.commonWebView)).closeWeb();
        assertTrue(help.isFinishing());
        Activity member = open(new Intent(RuntimeEnvironment.getApplication(), MemberCenterH5Activity.class)
                .putExtra("url", "/member/member_level.html").putExtra("title", "会员中心"));
        assertEquals(BuildConfig.BASE_URL + "/member/member_level.html", loaded(member, R.id.commonWebView));
        click(member.findViewById(R.id.title_back));
        assertTrue(member.isFinishing());
        SimpleWebViewActivity.startCommentActivity(help, "退货政策", "/member/return_agree.html");
        Activity simple = open(nextStarted());
        assertEquals("退货政策", text(simple, R.id.title_text));
        assertEquals(BuildConfig.BASE_URL + "/member/return_agree.html", loaded(simple, R.id.simple_web_view));
    }

    @Test
    public void giftIsCreatedThenItsPagePreviewedAndShared() throws Exception {
        signIn();
        Activity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        GiftActivity.startActivity(host, "401", 100);
        GiftActivity gift = (GiftActivity) open(nextStarted());
        // An empty submit shows the recipient-name toast first. With the three fields filled, the
        // gift is created for sub order 401.
        click(gift.findViewById(R.id.bt_yellow));
        assertEquals("请输入收礼人姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) gift.findViewById(R.id.et_gift_name)).setText("小王");
        ((EditText) gift.findViewById(R.id.et_message)).setText("生日快乐");
        ((EditText) gift.findViewById(R.id.et_name)).setText("小李");
        click(gift.findViewById(R.id.bt_yellow));
        waitUntil(() -> "生成礼物成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> order = shop.store.find("gift_orders", "sub_order_id", "401");
        assertEquals("生日快乐", order.get("content"));
        // After creation, the preview opens for sub_order_id 401. Its bridge's openShareGiving
        // shows a share dialog, and copy link takes the fourth argument.
        GiftH5Activity h5 = (GiftH5Activity) open(nextStarted());
        assertEquals(BuildConfig.BASE_URL + "/giving_preview.html?sub_order_id=401", loaded(h5, R.id.web_view));
        GiftBackJsBridge app = bridge(h5, R.id.web_view);
        app.openShareGiving("送你一份礼物", "礼物", "http://s/g.png", "http://s/g.html");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.copy_link));
        ClipboardManager clip = (ClipboardManager) h5.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://s/g.html", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void giftRefillFromOrderDetail() throws Exception {
        signIn();
        Activity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        GiftH5Activity.startActivity(host, "401", true);
        GiftH5Activity h5 = (GiftH5Activity) open(nextStarted());
        // Gift order 7 for sub order 401 is added only after the preview has opened, so the edit
        // form has to load it from the shop.
        shop.store.table("gift_orders").add(new HashMap<>(Map.of("gift_order_id", 7L, "sub_order_id", "401", "member_id", 1L,
                "recipient", "小王", "content", "快乐", "giver", "小李")));
        ((GiftBackJsBridge) bridge(h5, R.id.web_view)).backEdit("7");
        assertTrue(h5.isFinishing());
        GiftActivity gift = (GiftActivity) open(nextStarted());
        waitUntil(() -> gift.findViewById(R.id.bt_yellow).getVisibility() == View.VISIBLE);
        assertEquals("快乐", ((EditText) gift.findViewById(R.id.et_message)).getText().toString());
        ((EditText) gift.findViewById(R.id.et_message)).setText("新年快乐");
        click(gift.findViewById(R.id.bt_yellow));
        waitUntil(() -> "生成礼物成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("新年快乐", shop.store.find("gift_orders", "sub_order_id", "401").get("content"));
        // Saving changes the existing row's content; the table still holds a single row.
        assertEquals(1, shop.store.table("gift_orders").size());
    }

    @Test
    public void aRefillWithoutASessionStillShowsTheForm() throws Exception {
        Activity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Even without a sign-in, a refill for order 7 must end with the form shown.
        GiftActivity.startActivity(host, "401", 100, true, "7");
        GiftActivity gift = (GiftActivity) open(nextStarted());
        waitUntil(() -> gift.findViewById(R.id.bt_yellow).getVisibility() == View.VISIBLE);
        // a refill with no gift order yet shows the form too
        GiftActivity.startActivity(host, "401", 100, true, "0");
        GiftActivity empty = (GiftActivity) open(nextStarted());
        // With order id 0 the button is visible straight away, with no wait.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.bt_yellow).getVisibility());
    }

    @Test
    public void findTabShowsTheArticlesAndAnArticleOpensWithSharing() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView homePage = (WebView) home.findViewById(R.id.homeWebView);
        // The home page's WebViewClient catches the articles list URL and starts MainActivity on
        // tab index 3 instead of loading the URL itself.
        shadowOf(homePage).getWebViewClient().shouldOverrideUrlLoading(homePage, BuildConfig.BASE_URL + "/findArticles/articles_list.html");
        Intent toFind = nextStarted();
        assertEquals(3, toFind.getIntExtra("index", 0));
        MainActivity main = (MainActivity) open(toFind);
        NavigationFragment nav = (NavigationFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_frame);
        // The find tab's fragment is tagged with the tab id as a string, and its view is the
        // WebView itself.
        waitUntil(() -> nav.getChildFragmentManager().findFragmentByTag(String.valueOf(R.id.tab_item_find)) != null);
        WebView find = (WebView) nav.getChildFragmentManager().findFragmentByTag(String.valueOf(R.id.tab_item_find)).getView();
        assertEquals(R.id.tab_item_find, nav.currentId);
        assertEquals(BuildConfig.BASE_URL + "/findArticles/articles_list.html", shadowOf(find).getLastLoadedUrl());
        // An article link from the find page opens an H5ShareActivity with the share icon shown.
        shadowOf(find).getWebViewClient().shouldOverrideUrlLoading(find, BuildConfig.BASE_URL + "/findArticles/articles_detail.html?id=2");
        H5ShareActivity article = (H5ShareActivity) open(nextStarted());
        assertEquals(BuildConfig.BASE_URL + "/findArticles/articles_detail.html?id=2", loaded(article, R.id.web_view));
        assertEquals(View.VISIBLE, article.findViewById(R.id.share_icon).getVisibility());
        ((JsInterface) shadowOf(find).getJavascriptInterface("app")).changeTab(1);
        assertEquals(R.id.tab_item_home, nav.currentId);
    }

    @Test
    public void messageCentreShowsTheLatestAndUnreadThenPagesAndOpensEachType() throws Exception {
        signIn();
        MessageActivity centre = (MessageActivity) open(new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class));
        waitUntil(() -> "您的订单已发货，请注意查收".equals(text(centre, R.id.tv_last_msg)));
        Field qb = MessageActivity.class.getDeclaredField("qb");
        qb.setAccessible(true);
        QBadgeView dot = (QBadgeView) qb.get(centre);
        Field badge = QBadgeView.class.getDeclaredField("badgeText");
        badge.setAccessible(true);
        // The unread badge reads 2 before more messages are added. Eight unread type 1 messages
        // are then put at the head of the table.
        assertEquals("2", badge.get(dot));
        for (int i = 0; i < 8; i++) {
            shop.store.table("messages").add(0, new HashMap<>(Map.of("member_id", 1L, "mtype", 1L, "obj_sn", "SN" + i, "title", "t", "content", "c", "read", false)));
        }
        click(centre.findViewById(R.id.rl_message));
        MessageActivity list = (MessageActivity) open(nextStarted());
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv_message);
        // Waits for the list to hold 11 items, then lays it out at 480 by 500 pixels so the first
        // rows exist.
        waitUntil(() -> rv.getAdapter().getItemCount() == 11);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 500);
        // Newest first: mtype 3, 2 (no screen of its own: the order), 7, 5.
        String[] screens = {"ui.LogisticsInfoActivity", "ui.OrderDetailsActivity", "ui.ExchangeProgressActivity", "ui.OrderCancelProgActivity"};
        // Each of the first four rows opens the screen for its message type.
        for (int i = 0; i < 4; i++) {
            rv.getChildAt(i).performClick();
            assertEquals("com.melrolio.mobile." + screens[i], nextStarted().getComponent().getClassName());
        }
        long t = android.os.SystemClock.uptimeMillis();
        // A press at 490 that is dragged to 150 and then far above the top flings the list to its
        // end. That loads more messages, giving 13 items.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 490, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 100, 150, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 100, -3000, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, 100, -3000, 0));
        waitUntil(() -> rv.getAdapter().getItemCount() == 13);
        // By now the store holds no unread message, so resuming the centre must hide the dot.
        assertEquals(0, shop.store.where("messages", "read", false).size());
        list.finish();
        centre.onResume();
        waitUntil(() -> dot.getVisibility() == View.GONE);
    }

    @Test
    public void customerServiceOpensWithTheMembersProfile() throws Exception {
        signIn();
        // Sex -1 goes into the customer service profile, and the SDK's static userInfo must then
        // contain the text the test expects for it.
        BaseActivity.getUserInfo().setSex(-1);
        KfSdkUtil.getUserInfo(BaseActivity.getUserInfo());
        KfActivity kf = Robolectric.buildActivity(KfActivity.class).setup().get();
        assertEquals("客服中心", text(kf, R.id.title_text));
        // The customer service fragment is added asynchronously, so the test waits for it to
        // appear in fl_kf.
        waitUntil(() -> kf.getSupportFragmentManager().findFragmentById(R.id.fl_kf) != null);
        Field info = Unicorn.class.getDeclaredField("userInfo");
        info.setAccessible(true);
        assertTrue(((com.qiyukf.unicorn.api.YSFUserInfo) info.get(null)).data.contains("女士"));
        click(kf.findViewById(R.id.title_back));
        assertTrue(kf.isFinishing());
    }
}
