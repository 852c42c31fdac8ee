package com.brilemex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilemex.android.app.Brilemex;
import com.brilemex.android.controller.webservice.VolleyHelper;
import com.brilemex.android.dao.StaticDataDao;
import com.brilemex.android.view.activity.BrilemexMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;

/**
 * Base of the tests that run the app against the stand-in shop server: a fresh server for each
 * test on the port that the system property shop.port gives (pom.xml points Config at it), the app's process-wide singletons cleared between tests (Robolectric
 * keeps static fields across the tests of one run), and settle(), which runs the main looper until
 * every request the app queued has been answered and delivered.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestCase {

    protected ShopServer server;

    @Before
    public void startServer() throws Exception {
        clearStatic(VolleyHelper.class, "mInstance", null);
        clearStatic(StaticDataDao.class, "mInstance", null);
        clearStatic(StaticDataDao.class, "initApiResponse", null);
        clearStatic(Brilemex.class, "sStartedActivities", 0);
        clearStatic(Brilemex.class, "sCameFromBackground", false);
        Brilemex.mCartCount = 0;
        Brilemex.SHORT_LIST_TABLE.clear();
        BrilemexMainActivity.isAppAvailableinBackground = false;
        BrilemexMainActivity.isLaunchEventFiredInCreate = false;
        server = ShopServer.start(Integer.getInteger("shop.port", 8790));
    }

    @After
    public void stopServer() {
        settle();
        server.stop();
    }

    private static void clearStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static int pendingRequests() {
        try {
            Field instance = VolleyHelper.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            Object helper = instance.get(null);
            if (helper == null) {
                return 0;
            }
            Field pending = VolleyHelper.class.getDeclaredField("mPendingRequests");
            pending.setAccessible(true);
            List<?> list = (List<?>) pending.get(helper);
            synchronized (list) {
                return list.size();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until no request is pending and nothing is left to run (10 s at most). */
    protected static void settle() {
        long end = System.currentTimeMillis() + 10000;
        int quiet = 0;
        while (quiet < 3) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = pendingRequests() == 0 ? quiet + 1 : 0;
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("requests still pending after 10 s");
            }
            try {
                Thread.sleep(quiet == 0 ? 10 : 2);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Creates, starts and resumes the activity, then lets its requests be answered. */
    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Asserts that the activity started the given screen, and opens it as the app would. */
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started from " + from.getClass().getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return launch(expected, next);
    }

    /** The texts of the shown TextViews (buttons included) under the view, in layout order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
