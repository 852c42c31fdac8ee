package com.brilemex.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;

import com.brilemex.android.view.activity.BaseActivity;

import org.junit.Assume;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (README, "Start the app"): the stand-in shop server (ShopTestCase), then the
 * app as its host starts it: the manifest's launcher activity and each screen it opens in turn,
 * through the splash to the home screen. It prints each screen's name and the texts it shows
 * (the drawer's included), and saves the last screen as screen.png, and with its drawer open as
 * screen-drawer.png, in the build folder (target/ by default).
 * -Dstart=1 starts as a returning user, -Dstart=first as on the first launch (the user guide);
 * -Dstart=<link> (e.g. http://com.brilemex.android/catalog/photo-mugs) or -Dstart=<activity>
 * (e.g. OffersActivity) opens that after the start. Without -Dstart it skips itself.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends ShopTestCase {

    @Test
    public void start() throws Exception {
        String start = System.getProperty("start", "");
        Assume.assumeFalse("run with -Dstart=1", start.isEmpty());
        Context app = RuntimeEnvironment.getApplication();
        if (!start.equals("first")) {
            returningUser();
        }
        Activity screen = run(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        if (start.contains("://")) {
            screen = run(new Intent(Intent.ACTION_VIEW, Uri.parse(start)).setPackage(app.getPackageName()));
        } else if (!start.equals("1") && !start.equals("first")) {
            screen = run(new Intent().setClassName(app, "com.brilemex.android.view.activity." + start));
        }

        // <build folder>/test-classes/com/brilemex/android/StartApp.class
        File folder = new File(ClassLoader.getSystemResource("com/brilemex/android/StartApp.class").toURI())
                .getParentFile().getParentFile().getParentFile().getParentFile().getParentFile();
        save(screen, new File(folder, "screen.png"));
        if (screen instanceof BaseActivity && ((BaseActivity) screen).mDrawerLayout != null) {
            ((BaseActivity) screen).mDrawerLayout.openDrawer(Gravity.START, false);
            save(screen, new File(folder, "screen-drawer.png"));
            System.out.println("== drawer: " + texts(((BaseActivity) screen).mDrawerList));
        }
    }

    /** Opens the intent's screen and each screen it starts in turn; returns the last one. */
    private static Activity run(Intent intent) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Activity screen = null;
        while (intent != null) {
            ComponentName component = intent.getComponent() != null ? intent.getComponent() : intent.resolveActivity(app.getPackageManager());
            Activity opened = launch(Class.forName(component.getClassName()).asSubclass(Activity.class), intent);
            for (int i = 0; i < 20; i++) {
                // Lets the image loader deliver what the server sent.
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            }
            settle();
            if (!opened.isFinishing()) {
                screen = opened;
                layoutAtDisplaySize(opened);
                System.out.println("== " + opened.getClass().getSimpleName() + ": " + texts(opened));
            } else {
                System.out.println("== " + opened.getClass().getSimpleName() + " (passed)");
            }
            intent = shadowOf(opened).getNextStartedActivity();
        }
        return screen;
    }

    /** Measures and lays out the screen at the display's size, so lists and pagers have their rows. */
    private static View layoutAtDisplaySize(Activity screen) {
        View decor = screen.getWindow().getDecorView();
        int width = screen.getResources().getDisplayMetrics().widthPixels;
        int height = screen.getResources().getDisplayMetrics().heightPixels;
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        return decor;
    }

    private static void save(Activity screen, File file) throws Exception {
        View decor = layoutAtDisplaySize(screen);
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved " + file);
    }
}
