package com.melrolio.mobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.jalvotro.winetas.R;

import com.melrolio.mobile.base.BaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.Callable;

import shop.ShopServer;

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
    public void resetShop() {
        shop.reset();
        BaseActivity.clearUser();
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
