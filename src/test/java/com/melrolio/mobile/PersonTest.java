/*
 * Exercises the person tab of MainActivity and the screens it leads to: what a member and a guest
 * see, which screen each row starts, logging out from the profile or the settings, editing the
 * profile and avatar, and the favourites list. Tests seed or change rows in shop.store first, open
 * the tab with personTab, then check texts, started intents and the store. Some state is read
 * through reflection, namely the tab's private badge fields and the private model field of an
 * ImageView's tag, so renaming those fields breaks these tests.
 */
package com.melrolio.mobile;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;

import com.jalvotro.winetas.R;
import com.melrolio.mobile.base.BaseActivity;
import com.melrolio.mobile.fragment.NavigationFragment;
import com.melrolio.mobile.ui.BindingMobileActivity;
import com.melrolio.mobile.ui.DiscountCouponActivity;
import com.melrolio.mobile.ui.ExchangeListActivity;
import com.melrolio.mobile.ui.H5ShareActivity;
import com.melrolio.mobile.ui.MemberInfoActivity;
import com.melrolio.mobile.ui.OrderListActivity;
import com.melrolio.mobile.utils.FileUtil;
import com.melrolio.mobile.utils.UserDataUtils;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.melrolio.mobile.PaymentTest.answer;
import static org.robolectric.Shadows.shadowOf;

/**
 * The person tab, its menu screen and the profile with the avatar.
 */
public class PersonTest extends ShopTestCase {

    private static Intent clickStarts(Activity screen, int id, Class<?> type) {
        // Clicks the view and asserts that the very next started intent targets type, returning it
        // so the caller can open that screen or read its extras.
        click(screen, id);
        Intent started = nextStarted();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return started;
    }

    private static void add(String table, Object... keysAndValues) {
        Map<String, Object> row = new HashMap<>();
        // Keys and values alternate with the key first; an odd count throws
        // ArrayIndexOutOfBoundsException on the last key, and a non-String key throws
        // ClassCastException.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        shop.store.table(table).add(row);
    }

