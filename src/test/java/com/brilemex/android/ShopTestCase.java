package com.brilemex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import com.brilemex.android.app.Brilemex;
import com.brilemex.android.constants.Config;
import com.brilemex.android.constants.Constants;
import com.brilemex.android.controller.webservice.VolleyHelper;
import com.brilemex.android.dao.StaticDataDao;
import com.brilemex.android.model.response.mainmenu.NavigationMenuItem;
import com.brilemex.android.utils.Utils;
import com.brilemex.android.view.activity.BaseActivity;
import com.brilemex.android.view.activity.BrilemexMainActivity;
import com.brilemex.android.view.activity.DeepLinkActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;

/**
 * Base of the tests that run the app against the stand-in shop server: a fresh server for each
 * test on the port that the system property shop.port gives (pom.xml points Config at it), the app's process-wide singletons cleared between tests (Robolectric
 * keeps static fields across the tests of one run), and settle(), which runs the main looper until
 * every request the app queued has been answered and delivered. The helpers below are the steps
 * that several tests share.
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
            // The clock moves a frame each round, so layout passes (and what they set off, such
            // as list scroll callbacks) run right after the answers that caused them.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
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

    /** Loads and caches the init data, as the splash leaves it for the other screens. */
    protected static void loadInit() {
        StaticDataDao.getInstance(RuntimeEnvironment.getApplication());
        settle();
    }

    /** Marks the user guide as seen, as after a first launch. */
    protected static void returningUser() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(Constants.IS_FIRST_LAUNCH, false).commit();
    }

    /**
     * Stores a customer's login as BaseActivity.login stores the server's answer. It sends no login
     * request, which would move the visitor's cart into the customer's.
     */
    protected static void signInAs(String id, String email, String name) {
        Context app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("is_logged_in", true)
                .putString("user_id_key", id).putString("user_email_id_key", email)
                .putString("user_name_key", name).commit();
        assertTrue(Utils.isLoggedIn(app));
    }

    /** A deep link as another app sends it, after the init data that DeepLinkActivity needs. */
    protected static <T extends Activity> T deepLink(String url, Class<T> expected) {
        loadInit();
        DeepLinkActivity link = Robolectric.buildActivity(DeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup().get();
        return follow(link, expected);
    }

    /** Measures and lays out the screen at 1080x1920, so lists and grids have their rows. */
    protected static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Opens the screen's drawer and taps the item with the label. */
    protected static void clickDrawer(BaseActivity screen, String label) {
        screen.mDrawerLayout.openDrawer(GravityCompat.START);
        ListView list = screen.mDrawerList;
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (label.equals(((NavigationMenuItem) adapter.getItem(i)).getLabel())) {
                list.performItemClick(adapter.getView(i, null, list), i, i);
                settle();
                return;
            }
        }
        fail("no drawer item " + label);
    }

    /** Types the text into the field and lets what that starts run. */
    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        settle();
    }

    /**
     * A request straight to the stand-in server as the given customer (customerID header, as the
     * app sends it): a GET, or a form POST when form is not null. Returns the answer's body.
     */
    protected static String request(String path, String form, String customerId) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(Config.SHOP_SERVER + path).openConnection();
        connection.setRequestProperty("customerID", customerId);
        if (form != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Adds one of a product's template to the customer's cart on the server; it must add. */
    protected static void addToCart(String customerId, String product, String template) throws IOException {
        assertTrue(request("/m/checkout/add-to-cart", "catalog_slug=" + product + "&template=" + template
                + "&quantity=1", customerId).contains("\"idAddedToCart\":1"));
    }

    /** Writes a value to a parcel and reads it back through the creator, as a screen's saved state does. */
    @SuppressWarnings("unchecked")
    protected static <T> T parcelled(Parcelable value, Parcelable.Creator<?> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T read = (T) creator.createFromParcel(parcel);
        parcel.recycle();
        return read;
    }
}
