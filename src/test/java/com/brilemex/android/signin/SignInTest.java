/*
 * Runs each sign-in path from its first screen against the test server: drawer login, wrong
 * password, empty and malformed email, sign-up with a profession and gender, guest checkout,
 * forgotten password, and Facebook and Google sign-in. Init data is loaded before every test,
 * since the login screens take their field messages and choices from it. Results are checked in
 * the default shared preferences, in toasts and finishing state, and, through account, in the
 * server's own account store read by reflection. The Facebook and Google tests set
 * StubAccount.account and reset it to null in finally, so later tests start without an account.
 */
package com.brilemex.android.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.brilemex.android.R;
import com.brilemex.android.ShopTestCase;
import com.brilemex.android.dao.StaticDataDao;
import com.brilemex.android.parser.BaseParser;
import com.brilemex.android.utils.Utils;
import com.brilemex.android.view.activity.BaseActivity;
import com.brilemex.android.view.activity.CatalogActivity;
import com.brilemex.android.view.activity.CheckOutActivity;
import com.brilemex.android.view.activity.ForgotPasswordActivity;
import com.brilemex.android.view.activity.LoginAndSignUpActivity;
import com.moe.pushlibrary.MoEHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

/** Sign-in jobs (J14-J19) run from their start against the stand-in server. */
public class SignInTest extends ShopTestCase {

    @Before
    public void initLoaded() {
        // Login field errors such as "Email : Please enter your email" come from init, so each
        // test needs it loaded first.
        loadInit();
    }