    private static MainActivity personTab(boolean signedIn) throws Exception {
        if (signedIn) {
            signIn();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab 5 is the person tab; the wait covers its views being inflated and the invite row
        // becoming visible.
        main.changeTab(5);
        waitUntil(() -> main.findViewById(R.id.invite_layout) != null
                && main.findViewById(R.id.ll_invite_layout).getVisibility() == View.VISIBLE);
        if (signedIn) {
            // For a member, it also waits until the profile name has arrived, so callers see the
            // loaded state.
            waitUntil(() -> "测试会员".equals(text(main, R.id.user_name)));
        }
        return main;
    }

    private static int tab(MainActivity main) {
        // currentId is compared with tab item ids such as R.id.tab_item_home to tell which tab is
        // showing.
        return ((NavigationFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_frame)).currentId;
    }

    private static String badge(MainActivity main, String name) throws Exception {
        // The person tab's child fragment is tagged with the string form of its tab item id.
        Object fragment = ((NavigationFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_frame))
                .getChildFragmentManager().findFragmentByTag(String.valueOf(R.id.tab_item_personal));
        // name is a private field holding a badge view, and its private badgeText is returned only
        // while the badge is visible, so a hidden badge gives null.
        Field field = fragment.getClass().getDeclaredField(name);
        field.setAccessible(true);
        View badge = (View) field.get(fragment);
        Field text = badge.getClass().getDeclaredField("badgeText");
        text.setAccessible(true);
        return badge.getVisibility() == View.VISIBLE ? (String) text.get(badge) : null;
    }

    /** What the image view was last asked to show. */
    private static Object shown(ImageView view) throws Exception {
        // The tag's private model field holds what the view was last asked to load, which the
        // avatar tests compare with the head image path.
        Field model = view.getTag().getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(view.getTag());
    }

    @Test
    public void myPageShowsTheMembersState() throws Exception {
        shop.store.table("orders").clear();
        // Member 1 gets orders with statuses 0, 0, 2, 5, 7 and 8, and member 2's unpaid order must
        // not count; the badges then expect 2 to pay and 1 each to send, receive and appraise.
        for (int status : new int[]{0, 0, 2, 5, 7, 8}) {
            add("orders", "member_id", 1L, "status", (long) status);
        }
        add("orders", "member_id", 2L, "status", 0L);
        shop.store.table("bonuses").clear();
        // end is one day ahead in Unix seconds, so both coupons are unexpired and only the unused
        // one is counted, giving "1 张".
        long end = System.currentTimeMillis() / 1000 + 86400;
        add("bonuses", "member_id", 1L, "used", 0L, "use_end_date", end, "need_coding", "");
        add("bonuses", "member_id", 1L, "used", 1L, "use_end_date", end, "need_coding", "");
        // 12345 cents shows as "123.45元".
        shop.store.find("wallets", "member_id", 1L).put("price", 12345L);
        MainActivity main = personTab(true);
        waitUntil(() -> "123.45元".equals(text(main, R.id.tv_price)) && "1 张".equals(text(main, R.id.my_bonus_num_text)));
        assertEquals("普通会员", text(main, R.id.user_level));
        waitUntil(() -> "2".equals(badge(main, "waitPayCount")));
        assertEquals("1", badge(main, "waitSendCount"));
        assertEquals("1", badge(main, "waitReceiveCount"));
        assertEquals("1", badge(main, "waitAppraiseCount"));
        assertEquals("邀请好友 得红包", text(main, R.id.invite_text));
        waitUntil(() -> main.findViewById(R.id.my_bonus).getVisibility() == View.VISIBLE);
        // The bind-phone row stays hidden because the seeded member already has a mobile number.
        assertEquals(View.GONE, main.findViewById(R.id.bind_mobile).getVisibility());
    }

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        MainActivity main = personTab(true);
        // Each pair is a row id and the screen class its click must start.
        Object[][] rows = {{R.id.person_my_order, OrderListActivity.class}, {R.id.order_status_wait_pay, OrderListActivity.class},
                {R.id.order_status_return, ExchangeListActivity.class}, {R.id.my_wallet, MyWalletActivity.class},
                {R.id.my_bonus, DiscountCouponActivity.class}, {R.id.my_address, AddressActivity.class},
                {R.id.my_collect, MyFavoriteActivity.class}, {R.id.invite_layout, H5ShareActivity.class},
                {R.id.help_layout, HelpH5Activity.class}, {R.id.service_layout, KfActivity.class},
                {R.id.setting_layout, SettingActivity.class}, {R.id.my_account, ModifyPasswordActivity.class},
                {R.id.personal_for_login, PersonalCenterActivity.class}};
        for (Object[] row : rows) {
            clickStarts(main, (Integer) row[0], (Class<?>) row[1]);
        }
    }

    @Test
    public void aGuestsTabOffersLogin() throws Exception {
        MainActivity main = personTab(false);
        // A guest sees no name, the profile row only shows a toast and starts nothing, and a row
        // such as customer service leads to LoginActivity instead.
        assertEquals("", text(main, R.id.user_name));
        click(main, R.id.personal_for_login);
        assertEquals("登陆过期或者未登录", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        clickStarts(main, R.id.service_layout, LoginActivity.class);
    }

    @Test
    public void aSessionLostWhileChangingThePasswordAsksForLogin() throws Exception {
        MainActivity main = personTab(true);
        Intent modify = clickStarts(main, R.id.my_account, ModifyPasswordActivity.class);
        // clearUser drops the session before the password screen returns OK, so the tab asks for
        // login, and an OK from login then leaves the main screen on the home tab.
        BaseActivity.clearUser();
        shadowOf(main).receiveResult(modify, Activity.RESULT_OK, null);
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, null);
        assertEquals(R.id.tab_item_home, tab(main));
    }

    @Test
    public void menuScreenAndALogoutFromTheProfile() throws Exception {
        MainActivity main = personTab(true);
        Activity center = open(clickStarts(main, R.id.personal_for_login, PersonalCenterActivity.class));
        assertEquals("普通会员", text(center, R.id.tv_member_rank));
        assertEquals("/member/member_level.html",
                clickStarts(center, R.id.ll_member, MemberCenterH5Activity.class).getStringExtra("url"));
        clickStarts(center, R.id.ll_security_account, SecurityAccountActivity.class);
        Intent profile = clickStarts(center, R.id.ll_person_news, MemberInfoActivity.class);
        Activity info = open(profile);
        // Logging out in the profile finishes it, and its OK result then finishes the menu screen
        // and returns the main screen to the home tab.
        click(info, R.id.logout_txv);
        waitUntil(info::isFinishing);
        shadowOf(center).receiveResult(profile, Activity.RESULT_OK, null);
        assertTrue(center.isFinishing());
        waitUntil(() -> tab(main) == R.id.tab_item_home);
        assertFalse(BaseActivity.isLogin());
        assertEquals("", UserDataUtils.getAccount(main).getAccountName());
    }

