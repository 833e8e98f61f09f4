package com.melrolio.mobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvotro.winetas.R;

import com.melrolio.mobile.base.BaseActivity;
import com.melrolio.mobile.fragment.NavigationFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.simple.eventbus.EventBus;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import q.rorbin.badgeview.QBadgeView;
import shop.ShopServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against the shop stand-in on this machine, in its seeded state for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestCase {

    protected static final ShopServer shop = new ShopServer();

    static {
        try {
            System.setProperty("shop.base.url", shop.start(0));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void resetShop() throws Exception {
        shop.reset();
        BaseActivity.clearUser();
        // Earlier tests' screens are never destroyed, so they would still take this test's events.
        Field subscribers = EventBus.class.getDeclaredField("subscribers");
        subscribers.setAccessible(true);
        ((List<?>) subscribers.get(EventBus.getDefault())).clear();
    }

    /** Runs what the last test left on the main looper, such as ButterKnife re-enabling clicks. */
    @After
    public void finishPosted() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's threads and main looper run until the condition holds (10 s at most). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** What a screen's TextView shows, or null when the screen has no such view. */
    public static String text(Activity screen, int id) {
        View view = screen.findViewById(id);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    /** A tap on a screen's view, with the main looper run around it (ButterKnife passes one click a turn). */
    public static void click(Activity screen, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown text view under root whose text is the label. */
    public static View find(View root, String label) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && label.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static void click(View root, String label) {
        View view = find(root, label);
        assertNotNull(label, view);
        tap(view);
    }

    /** A touch on the view: the first clickable one of it and its parents takes it. */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    public static void click(Activity screen, String label) {
        click(screen.getWindow().getDecorView(), label);
    }

    /** The main screen's tab bar. */
    public static NavigationFragment navigation(MainActivity main) {
        return (NavigationFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    /** The number the main screen's cart badge shows, or null when it shows none. */
    public static String cartBadge(MainActivity main) throws Exception {
        Field field = NavigationFragment.class.getDeclaredField("cartBadge");
        field.setAccessible(true);
        Field text = QBadgeView.class.getDeclaredField("badgeText");
        text.setAccessible(true);
        return (String) text.get(field.get(navigation(main)));
    }

    /** Signs the seeded member in through the app's login screen. */
    public static void signIn() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_input_name)).setText("13800000001");
        ((EditText) login.findViewById(R.id.login_input_password)).setText("123456");
        login.findViewById(R.id.login_button).performClick();
        waitUntil(login::isFinishing);
    }

    /** Waits for the app to start a screen, and answers its intent. */
    public static Intent waitForStarted() throws Exception {
        final Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = nextStarted()) != null);
        return started[0];
    }

    /** The intent of the next screen the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Creates the screen an intent names, as Android would. */
    public static Activity open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