    private static LoginAndSignUpActivity signIn(int mode) {
        // screen_mode is passed through unchanged; the tests use 401, and 2 for the guest checkout
        // path.
        return launch(LoginAndSignUpActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                LoginAndSignUpActivity.class).putExtra("screen_mode", mode));
    }

    private static SharedPreferences prefs() {
        // Login state is read from the default preferences under keys such as user_id_key and
        // user_name_key.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** A field of the server's account for the email (the store is the server's own). */
    private String account(String email, String field) throws Exception {
        Field storeField = server.getClass().getDeclaredField("store");
        storeField.setAccessible(true);
        Object store = storeField.get(server);
        // Reflection reaches the server's private store field and its findByEmail method, which is
        // called with "user" as its second argument.
        Method find = store.getClass().getDeclaredMethod("findByEmail", String.class, String.class);
        find.setAccessible(true);
        Object account = find.invoke(store, email, "user");
        // When no account matches the email the helper returns null.
        if (account == null) {
            return null;
        }
        Field value = account.getClass().getDeclaredField(field);
        value.setAccessible(true);
        // The field is read as a String, so only String fields can be fetched this way.
        return (String) value.get(account);
    }

    @Test
    public void registeredUserLogsInFromDrawerAndIsGreeted() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CatalogActivity.class)
                .putExtra("url", "/catalog/photo-mugs")
                .putExtra(RuntimeEnvironment.getApplication().getString(R.string.frag_tag), "catalog");
        // The controller is kept so the catalog can be paused and resumed after login, which
        // redraws the drawer.
        ActivityController<CatalogActivity> controller = Robolectric.buildActivity(CatalogActivity.class, intent).setup();
        settle();
        CatalogActivity catalog = controller.get();
        ListView drawer = catalog.mDrawerList;
        // While signed out, drawer row 0 opens the login screen.
        drawer.performItemClick(drawer.getAdapter().getView(0, null, drawer), 0, 0);

        LoginAndSignUpActivity login = follow(catalog, LoginAndSignUpActivity.class);
        type(login, R.id.edt_email, "asha@example.com");
        type(login, R.id.edt_password, "secret123");
        login.findViewById(R.id.btn_login).performClick();
        settle();

        // A drawer sign-in only finishes the login screen.
        assertTrue(login.isFinishing());
        assertNull("a drawer sign-in opens no other screen", shadowOf(login).getNextStartedActivity());
        assertEquals("User Logged in Successfully.", ShadowToast.getTextOfLatestToast());
        // 1001 is the server's id for this account.
        assertEquals("1001", prefs().getString("user_id_key", ""));
        // Pause and resume rebuild the drawer, whose first row then reads HELLO followed by the
        // user's name.
        controller.pause().resume();
        assertTrue(texts(drawer.getAdapter().getView(0, null, drawer)).contains("HELLO Asha Rao"));
    }

    @Test
    public void wrongPasswordShowsTheServersErrorAndStays() {
        LoginAndSignUpActivity login = signIn(401);
        type(login, R.id.edt_email, "asha@example.com");
        type(login, R.id.edt_password, "wrongpass");
        login.findViewById(R.id.btn_login).performClick();
        settle();

        assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(Utils.isLoggedIn(login));
        // The progress dialog is dismissed after the failure so the user can try again.
        assertFalse("the progress dialog lets the user try again", login.mProgressDialog.isShowing());

        // A refusal sent as success false carries only its reason.
        login.onResponse(new BaseParser().parseData(4,
                "{\"success\":false,\"messages\":{\"error\":[\"Account locked\"]}}"));
        assertEquals("Account locked", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(Utils.isLoggedIn(login));
    }

    @Test
    public void emptyAndInvalidEmailAreRefusedWithTheInitMessages() {
        LoginAndSignUpActivity login = signIn(401);
        type(login, R.id.edt_password, "secret123");
        login.findViewById(R.id.btn_login).performClick();
        // With the email blank the empty-field message is shown, prefixed by the field label.
        assertEquals("Email : Please enter your email", ShadowToast.getTextOfLatestToast());

        type(login, R.id.edt_email, "asha@example");
        login.findViewById(R.id.btn_login).performClick();
        // A domain without a dot is refused as not valid.
        assertEquals("Email : Please enter a valid email", ShadowToast.getTextOfLatestToast());
        // settle runs any queued work before login state is checked.
        settle();
        assertFalse(Utils.isLoggedIn(login));
    }

    @Test
    public void signUpWithAGenderCreatesTheUser() throws Exception {
        LoginAndSignUpActivity login = signIn(401);
        login.findViewById(R.id.tab_signup).performClick();
        // Student is one of the profession choices shown on the sign-up tab.
        assertTrue(texts(login).contains("Student"));
        type(login, R.id.edt_first_name, "Meera Iyer");
        type(login, R.id.edt_sigup_email, "meera@example.com");
        type(login, R.id.edt_signup_password, "meera12345");

        login.findViewById(R.id.btn_signup).performClick();
        // With no profession selected, the submit is refused with this toast.
        assertEquals("Please Select Profession.", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.radio_student).performClick();

        login.findViewById(R.id.txtv_single_selection).performClick();
        settle();
        // The gender picker is added under the tag -1_filter.
        DialogFragment picker = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("-1_filter");
        ListView genders = picker.getView().findViewById(R.id.spinnerListView);
        assertEquals(2, genders.getCount());
        // Position 1 is Female, and the view argument may be null here.
        genders.performItemClick(null, 1, 1);
        settle();
        assertEquals("Female", ((EditText) login.findViewById(R.id.txtv_single_selection)).getText().toString());

        login.findViewById(R.id.btn_signup).performClick();
        settle();
        assertTrue(login.isFinishing());
        assertTrue(Utils.isLoggedIn(login));
        assertEquals("Meera Iyer", prefs().getString("user_name_key", ""));
        // The server stores the gender as f.
        assertEquals("f", account("meera@example.com", "gender"));
        Map<String, Object> attributes = MoEHelper.getInstance(login).getUserAttributes();
        // Gender and profession are also set as user attributes.
        assertEquals("Female", attributes.get("Gender"));
        assertEquals("Student", attributes.get("PROFESSION"));
        assertEquals(account("meera@example.com", "id"), prefs().getString("user_id_key", ""));
        // Reloading init afterwards leaves the new user logged in.
        StaticDataDao.getInstance(login).updateData(null);
        settle();
        assertTrue("init knows the new user", Utils.isLoggedIn(login));
    }

    @Test
    public void guestCheckoutReachesTheAddressScreen() {
        LoginAndSignUpActivity login = signIn(2);
        login.findViewById(R.id.tab_guest).performClick();
        type(login, R.id.edt_email_guest, "guest@example.com");
        login.findViewById(R.id.btn_continue).performClick();
        settle();

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(CheckOutActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertFalse(Utils.isLoggedIn(login));
        // The guest email is stored under the key named by R.string.guest_email_id.
        assertEquals("guest@example.com", prefs().getString(login.getString(R.string.guest_email_id), ""));
        // A guest still gets a user id, although isLoggedIn stays false.
        assertFalse(prefs().getString("user_id_key", "").isEmpty());
    }

    @Test
    public void forgotPasswordShowsTheServersMessage() {
        LoginAndSignUpActivity login = signIn(401);
        login.findViewById(R.id.forgot_pwd).performClick();
        ForgotPasswordActivity forgot = follow(login, ForgotPasswordActivity.class);
        type(forgot, R.id.edt_forgot_email, "ravi@example.com");
        forgot.findViewById(R.id.btn_forgot_submit).performClick();
        settle();

        // The server's message appears in a dialog, not in a toast.
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> shown = texts(dialog.getWindow().getDecorView());
        assertTrue(shown.contains("Check Your Email"));
        assertTrue(shown.contains("A link to reset your password has been sent to ravi@example.com"));
        // The dialog's right button finishes the screen.
        dialog.findViewById(R.id.btn_dialog_right_semi_orange).performClick();
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void facebookSignUpCreatesTheUserAndLogsIn() throws Exception {
        // The account is set before the login screen is created, and finally clears it even when
        // an assertion fails.
        com.facebook.StubAccount.account = "neha@example.com|fb77|Neha Shah|female";
        try {
            LoginAndSignUpActivity login = signIn(401);
            login.findViewById(R.id.tab_signup).performClick();
            // The Facebook button sits in the view of the signup fragment.
            login.getSupportFragmentManager().findFragmentByTag("signup").getView()
                    .findViewById(R.id.btnFacebook).performClick();
            settle();

            assertTrue(login.isFinishing());
            assertTrue(Utils.isLoggedIn(login));
            // The server's account takes its name from the Facebook profile.
            assertEquals("Neha Shah", account("neha@example.com", "name"));
        } finally {
            com.facebook.StubAccount.account = null;
        }
    }

    @Test
    public void googleSignInLogsInTheAccountsUser() {
        // GET_ACCOUNTS is granted, so the first attempt fails only because no account has been
        // set.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.GET_ACCOUNTS);
        LoginAndSignUpActivity login = signIn(401);
        login.findViewById(R.id.btnGoogle).performClick();
        settle();
        assertEquals("with no Google account the sign-in fails", "Could not sign in with Google",
                ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        com.google.android.gms.plus.StubAccount.account = "ravi@example.com|g42|Ravi Kumar|male";
        try {
            login.findViewById(R.id.btnGoogle).performClick();
            settle();
            assertTrue(login.isFinishing());
            // 1002 is the id of the server account that matches the Google profile's email.
            assertEquals("1002", prefs().getString("user_id_key", ""));
        } finally {
            com.google.android.gms.plus.StubAccount.account = null;
        }
    }
}