    @Test
    public void aLogoutFromTheSettingsLeavesTheTabAsAGuestSeesIt() throws Exception {
        signIn();
        // The controller is kept so the main screen can be paused and resumed around the settings
        // result.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.changeTab(5);
        waitUntil(() -> "1000.0元".equals(text(main, R.id.tv_price)) && badge(main, "waitPayCount") != null);
        Intent settings = clickStarts(main, R.id.setting_layout, SettingActivity.class);
        Activity setting = open(settings);
        click(setting, R.id.logout_txv);
        waitUntil(setting::isFinishing);
        // Pausing before the result and resuming after it puts onActivityResult between onPause
        // and onResume, the order Android uses.
        controller.pause();
        answer(main, settings, setting);
        controller.resume();
        main.changeTab(5);
        // Concatenating the four texts and comparing with "" checks that every one of them is
        // empty.
        assertEquals("", text(main, R.id.user_name) + text(main, R.id.user_level) + text(main, R.id.tv_price)
                + text(main, R.id.my_bonus_num_text));
        for (String count : new String[]{"waitPayCount", "waitSendCount", "waitReceiveCount", "waitAppraiseCount"}) {
            assertNull(badge(main, count));
        }
    }

    /** The profile screen, reached from the person tab through the menu screen. */
    private static MemberInfoActivity profile() throws Exception {
        MainActivity main = personTab(true);
        Activity center = open(clickStarts(main, R.id.personal_for_login, PersonalCenterActivity.class));
        MemberInfoActivity info = (MemberInfoActivity) open(clickStarts(center, R.id.ll_person_news, MemberInfoActivity.class));
        waitUntil(() -> "测试会员".equals(text(info, R.id.user_nike_txv)));
        return info;
    }

    private static Map<String, Object> member() {
        return shop.store.find("members", "member_id", 1);
    }

