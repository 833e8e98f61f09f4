package com.melrolio.mobile;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README): the shop stand-in runs on a free localhost port, and Robolectric hosts
 * the app as a phone would. It launches the manifest's launcher screen, lets the app run in real
 * time, creates each screen the app starts, prints its name and saves a PNG of it under
 * target/screens. It stops when the app has started nothing new for a few seconds.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp extends ShopTestCase {

    @Test
    public void launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Finds the launcher screen through the manifest, the way a home screen does.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        File dir = new File("target/screens");
        dir.mkdirs();
        Intent next = main;
        Activity screen = null;
        int count = 0;
        long quietSince = System.currentTimeMillis();
        // The app runs in real time: each new screen restarts the 4 s quiet period, and the loop
        // ends once nothing is started within it.
        while (System.currentTimeMillis() - quietSince < 4000) {
            if (next != null) {
                screen = open(next);
                System.out.println("screen: " + screen.getClass().getName());
                quietSince = System.currentTimeMillis();
            }
            // Runs queued main-thread work, then sleeps so that background work can finish.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            next = nextStarted();
            // A screen is saved just before the next one replaces it, and once more when the quiet
            // period runs out. count keeps the files in start order.
            if (next != null || System.currentTimeMillis() - quietSince >= 4000) {
                save(screen, new File(dir, ++count + "-" + screen.getClass().getSimpleName() + ".png"));
            }
        }
    }

    private static void save(Activity activity, File file) throws Exception {
        View view = activity.getWindow().getDecorView();
        // createBitmap throws if the window has not been laid out to a non-zero size. NATIVE
        // graphics mode is what makes draw() produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved: " + file);
    }
}