    @Test
    public void profileNicknameGenderAndBirthday() throws Exception {
        MemberInfoActivity info = profile();
        assertEquals("13800000001", text(info, R.id.user_access_txv));
        assertEquals("男", text(info, R.id.user_gender_txv));
        click(info, R.id.user_nick_view);
        Dialog nick = ShadowDialog.getLatestDialog();
        // An empty nickname is refused with a toast before any change.
        nick.findViewById(R.id.bt_yellow).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) nick.findViewById(R.id.new_nickname_edt)).setText("小红");
        nick.findViewById(R.id.bt_yellow).performClick();
        waitUntil(() -> "小红".equals(text(info, R.id.user_nike_txv)));
        assertEquals("小红", member().get("nickname"));

        click(info, R.id.user_gender_view);
        Dialog gender = ShadowDialog.getLatestDialog();
        gender.findViewById(R.id.woman_layout).performClick();
        gender.findViewById(R.id.bt_yellow).performClick();
        waitUntil(() -> "女".equals(text(info, R.id.user_gender_txv)));
        // Choosing woman stores sex as -1.
        assertEquals(-1, member().get("sex"));

        click(info, R.id.user_birthday_view);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 4 is May, shown and stored as "1990-05-17".
        date.updateDate(1990, 4, 17);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "1990-05-17".equals(text(info, R.id.user_birthday_txv)));
        assertEquals("1990-05-17", member().get("birthday"));
    }

    @Test
    public void profileBindsAMissingPhone() throws Exception {
        // An empty mobile makes the profile offer phone binding.
        member().put("mobile", "");
        MemberInfoActivity info = profile();
        assertEquals("绑定手机号", text(info, R.id.user_phone_txv));
        Intent bind = clickStarts(info, R.id.user_mobile_layout, BindingMobileActivity.class);
        // The binding screen is never run, so the new number is put into the cached user, and the
        // OK result makes the profile show it.
        BaseActivity.getUserInfo().setMobile("13700000007");
        shadowOf(info).receiveResult(bind, Activity.RESULT_OK, null);
        assertEquals("13700000007", text(info, R.id.user_phone_txv));
    }

    /** Picks a 1600x1200 photo from the album, and crops it as uCrop would (keeping it whole). */
    private static void pickAvatar(MemberInfoActivity info) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(info, R.id.user_head_view);
        ShadowDialog.getLatestDialog().findViewById(R.id.select_on_album).performClick();
        Intent pick = nextStarted();
        // The album choice starts a chooser intent, and its result is answered below with the test
        // photo.
        assertEquals(Intent.ACTION_CHOOSER, pick.getAction());
        Bitmap photo = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // Forty 40-pixel vertical stripes fill the 1600x1200 photo; for example, the stripe at x
        // 80 has red 80 and green 560 % 255 = 50.
        for (int x = 0; x < 1600; x += 40) {
            paint.setColor(Color.rgb(x % 255, (x * 7) % 255, 90));
            new Canvas(photo).drawRect(x, 0, x + 40, 1200, paint);
        }
        File album = new File(info.getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(album)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(album)));
        Intent crop = nextStarted();
        assertEquals("com.yalantis.ucrop.UCropActivity", crop.getComponent().getClassName());
        Uri output = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The crop must write to the head image path, and the album file is copied there unchanged
        // in place of a real crop.
        assertEquals(FileUtil.getHeadImgUrl().getPath(), output.getPath());
        java.nio.file.Files.copy(album.toPath(), new File(output.getPath()).toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // An OK crop result with an empty intent is enough, because the file is already at the
        // expected path.
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());
    }

    @Test
    public void avatarIsCompressedUploadedAndShown() throws Exception {
        MemberInfoActivity info = profile();
        pickAvatar(info);
        ImageView head = (ImageView) info.findViewById(R.id.user_head_img);
        // Waits first for the upload row and then for the head image to show the local cropped
        // file.
        waitUntil(() -> !shop.store.table("uploads").isEmpty());
        waitUntil(() -> FileUtil.getHeadImgUrl().getPath().equals(shown(head)));
        byte[] face = (byte[]) shop.store.table("uploads").get(0).get("bytes");
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(face, 0, face.length, size);
        // The first two bytes 0xFF 0xD8 are the JPEG start marker, so the upload was re-encoded as
        // JPEG, and its width of 800 is half the 1600-pixel input.
        assertEquals(0xffd8, (face[0] & 0xff) << 8 | face[1] & 0xff);
        assertEquals(800, size.outWidth);
        // The member's face becomes the URL of upload 1.
        assertTrue(((String) member().get("face")).endsWith("/uploads/1.jpg"));
    }

    @Test
    public void aRefusedUploadKeepsTheOldAvatar() throws Exception {
        // A 100-byte max_bytes makes the server refuse the avatar, so the head image keeps its old
        // source and face stays "".
        shop.store.object("face_limit").put("max_bytes", 100L);
        MemberInfoActivity info = profile();
        pickAvatar(info);
        waitUntil(() -> "头像图片过大".equals(ShadowToast.getTextOfLatestToast()));
        assertNotEquals(FileUtil.getHeadImgUrl().getPath(), shown((ImageView) info.findViewById(R.id.user_head_img)));
        assertEquals("", member().get("face"));
    }

    @Test
    public void favouritesListOpenAndRemove() throws Exception {
        // Goods 3 is added first and goods 1 second; the check below shows the first row holds
        // goods 1.
        for (long goodsId : new long[]{3, 1}) {
            add("favorites", "member_id", 1L, "goods_id", goodsId);
        }
        MyFavoriteActivity favorites = (MyFavoriteActivity) open(clickStarts(personTab(true), R.id.my_collect, MyFavoriteActivity.class));
        RecyclerView list = (RecyclerView) favorites.findViewById(R.id.product_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // Width is exactly 480 and the height spec 0 is unspecified, then the 480x2000 layout
        // binds both rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 480, 2000);
        list.getChildAt(0).findViewById(R.id.item_context_layout).performClick();
        assertEquals(1, nextStarted().getIntExtra("goods_id", 0));

        // Removes goods 3 behind the list's back, so removing its row is refused with "未收藏该商品" and
        // the list keeps both items.
        shop.store.table("favorites").remove(0);
        // Running the main looper before each click lets earlier work finish, so the rows are in
        // place when they are clicked.
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(1).findViewById(R.id.cancel_favorite).performClick();
        waitUntil(() -> "未收藏该商品".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, list.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        // Removing goods 1, still a favourite, succeeds and leaves one item, while the store's
        // favourites table ends up empty.
        list.getChildAt(0).findViewById(R.id.cancel_favorite).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertTrue(shop.store.table("favorites").isEmpty());
    }
}
