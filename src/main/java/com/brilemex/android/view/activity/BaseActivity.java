/*
 * Shared base of the app's screens, bundling network calls, state retention, the navigation
 * drawer, search, login state and foreground tracking. fetchData and postData either parse a JSON
 * string cached in the default SharedPreferences or queue a request through VolleyHelper with this
 * activity as listener. Replies reach onResponse or onErrorResponse and then updateUi, which
 * subclasses override. Hook methods such as requestData and getNonParcelableInstances let a
 * subclass reload or restore its data. The drawer is rebuilt from StaticDataDao's navigation data,
 * with the chosen labels held in static fields so every screen shows one path, and static flags
 * shared by all instances detect foreground entry.
 */
package com.brilemex.android.view.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.manuelpeinado.refreshactionitem.RefreshActionItem;
import com.moe.pushlibrary.MoEHelper;
import com.moengage.core.Properties;
import com.moengage.core.analytics.MoEAnalyticsHelper;
import com.brilemex.android.R;
import com.brilemex.android.adjust.PV_Adjust;
import com.brilemex.android.analytics.Analytics;
import com.brilemex.android.app.Brilemex;
import com.brilemex.android.constants.Constants;
import com.brilemex.android.controller.webservice.VolleyHelper;
import com.brilemex.android.dao.StaticDataDao;
import com.brilemex.android.fonts.TypefaceSpan;
import com.brilemex.android.model.request.VolleyGenericRequest;
import com.brilemex.android.model.response.ServiceResponse;
import com.brilemex.android.model.response.error.JVolleyError;
import com.brilemex.android.model.response.faq.FAQSegment;
import com.brilemex.android.model.response.homesegment.Banner;
import com.brilemex.android.model.response.homesegment.HomeSegment;
import com.brilemex.android.model.response.homesegment.Product;
import com.brilemex.android.model.response.login.LoginResponse;
import com.brilemex.android.model.response.mainmenu.Drawer;
import com.brilemex.android.model.response.mainmenu.NavigationMenu;
import com.brilemex.android.model.response.mainmenu.NavigationMenuFooter;
import com.brilemex.android.model.response.mainmenu.NavigationMenuFooterItem;
import com.brilemex.android.model.response.mainmenu.NavigationMenuItem;
import com.brilemex.android.model.response.product.Catalog;
import com.brilemex.android.model.response.product.Category;
import com.brilemex.android.model.response.staticContent.Data;
import com.brilemex.android.model.response.staticContent.StaticMessage;
import com.brilemex.android.parser.BaseParser;
import com.brilemex.android.parser.IParser;
import com.brilemex.android.utils.CommonEventHandler;
import com.brilemex.android.utils.JabongImageCache;
import com.brilemex.android.utils.StringUtils;
import com.brilemex.android.utils.Utils;
import com.brilemex.android.view.activity.listener.IScreenView;
import com.brilemex.android.view.adapter.DrawerAdapter;
import com.brilemex.android.view.fragment.CategoryFragment;
import com.brilemex.android.view.widget.JabongSearchView;
import com.evnolia.mobile.AttributeBuilder;
import com.evnolia.mobile.EvnoliaHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Stack;

/**
 * Implements the request, search, focus and list-click listener interfaces so that subclasses and
 * helpers can pass this activity itself as the listener. For example, each queued
 * VolleyGenericRequest gets this as its success and error listener, and the drawer list uses it as
 * its item click listener.
 */
public abstract class
BaseActivity extends AppCompatActivity
		implements IScreenView,
		Response.Listener,
		Response.ErrorListener,
		CommonEventHandler,
		JabongSearchView.OnSearchViewCollapsedEventListener,
		JabongSearchView.OnSearchViewExpandedEventListener,
		View.OnFocusChangeListener,
		SearchView.OnQueryTextListener,
		SearchView.OnSuggestionListener,
		AdapterView.OnItemClickListener
{

	private static TypefaceSpan mTypeFaceSpan;
	/**
	 * Item id given to a search menu item that buildSearchView adds when the menu has no item with
	 * the requested id.
	 */
	private static final int SEARCH = 1000120;
	public static final String ROBOTO_REGULAR_TTF = "Roboto-Regular.ttf";
	/**
	 * Keyed by activity class name. onSaveInstanceState stores the subclass's non-parcelable
	 * object here, and the next onCreate of the same class takes it back out and removes the
	 * entry. Because the map is static and keyed by class, two live instances of one class share a
	 * single slot, and a later save overwrites an earlier one.
	 */
	protected static HashMap<String, Object> mRetainedObjects = new HashMap<String, Object>();
	/**
	 * Request code for the phone state permission prompt. It shares the value 100 with
	 * SHORTLIST_RESULT_CODE, but permission results and activity results arrive through different
	 * callbacks.
	 */
	private static final int PERMISSION_PHONE_REQUEST_CODE = 100;

	/**
	 * Used as the request code when the sign-in screen is started for a result.
	 */
	public static final int SHORTLIST_RESULT_CODE = 100;

	/**
	 * Used as the request code when the order history or wallet screen is started.
	 */
	public static final int FILTER_RESULT_CODE = 101;
	/**
	 * Set in onDestroy. onResponse, onErrorResponse and the focus drop-down runnable check it, so
	 * callbacks arriving after destruction don't touch the dead screen.
	 */
	protected boolean mDestroyed;
	/**
	 * Raised by applicationWillEnterForeground during onStart and cleared by the next onResume, so
	 * one launch event is sent per entry into the foreground.
	 */
	private static boolean shouldFireLaunchEvent = false;
	public static Tracker mTracker;

	/**
	 * Drawer rows last built by createCurrentDrawer or read back from the adapter; the navigation
	 * methods pass it to setDrawerAdapter.
	 */
	public ArrayList<NavigationMenuItem> mSliderMenuList = new ArrayList<NavigationMenuItem>();
	public ProgressDialog mProgressDialog;
	public JabongImageCache mImageCache;

	/**
	 * These three labels are static so the drawer path chosen on one screen carries into the next.
	 * mSelectedValue is the chosen third-level label, and mFirstLevelValue and mSecondLevelValue
	 * are the expanded first- and second-level labels. createCurrentDrawer rebuilds the drawer
	 * from them.
	 */
	public static String mSelectedValue = "";
	public static String mFirstLevelValue;
	public static String mSecondLevelValue;

	private MenuItem mSearchMenuItem;
	public RefreshActionItem mOfferMenuItem;
	public RefreshActionItem mCartListMenuItem;
	public RefreshActionItem mShortListMenuItem;

	/**
	 * Set by setDrawerItemClickListener. When true, third-level clicks don't push the selection
	 * into the adapter, and the Home and move_to_home_screen links do nothing.
	 */
	public boolean mIsFromBrilemexMainActivity;

	public JabongSearchView mSearchView;
	public Menu mMenu;

	private SharedPreferences mPrefs;

	public DrawerLayout mDrawerLayout;
	public ListView mDrawerList;

	public boolean isSearching;
	private MoEAnalyticsHelper mHelper;

	private BroadcastReceiver mReceiver;

	/**
	 * Starts true, so the very first onStart counts as entering the foreground.
	 * applicationdidenterbackground sets it again and applicationWillEnterForeground clears it.
	 */
	public static boolean isAppWentToBg = true;
	/**
	 * Static so that one activity's onStart and window focus changes are seen by another
	 * activity's onStop. It decides whether stopping a screen means the whole app left the
	 * foreground.
	 */
	public static boolean isWindowFocused = false;
	private boolean windowFocused = false;
	/**
	 * Set when a screen other than BrilemexMainActivity handles back; onWindowFocusChanged
	 * consumes it on the next focus loss.
	 */
	public static boolean isBackPressed = false;
	private boolean backPressed = false;

	/**
	 * Labels of the drawer path last opened at the first, second and final level; they are sent
	 * together with the Clicked_on_Section event.
	 */
	public String moeSection = "",moeSubSection = "",moeSectionCategory = "";
	/**
	 * Label of the last first-level item expanded in the drawer. addSurroundDrawerMenu uses it to
	 * find where the expanded block goes among the other top-level items.
	 */
	public String clickedLabel = "";


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// For a logged-in user, the current time is stored as the stop-event time each time a
		// screen is created.
		if (Utils.isLoggedIn(this))
		{
			Brilemex.CURRENT_TIME_ON_STOP_EVENT = System.currentTimeMillis();
		}
		// Subclass state is restored before super.onCreate runs, so subclass fields are already
		// filled when the framework restores views and fragments.
		if (savedInstanceState != null) {
			restoreParcelableData(savedInstanceState);

			// The map entry is removed whether or not an object was found, so a later recreation
			// can't pick up a stale object left from an earlier save.
			Object nonParcelableInstances = mRetainedObjects.get(this.getClass().getName());
			if (nonParcelableInstances != null) {
				restoreNonParcelableData(nonParcelableInstances);
			}
			mRetainedObjects.remove(this.getClass().getName());
		}
		// Tablets may rotate freely; phones are locked to portrait.
		if (Brilemex.isTablet) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onCreate(savedInstanceState);
		mHelper = MoEAnalyticsHelper.INSTANCE;

		// In debug builds, StrictMode logs disk reads, disk writes and network calls made on the
		// main thread.
		if (Utils.isDebugMode()) {
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork()
					.penaltyLog().build());
		}

		mImageCache = JabongImageCache.getImageCache();

		FacebookSdk.sdkInitialize(getApplicationContext());

	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		// There are three paths. A fresh start requests data with event type -1. A restore whose
		// data survived repopulates the views. A restore without data hands this activity to
		// queued requests and, when none were pending, asks for the data again.
		if (savedInstanceState != null) {
			if (isDataExists()) {
				populateViews();
			} else

			{
				// This will fetch the pending requests if any added to the
				// queue.
				final boolean isRequestPendingInQueue = VolleyHelper.getInstance(this).updateListeners(this);

				// When nothing is pending, requestData starts over and the method returns before
				// the updateListeners call below.
				if (!isRequestPendingInQueue) {
					requestData(-1, null);
					return;
				}
			}
			// Reached after populateViews or when requests were pending. updateListeners receives
			// this new instance so that queued requests can be tied to it.
			VolleyHelper.getInstance(this).updateListeners(this);
		} else

		{
			// A fresh start always asks for data; requestData sees event type -1 and null params
			// on every initial load.
			requestData(-1, null);
		}

	}

	/**
	 * Override it to save the previous data, as it is easier to get the data
	 * from the instance from where you have called the <code>Activity</code>
	 * rather than saving it and retrieving back.
	 * 
	 * @param data
	 *            <code>Object</code>
	 */
	protected void restoreNonParcelableData(Object data) {
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

		// Parcelable state goes into the Bundle. The non-parcelable object goes into the static
		// map under the class name, even when it is null, replacing any older entry; onCreate
		// later treats a null entry as nothing to restore.
		saveParcelableInstances(outState);
		mRetainedObjects.put(this.getClass().getName(), getNonParcelableInstances());
		super.onSaveInstanceState(outState);
	}

	/**
	 * Override this method to save the parcelable instances which you want to
	 * retain.
	 * 
	 * @param outState
	 *            <code>Bundle</code>
	 */
	protected void saveParcelableInstances(Bundle outState) {
	}

	/**
	 * Override this method to save and retrive the non parcelable instances
	 * which you want to retain.
	 * 
	 * @return <code>Object</code>
	 */
	protected Object getNonParcelableInstances() {
		return null;
	}

	/**
	 * Override this method to restore values from the <code>Bundle</code>.
	 * 
	 * @param savedInstanceState
	 *            <code>Bundle</code>
	 */
	protected void restoreParcelableData(Bundle savedInstanceState) {
	}

	/**
	 * Override this method to populate the views from the restored data.
	 */

	protected void populateViews() {
	}

	/**
	 * Override this method to tell whether the data is still available after
	 * restoring the instance.
	 */
	protected boolean isDataExists() {
		return false;
	}

	/**
	 * Override this method to request the data of the screen.
	 */
	protected void requestData(int eventType, Object params) {
	}

	public void buildDrawer() {
	}

	public void showProgressDialog(String message) {

		/**
		 * Need to check whether the internet is available or not. If not then
		 * progress dialog should not be displayed.
		 */
		if (Utils.isInternetAvailable(this)) {
			// The dialog is built once per activity and reused; later calls only swap the message
			// and show it if hidden.
			if (mProgressDialog == null) {
				mProgressDialog = new ProgressDialog(BaseActivity.this);
				mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				// Not cancelable, so back doesn't dismiss it. The key listener also swallows the
				// camera and search keys while the dialog shows and lets other keys through.
				mProgressDialog.setCancelable(false);

				mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_CAMERA || keyCode == KeyEvent.KEYCODE_SEARCH) {
							return true;
						} else {
							return false;
						}
					}
				});
			}
			mProgressDialog.setMessage(message);
			if (!mProgressDialog.isShowing()) {
				mProgressDialog.show();
			}
		}
	}

	public void removeProgressDialog() {
		// Does nothing before any dialog exists, while the dialog is hidden, or while the activity
		// is finishing.
		if (mProgressDialog != null && mProgressDialog.isShowing() && !isFinishing()) {
			mProgressDialog.dismiss();
		}
	}

	/**
	 * Looks up a cached JSON response for the event type. Nine event types map to preference keys,
	 * and any other type returns an empty string at once; for example, event type 19 reads
	 * RESPONSE_HOME_SEGMENT_API. fetchData treats an empty result as no cache and goes to the
	 * network.
	 */
	public String getJSONForRequest(int eventType) {

		String key = "";
		switch (eventType) {
			case 1:
			{
				key = Constants.RESPONSE_ALL_API_URLS;
				break;
			}
			case 9:
			{
				key = Constants.RESPONSE_MESSAGE_API;
				break;
			}
			case 33:
			{
				key = Constants.RESPONSE_INIT_API;
				break;
			}
			case 19:
			{
				key = Constants.RESPONSE_HOME_SEGMENT_API;
				break;
			}

			case 2:
			{
				key = Constants.RESPONSE_BANNER_API;
				break;
			}
			case 16:
			{
				key = Constants.RESPONSE_FACET_PRIORITY_API;
				break;
			}
			case 20:
			{
				key = Constants.RESPONSE_BRANDS_API;
				break;
			}
			case 74:
			{
				key = Constants.RESPONSE_CATEGORY_API;
				break;
			}
			case 3:
			{
				key = Constants.RESPONSE_MAIN_MENU;
				break;
			}
			default:
			{
				return "";
			}

		}

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

		// A missing key also yields an empty string.
		if (prefs.contains(key)) {
			return prefs.getString(key, "");
		} else {
			return "";
		}

	}

	/**
	 * Sends rawPostData as the body with the given HTTP method, without form parameters.
	 */
	public void postData(String urlString, int eventType, String rawPostData, int requestMethod, IParser parser) {
		postData(urlString, eventType, null, rawPostData, requestMethod, parser);
	}

	/**
	 * Sends form parameters, always as a POST.
	 */
	public void postData(String urlString, int eventType, HashMap<String, String> postDataParams, IParser parser) {
		postData(urlString, eventType, postDataParams, null, Request.Method.POST, parser);
	}

	/**
	 * Shared by both overloads. Form parameters take precedence and force POST; otherwise the raw
	 * body goes out with requestMethod. A missing parser becomes a BaseParser. Any exception while
	 * building or queuing is printed and swallowed, so the screen then gets neither onResponse nor
	 * onErrorResponse for that call.
	 */
	private void postData(String urlString, int eventType, HashMap<String, String> postDataParams, String rawPostData, int requestMethod, IParser parser) {
		/*
		 * For passing session information in parameter
		 */
		String url = addSessionId(urlString, eventType);

		try {
			VolleyGenericRequest request;

			if (postDataParams != null) {
				request = new VolleyGenericRequest(Request.Method.POST, url, postDataParams, this, this, this);
			} else {
				request = new VolleyGenericRequest(requestMethod, url, rawPostData, this, this, this);
			}
			request.setEventType(eventType);
			if (parser == null) {
				parser = new BaseParser();
			}
			request.setParser(parser);
			Log.d(" request:",""+request.getRequestData());
			VolleyHelper.getInstance(BaseActivity.this).addRequestInQueue(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends the session id as a session[id] query parameter, unless the event type is 4 or 28 or
	 * there is no session id. With session id abc, /cart becomes /cart?session[id]=abc, and
	 * /cart?p=1 becomes /cart?p=1&session[id]=abc.
	 */
	private String addSessionId(String urlString, int eventType) {
		String url = urlString;
		String sessionId = getSessionId();
		if((eventType != 4) && (eventType != 28))
		{
			if (!StringUtils.isNullOrEmpty(sessionId)) {
				String partToBeAppended = urlString.contains("?") ? "&session[id]=" : "?session[id]=";
				url = url + partToBeAppended + sessionId;
			}
		}

		return url;
	}

	/**
	 * @param urlString
	 *            <code>url</code>
	 * @param eventType
	 *            <code>Event Type</code>
	 * @param parser
	 *            <code>IParser</code>
	 * @return <code> Return true if the network is unavailable
	 *         </code>
	 */
	public boolean fetchData(String urlString, int eventType, IParser parser) {
		return fetchData(urlString, eventType, parser, null);
	}

	/**
	 * 
	 * @param urlString
	 *            <code>url</code>
	 * @param eventType
	 *            <code>Event Type</code>
	 * @param parser
	 *            <code>IParser</code>
	 * @param params
	 *            <code>Custom Params, if same to set in request object</code>
	 * 
	 * @return <code> Return true if the network is unavailable</code>
	 */
	public boolean fetchData(final String urlString, final int eventType, final IParser parser, final Object params) {

		// Returns true only when the device is offline; in that case the progress dialog is
		// removed and a toast is shown. Online, a cached JSON string for the event type is parsed
		// and delivered without any request. Otherwise a request carrying params as its request
		// data is queued with the session id added. Online results come through onResponse or
		// onErrorResponse, not through the return value.
		Log.d("request", "" + urlString);

		/**
		 * Check internet connection, if not then show error message. If a
		 * cached response is available it is parsed instead of hitting the
		 * server.
		 */
		boolean requestFromNetwork = false;

		/**
		 * Need to check whether the internet is available or not. If it is not
		 * show the network default error message
		 */
		if (Utils.isInternetAvailable(this)) {
			requestFromNetwork = false;
			IParser mParser = parser;

			if (mParser == null) {
				mParser = new BaseParser();
			}

			// Event types that getJSONForRequest doesn't know always go to the network, since it
			// returns an empty string for them.
			final String tempResponse = getJSONForRequest(eventType);
			if (StringUtils.isNullOrEmpty(tempResponse)) {

				/*
				 * For passing session information in parameter (Check session
				 * is available or not)
				 */

				String url = addSessionId(urlString, eventType);
				VolleyGenericRequest request = new VolleyGenericRequest(url, this, this, this);
				request.setRequestData(params);
				request.setEventType(eventType);
				request.setParser(mParser);
				VolleyHelper.getInstance(this).addRequestInQueue(request);
			} else {
				requestFromNetwork = false;
				final IParser finalParser = mParser;
				// The cached reply is parsed and passed to onResponse on the UI thread. When
				// fetchData is itself called on the UI thread, runOnUiThread runs the block at
				// once, so onResponse finishes before fetchData returns.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Object object = finalParser.parseData(eventType, tempResponse);
						onResponse(object);
					}
				});
			}

		} else {
			removeProgressDialog();
			showCommonError("Please Check your network connection");
			requestFromNetwork = true;
		}

		return requestFromNetwork;
	}

	/**
	 * Compares the given cache header value with the stored one, ignoring case; on a match nothing
	 * changes. On a difference, the cache is flagged dirty and the cached brands response is
	 * dropped, so the next fetch with event type 20 goes to the network.
	 */
	public void checkIfInitApiDataHasExpired(String cacheHeaderValue) {

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

		String currentCacheHeaderValue = prefs.getString("cache-control-app", "");

		if (currentCacheHeaderValue.equalsIgnoreCase(cacheHeaderValue)) {
			return;
		}

		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("is_cache_dirty", true);
		editor.remove(Constants.RESPONSE_BRANDS_API);
		editor.commit();

		StaticDataDao.getInstance(this);

	}

	/**
	 * Entry point for parsed replies, both from the queue and from cached JSON. While the screen
	 * is finishing or destroyed, only event types 13, 30 and 58 are still processed. A reply
	 * without a model dismisses the progress dialog and shows the common error, and only event
	 * types 59, 60, 13, 30 and 58 then reach updateUi. A reply with a model always reaches
	 * updateUi.
	 */
	@Override
	public void onResponse(Object data) {

		// Callers and parsers must deliver a ServiceResponse, or this cast throws a
		// ClassCastException.
		ServiceResponse serviceResponse = (ServiceResponse) data;
		if (isFinishing() || mDestroyed) {

			if (serviceResponse.getEventType() != 13
					&& serviceResponse.getEventType() != 30
					&& serviceResponse.getEventType() != 58) {
				return;
			}
		}

		Log.d("response::", serviceResponse.getEventType() + " resp: " + serviceResponse.getJsonResponse());
		if (serviceResponse.getJabongBaseModel() == null) {
			removeProgressDialog();
			showCommonError(getResources().getString(R.string.common_error_msg));

			if (serviceResponse.getEventType() == 59
					|| serviceResponse.getEventType() == 60
					|| serviceResponse.getEventType() == 13
					|| serviceResponse.getEventType() == 30
					|| serviceResponse.getEventType() == 58) {
				updateUi(serviceResponse);
			}
		} else {
			String resp=serviceResponse.getJsonString();

			// Raw replies containing certain words are also saved in one of two private preference
			// files before updateUi runs. The first test needs key, furl, surl and success; the
			// second needs key, notifyurl and success. A reply containing all of these words
			// matches the first test only, and since matching is by substring, the words may
			// appear anywhere in the text.
			if(resp.contains("key")&& resp.contains("furl")&&resp.contains("surl")&&resp.contains("success")){
				SharedPreferences mSharedPref = getSharedPreferences("Freechargehashvalue", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = mSharedPref.edit();
				editor.putString("freechargeHash",resp);
				editor.commit();
			}
			else if(resp.contains("key")&& resp.contains("notifyurl")&&resp.contains("success")){
				SharedPreferences mSharedPref = getSharedPreferences("Olahashvalue", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = mSharedPref.edit();
				editor.putString("Olahashvalue",resp);
				editor.commit();
			}

			updateUi(serviceResponse);
		}
	}

	/**
	 * @param response
	 *            <code>ServiceResponse</code>
	 */
	private String getErrorMessage(ServiceResponse response) {

		// Joins every error message with no separator, so a list of a and b yields ab; a null or
		// empty list yields an empty string.
		String message = "";
		if (response.getErrorMessages() != null && response.getErrorMessages().size() > 0) {

			for (int i = 0; i < response.getErrorMessages().size(); i++) {

				if (message == null) {
					message = response.getErrorMessages().get(i);
				} else {
					message = message + response.getErrorMessages().get(i);
				}
			}
		}
		return message;
	}

	/**
	 * Ignored once the screen is finishing or destroyed. Errors delivered here must be
	 * JVolleyError instances, since the event type is read from that subclass.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		if (isFinishing() || mDestroyed) {
			return;
		}

		JVolleyError jVolleyError = (JVolleyError) error;

		// The synthetic reply carries only the event type, error code 1 and a fixed error text;
		// updateUi implementations can read these fields to tell the failure apart.
		ServiceResponse serviceResponse = new ServiceResponse();
		serviceResponse.setEventType(jVolleyError.getEventType());
		serviceResponse.setErrorCode(1);
		serviceResponse.setErrorText("Volley Error");
		// Event types 21 and 8 always go to updateUi. For the others the progress dialog is
		// dismissed, and only 59, 60, 36 and 71 (a further page of orders, whose screen must know
		// to ask again) reach updateUi; 110 never does.
		if (serviceResponse.getJabongBaseModel() == null && jVolleyError.getEventType() != 21
				&& jVolleyError.getEventType() != 8) {
			removeProgressDialog();

			if (jVolleyError.getEventType() != 110) {
				if (serviceResponse.getEventType() == 59
						|| serviceResponse.getEventType() == 60
						|| serviceResponse.getEventType() == 36
						|| serviceResponse.getEventType() == 71) {

					updateUi(serviceResponse);
				}
			}

		} else {
			updateUi(serviceResponse);
		}
	}

	/**
	 * @param errorMessage
	 *            <code>String</code>
	 */
	public void showCommonError(String errorMessage) {
		// A null or empty message falls back to the common error string, shown as a long toast.
		if (TextUtils.isEmpty(errorMessage)) {
			errorMessage = getResources().getString(R.string.common_error_msg);
		}
		Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();

	}

	/**
	 * Show the Web/Web Service related error to the user
	 * 
	 * @param errorMessage
	 *            The message to be shown
	 */
	public void showWebErrorDialog(String errorMessage) {
		// Shows a toast rather than a dialog, then dismisses the progress dialog.
		showCommonError(errorMessage);
		removeProgressDialog();
	}

	/**
	 * Width in pixels of the default display.
	 */
	public int getScreenWidth() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;

	}

	@Override
	public boolean onSearchRequested() {
		return super.onSearchRequested();
	}

	/**
	 * Finds the search item by id, or adds one with the SEARCH id and the search icon, then
	 * attaches a new JabongSearchView as its action view. The view reports expand and collapse to
	 * this activity, takes searchable info for this component from SearchManager, and uses the
	 * query and suggestion listeners passed in. The hint switches to the brands hint only for a
	 * class whose simple name is BrandsListActivity.
	 */
	public void buildSearchView(int itemId, Menu menu, final SearchView.OnQueryTextListener queryTextListener, final SearchView.OnSuggestionListener suggestionListener,
			MenuItemCompat.OnActionExpandListener actionExpandListener, boolean isFromBarcode) {
			/*
			 * Below condition will work when we create a search view
			 * dynamically otherwise no need to create a new item
			 */
		mSearchMenuItem = menu.findItem(itemId);
		if (null == mSearchMenuItem) {
			mSearchMenuItem = menu.add(0, SEARCH, 0, "").setIcon(R.drawable.menu_search);
		}
		// Always shown and collapsible, so expanding the item swaps the icon for the search view
		// and the collapse and expand listeners get their events.
		MenuItemCompat.setShowAsAction(mSearchMenuItem, MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		// Built with the action bar's themed context so it matches the bar's styling.
		mSearchView = new JabongSearchView(getSupportActionBar().getThemedContext());
		mSearchView.setOnSearchViewCollapsedEventListener(this);
		mSearchView.setOnSearchViewExpandedEventListener(this);
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		mSearchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

		mSearchView.setQueryHint(getString(R.string.search_view_hint_text));
		if (getClass().getSimpleName().equalsIgnoreCase("BrandsListActivity")) {
			mSearchView.setQueryHint(getString(R.string.search_view_hint_text_brands));
		}
		// Starts collapsed to its icon.
		mSearchView.setIconified(true);
		mSearchView.setOnQueryTextListener(queryTextListener);
		if (Brilemex.mTypeface != null) {
			Brilemex.mTypeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto_Regular.ttf");
		}
		MenuItemCompat.setActionView(mSearchMenuItem, mSearchView);
		getSupportActionBar().setIcon(R.drawable.ic_menu_logo);

		mSearchView.setOnSuggestionListener(suggestionListener);

	}

	public void restoreAdapter() {

	}

	public void setActionBarTitle(String title) {
		if (title == null) {
			getSupportActionBar().setTitle(null);
		} else {
			getSupportActionBar().setTitle(title);
		}
	}

	public void setActionBarSubTitle(String subTitle) {
		if (subTitle == null) {
			getSupportActionBar().setSubtitle(null);
		} else {
			getSupportActionBar().setSubtitle(subTitle);
		}
	}

	/**
	 * Shows every menu item again and lets the subclass restore its list through restoreAdapter.
	 * Both need mMenu, which subclasses must assign; otherwise nothing happens.
	 */
	@Override
	public void onSearchViewCollapsed() {
		if (mMenu != null) {
			final int itemsCount = mMenu.size();
			for (int i = 0; i < itemsCount; i++) {
				mMenu.getItem(i).setVisible(true);
			}
			restoreAdapter();
		}
	}

	/**
	 * Hides every item in mMenu so the expanded search view has the bar to itself; does nothing
	 * when mMenu is unset.
	 */
	@Override
	public void onSearchViewExpanded() {
		if (mMenu != null) {
			getSupportActionBar().setIcon(R.drawable.ic_menu_logo);
			final int itemsCount = mMenu.size();
			for (int i = 0; i < itemsCount; i++) {
				mMenu.getItem(i).setVisible(false);
			}
		}
	}

	/**
	 * The view must be an AutoCompleteTextView, or the cast throws. When it gains focus while
	 * empty, showing its drop-down is posted to run after the focus change completes. That step is
	 * skipped if the screen is finishing or destroyed by then, and any exception from it is
	 * swallowed.
	 */
	@Override
	public void onFocusChange(final View view, boolean hasFocus) {

		if (hasFocus) {
			AutoCompleteTextView searchTextView = (AutoCompleteTextView) view;
			if (searchTextView.getText().length() == 0) {
				searchTextView.setText("");
				searchTextView.post(new Runnable() {

					@Override
					public void run() {
						try {
							if (!isFinishing() && !mDestroyed) {
								((AutoCompleteTextView) view).showDropDown();
							}
						} catch (Exception e) {
						}
					}
				});
			}
		}
	}

	public void showMessageDialog(String message) {
		showCommonError(message);
	}

	/**
	 * Returns the stored cart count only when the given session id matches the current one,
	 * ignoring case. With no current session, or a different one, it returns 0.
	 */
	public int getCartCount(String sessionId) {
		mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		if (getSessionId() == null) {
			return 0;
		}
		if (getSessionId().equalsIgnoreCase(sessionId)) {
			return mPrefs.getInt(Constants.CART_COUNT, 0);
		}
		return 0;
	}

	/**
	 * Runs before super.onResume. On return from background, a logged-in user's stop-event time is
	 * saved. The launch event flagged in onStart is sent once, with duration 1, and the flag is
	 * cleared.
	 */
	@Override
	protected void onResume() {
		if (Brilemex.isAppComingFromBackgroundToForground() && Utils.isLoggedIn(this)) {
			Utils.setCurrentTimeOnStopEvent(this, Brilemex.CURRENT_TIME_ON_STOP_EVENT);
		}
		if (shouldFireLaunchEvent) {
			shouldFireLaunchEvent = false;
			HashMap<String, String> launchParams = new HashMap<String, String>();
			launchParams.put("duration", "1");
			PV_Adjust.sendAdjustEventWithTokenAndParameters("ADJUST_LAUNCH_EVENT_TOKEN", launchParams, this);
		}
		super.onResume();
	}

	/**
	 * Same stop-event bookkeeping as onResume, done when a stopped screen restarts.
	 */
	@Override
	protected void onRestart() {
		if (Brilemex.isAppComingFromBackgroundToForground() && Utils.isLoggedIn(this)) {
			Utils.setCurrentTimeOnStopEvent(this, Brilemex.CURRENT_TIME_ON_STOP_EVENT);
		}
		super.onRestart();
	}

	/**
	 * A positive in-memory cart count shows on the cart badge; zero or less hides the badge and
	 * also resets the stored count to 0. The shortlist badge is refreshed every time. Neither
	 * badge changes when its menu item isn't set.
	 */
	public void updateBadges() {

		if (mCartListMenuItem != null && Brilemex.mCartCount > 0) {
			mCartListMenuItem.showBadge("" + Brilemex.mCartCount);
		} else {
			if (mCartListMenuItem != null) {
				mCartListMenuItem.hideBadge();
				PreferenceManager.getDefaultSharedPreferences(this).edit().putInt(Constants.CART_COUNT, 0).commit();
			}
		}
		updateShortListBadge(null, "FALSE");
	}

	/**
	 * Shows the shortlist size as a badge, hidden when the list is empty; the parameters aren't
	 * read.
	 */
	private void updateShortListBadge(String sku, String wishListBadgeStat) {

		int count = Brilemex.SHORT_LIST_TABLE.size();
		if (mShortListMenuItem != null && count > 0) {
			mShortListMenuItem.showBadge(count + "");
		} else {
			if (mShortListMenuItem != null) {
				mShortListMenuItem.hideBadge();

			}
		}
	}

	/*
	 * Navigating to External browser
	 * 
	 * @param url Url
	 */
	public void navigateToOpenBrowser(String url) {

		// Always shows a chooser titled Choose browser, even when only one app can open the link.
		startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), "Choose browser"));

	}

	/**
	 * Clean up all the saved information from shared preference
	 */
	public void logout() {

		// Signs the user out locally. It ends the social sign-in, empties the shortlist, sends
		// logout analytics, clears the stored profile and tokens, and zeros the cart count in
		// preferences and memory. It then refreshes badges, clears the session id, rebuilds the
		// drawer, logs the user out of MoEHelper and sets its Logged In attribute to false.
		if (LoginManager.getInstance() != null) {
			LoginManager.getInstance().logOut();
		}
		if (LoginManager.getInstance() != null) {
			LoginManager.getInstance().logOut();
		}
		Brilemex.SHORT_LIST_TABLE.clear();

		BrilemexMainActivity.isAppAvailableinBackground=false;

		PV_Adjust.sendAdjustEventWithToken("ADJUST_LOGOUT_EVENT_TOKEN",this);
		// getUserID is read before user_id_key is blanked below, so the event carries the id of
		// the user who is leaving.
		Analytics.trackGAEvent(getIntent().getExtras(),"Account", "Logout", BaseActivity.this.getUserID(), null);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BaseActivity.this);
		System.out.println("====User Logged Out=====");
		showMessageDialog("Logged Out Successfully");

		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("is_logged_in", false);
		editor.putString("user_name_key", this.getString(R.string.guest_user_name));
		editor.putString("user_lastname_key", "");
		editor.putString("user_email_id_key", "");
		editor.putString("user_phone_no_key", "");
		editor.putString("user_id_key", "");
		editor.putString("user_gender", "");
		editor.remove("order_count");
		editor.putString("api_token_key", "");
		editor.putString("sales_order_id", "");

		editor.putString("auto_login_token", "");
		editor.putString("previously_selected_bank_id", "");
		editor.putString("previously_selected_jabong_token", "");

		// Reset the saved cart count value when user Logs out.
		editor.putInt(Constants.CART_COUNT, 0);
		// The in-memory count must be zero before updateBadges runs, since the badge reads
		// Brilemex.mCartCount rather than the preference.
		Brilemex.mCartCount = 0;

		editor.commit();
		updateBadges();

		updateSessionId("");
		updateDrawerMenu();
		Analytics.pushGTMData("logout","logoutLocation", "Side menu");
		MoEHelper.getInstance(BaseActivity.this).logoutUser();
		MoEHelper.getInstance(BaseActivity.this).setUserAttribute("Logged In", false);
	}

	/**
	 * Returns an empty string when no user id is stored; getUserGender below does the same for
	 * gender.
	 */
	public String getUserID() {

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BaseActivity.this);
		return prefs.getString("user_id_key", "");
	}

	public String getUserGender() {

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BaseActivity.this);
		return prefs.getString("user_gender", "");
	}

	/**
	 * Handles a login reply, whose response object must be a LoginResponse. On any status other
	 * than success, the reply's message is shown and nothing is stored. On success it records the
	 * login state and the user's name and id, and sends analytics to several trackers. It then
	 * leaves the screen in whatever way the launching intent's screen_mode asks.
	 */
	public void login(ServiceResponse response) {
		LoginResponse baseModel = (LoginResponse)response.getResponseObject();
		if (baseModel.getStatus().equals("success")) {

			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BaseActivity.this);

			SharedPreferences.Editor editor = prefs.edit();

			// A guest reply stores the user as not logged in; every other request type counts as
			// logged in.
			if(baseModel.getRequest().equalsIgnoreCase("guest")){
				editor.putBoolean("is_logged_in", false);
			}else{
			editor.putBoolean("is_logged_in", true);
		}

			// Tracker errors are caught and ignored so they never stop the login. Request types
			// map to action names ignoring case: facebook or FACEBOOK gives Facebook Signin, and
			// an unknown type gives Other.
			try
			{
				Tracker tracker = Brilemex.getTracker();
				tracker.set("&uid", baseModel.getMessage());
				String actionTypeStr="";
				if(baseModel.getRequest().equalsIgnoreCase("google")){
					actionTypeStr="Google Signin";
				}else if(baseModel.getRequest().equalsIgnoreCase("facebook")){
					actionTypeStr="Facebook Signin";
				}else if(baseModel.getRequest().equalsIgnoreCase("login")){
					actionTypeStr="Login";
				}else if(baseModel.getRequest().equalsIgnoreCase("register")){
					actionTypeStr="SignUp";
				}else if(baseModel.getRequest().equalsIgnoreCase("Guest")){
					actionTypeStr="Guest Checkout";
				}else {
					actionTypeStr="Other";
				}

				tracker.send(new HitBuilders.EventBuilder()
						.setAction(actionTypeStr)
						.build());
			}
			catch (Exception e)
			{
			}

			editor.putString("user_name_key", baseModel.getName());
			// The reply's message field is used as the user id here and in the trackers below.
			editor.putString("user_id_key", baseModel.getMessage());
			editor.putString("false", baseModel.getisWalletEnabled());
			editor.putString("0", baseModel.getwalletBalance());
			Analytics.trackGAEvent(getIntent().getExtras(),"Account", "LoginSuccess", baseModel.getMessage(), null);

			editor.commit();

			MoEAnalyticsHelper.INSTANCE.setUniqueId(getApplicationContext(), baseModel.getMessage());
			MoEAnalyticsHelper.INSTANCE.setUserName(getApplicationContext(), baseModel.getName());
			// The email is whatever was stored earlier, since this method doesn't write
			// user_email_id_key.
			MoEAnalyticsHelper.INSTANCE.setEmailId(getApplicationContext(), prefs.getString("user_email_id_key", ""));

			// The profession is known only from the sign-up form, and the gender only when the
			// sign-up or a social sign-in stored it.
			RadioGroup professionGroup = findViewById(R.id.radio_profession);
			if(professionGroup != null && professionGroup.getCheckedRadioButtonId() != -1)
			{
				MoEHelper.getInstance(BaseActivity.this).setUserAttribute("PROFESSION", ((RadioButton) findViewById(professionGroup.getCheckedRadioButtonId())).getText().toString());
			}
			String gender = getUserGender();
			if(!TextUtils.isEmpty(gender))
			{
				MoEHelper.getInstance(BaseActivity.this).setUserAttribute("Gender", gender);
			}
			MoEHelper.getInstance(BaseActivity.this).setUserAttribute("Logged In", true);
			AttributeBuilder attributeBuilderForEvnolia = new AttributeBuilder.Builder()
					.addAttribute("Name", baseModel.getName())
					.addAttribute("User ID", baseModel.getMessage())
					.addAttribute("EmailID", prefs.getString("user_email_id_key", ""))
					.addAttribute("Phone No", prefs.getString("user_phone_no_key", ""))
					.addAttribute("Method", baseModel.getRequest())

					.build();
			EvnoliaHelper.getInstance(BaseActivity.this).logEvent("Login", attributeBuilderForEvnolia);
			if(baseModel.getRequest().equals("login")){
				PV_Adjust.sendAdjustEventWithToken("ADJUST_LOGIN_EVENT_TOKEN",this);
			}else if(baseModel.getRequest().equals("facebook")){
				PV_Adjust.sendAdjustEventWithToken("ADJUST_FACEBOOK_LOGIN_EVENT_TOKEN",this);
			}
			// The name is split on single spaces; for a three-word name, the first word becomes
			// the first name and the last word the last name. For a one-word name, the LOGIN
			// event's Last Name is empty while setLastName receives that same word.
			String userName[] = baseModel.getName().split("\\ ");


			Properties properties=new Properties();
			properties.addAttribute("Name", baseModel.getName())
					.addAttribute("First Name",userName[0])
					.addAttribute("Last Name", (userName.length>1)?userName[userName.length-1]:"")
					.addAttribute("Email",prefs.getString("user_email_id_key", ""))
					.addAttribute("Gender", prefs.getString("user_gender", ""));
			MoEAnalyticsHelper.INSTANCE.trackEvent(getApplicationContext(), "LOGIN", properties);
			MoEAnalyticsHelper.INSTANCE.setFirstName(getApplicationContext(), userName[0]);
			MoEAnalyticsHelper.INSTANCE.setLastName(getApplicationContext(), userName[userName.length-1]);
			showMessageDialog("User Logged in Successfully.");


			// Event type 55 is reported as a Facebook login, 79 as Google, and any other as email.
			if(response.getEventType() == 55)
			{

				Analytics.pushGTMData("login","loginMethod", "Facebook");
			}
			else if(response.getEventType() == 79)
			{

				Analytics.pushGTMData("login","loginMethod", "Google");
			}
			else
			{
				Analytics.pushGTMData("login","loginMethod", "Email Auth");
			}
			Analytics.pushGTMData("login","loginLocation", "Side menu");
			Analytics.pushGTMData("login","customerId", baseModel.getMessage());


			// The launching intent must carry extras, since getExtras is dereferenced. A link
			// extra is opened through showLink before the screen mode decides how this screen
			// closes.
			if (getIntent().getExtras().getString("link") != null) {
				showLink(getIntent().getExtras().getString("link"));
			}
			// Auto-login failure returns RESULT_OK to the caller. Failure at checkout opens the
			// cart list instead, and email login or the first sign-up screen just closes. Any
			// other mode casts this activity to LoginAndSignUpActivity to continue to checkout, so
			// login with such a mode may only run in that activity.
			if (getIntent().getIntExtra("screen_mode", 0) == Constants.EXTRA_SCREEN_MODE_AUTO_LOGIN_FAILED) {

				setResult(RESULT_OK);
				finish();
			}
			else if (getIntent().getIntExtra("screen_mode", 0) == Constants.EXTRA_SCREEN_MODE_AUTO_LOGIN_FAILED_AT_CHECKOUT) {
				Intent cartList = new Intent(this, CartListActivity.class);
				startActivity(cartList);
				finish();
			} else if (getIntent().getIntExtra("screen_mode", 0) == Constants.EXTRA_SCREEN_MODE_EMAIL_LOGIN) {
				finish();
			} else if (getIntent().getIntExtra("screen_mode", 0) == Constants.EXTRA_SCREEN_MODE_SIGN_UP_FIRST_SCREEN) {
				finish();
			} else {
				LoginAndSignUpActivity loginactivity = (LoginAndSignUpActivity) BaseActivity.this;
				loginactivity.navigateToCheckOutActivity();
				finish();
			}
		} else {
			showCommonError( baseModel.getMessage());
		}
	}

	/**
	 * Routes a site path to a screen by prefix and returns 0, or -1 when no prefix matches. For
	 * /catalog/shoes?dc=a|b, the filters become dc=a%7cb and the path becomes /catalog/shoes. For
	 * /app-page/sale?title=big_deals, the path becomes /app-page/sale and the title becomes big
	 * deals.
	 */
	protected int showLink(String link) {
		String filters = "";
		String title = "";

		if (link.startsWith("/c/")) {
			navigateToCategoryScreen("", link, false, false);

		} else if (link.startsWith("/catalog/")) {
			if (link.contains("?dc=")) {
				int dc = link.indexOf("dc=");
				filters = link.substring(dc);
				link = link.substring(0, dc - 1);
				filters = filters.replaceAll("\\|", "%7c");
			}
			navigateToCatalogScreen("", link, filters, false, false, true);

		} else if (link.startsWith("/app-page/")) {
			// /app-page/<page-key>?title=<words_separated_by_underscores>
			if (link.contains("?title=")) {
				List<String> landingPageKeyAndTitle = Arrays.asList(link.split("\\?title="));
				link = landingPageKeyAndTitle.get(0);
				if (landingPageKeyAndTitle.size() > 1) {
					title = landingPageKeyAndTitle.get(1);
				}
				if (title != null) {
					title = title.replaceAll("_", " ");
				}
			}
			navigateToLandingPageScreen(title, link, false, false, true);

		} else if (link.startsWith("/cart")) {

			Intent intent = new Intent(this, CartListActivity.class);
			startActivity(intent);

		} else if (link.startsWith("/offers")) {

			Intent intent = new Intent(this, OffersActivity.class);
			startActivity(intent);

		} else {
			return -1;
		}
		return 0;
	}

	/**
	 * These three accessors return null in this class; getDrawer's value is what
	 * navigateToOtherLinks puts into the cart screen intent.
	 */
	public Stack<Catalog> getCatalogDataStack() {
		return null;
	}

	public Stack<Category> getCategoryDataStack() {
		return null;
	}

	public Drawer getDrawer() {
		return null;
	}

	/**
	 * mDestroyed is raised after super.onDestroy so that late network and focus callbacks are
	 * dropped. The content view's drawables are then unbound through Utils.unbindDrawables, and a
	 * garbage collection is requested.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		mDestroyed = true;
		Utils.unbindDrawables(findViewById(android.R.id.content), true);
		System.gc();
	}

	@Override
	public void onEvent(int eventCode, Object object) {
		// Event raised when the user has to sign in
		if (eventCode == Constants.DIALOG_EVENT_AUTO_LOGIN_FAILED) {
			navigateToSignInActivityIfRequired();
		}
	}

	/**
	 * Foreground bookkeeping runs before super.onStart.
	 */
	@Override
	public void onStart() {
		applicationWillEnterForeground();
		super.onStart();
	}

	/**
	 * isWindowFocused is raised here so that the onStop of the screen being left, which comes
	 * after this screen's onStart, doesn't mark the app as backgrounded. Only when isAppWentToBg
	 * is set, on the first start or after a real trip to the background, does it record the launch
	 * time and run the launch-event and update checks.
	 */
	private void applicationWillEnterForeground() {
		isWindowFocused = true;
		if (isAppWentToBg) {
			isAppWentToBg = false;
			Brilemex.launchTime = System.currentTimeMillis();

			// SplashActivity neither raises the launch event nor shows the update prompt.
			// BrilemexMainActivity skips exactly one launch event if it already fired one during
			// its own creation, and clears that flag so the next foreground entry fires normally.
			if (!(this instanceof SplashActivity)) {
				if (!(this instanceof BrilemexMainActivity)) {
					shouldFireLaunchEvent = true;
				} else if (BrilemexMainActivity.isLaunchEventFiredInCreate) {
					BrilemexMainActivity.isLaunchEventFiredInCreate = false;
				} else {
					shouldFireLaunchEvent = true;
				}

				// If the installed version can't be read it stays 0, so any latest version whose
				// number is above 0 triggers the update prompt.
				int version = 0;

				try {
					version = Utils.getVersionNoFromString(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
				} catch (PackageManager.NameNotFoundException e) {
					/* Do Nothing */
				}

				// Both version strings are turned into numbers by Utils.getVersionNoFromString;
				// the prompt shows only when StaticDataDao's latest version is greater.
				if (Utils.getVersionNoFromString(StaticDataDao.getInstance(this).getLatestVersion()) > version) {
					showUpdateDialog();
				}
			}
		}
	}

	/**
	 * A non-cancelable prompt. Skip only closes it; Update closes it and opens the store listing
	 * through navigateToGooglePlayStore.
	 */
	private void showUpdateDialog() {
		final AlertDialog alertdialog = new AlertDialog.Builder(BaseActivity.this).create();
		alertdialog.setTitle("Update");
		alertdialog.setMessage("A new version of this app is available on Play Store." + "\nPlease click Update button to go to Play Store.");
		alertdialog.setCancelable(false);

		alertdialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Skip", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				dialog.dismiss();
			}
		});

		alertdialog.setButton(AlertDialog.BUTTON_POSITIVE, "Update", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				dialog.dismiss();
				navigateToGooglePlayStore();
			}
		});

		// Because the dialog is non-cancelable, back would otherwise be ignored. This listener
		// closes it when back is released and the key event wasn't canceled.
		alertdialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
					dialog.cancel();
					dialog.dismiss();
					return true;
				}
				return false;
			}
		});

		alertdialog.show();
	}

	/**
	 * The background check runs after super.onStop.
	 */
	@Override
	public void onStop() {
		super.onStop();
		applicationdidenterbackground();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * Marks the app as gone to background only when no screen's window holds focus. Moving from
	 * screen A to B, B's onStart sets isWindowFocused before A's onStop, so nothing is marked.
	 * Pressing Home typically makes A lose focus first, so A's onStop then sets isAppWentToBg.
	 */
	public void applicationdidenterbackground() {
		if (!isWindowFocused) {
			isAppWentToBg = true;
		}
	}

	protected void updateSessionId(String sessionId) {
		StaticDataDao.getInstance(this).updateSessionId(sessionId);
	}

	/**
	 * BrilemexMainActivity is left out, so leaving it by back is judged by the normal focus rule
	 * in onStop.
	 */
	@Override
	public void onBackPressed() {
		if (!(this instanceof BrilemexMainActivity))
			isBackPressed = true;
		super.onBackPressed();

	}

	/**
	 * Mirrors focus into the static flag. After a back press, the first focus loss clears
	 * isBackPressed and forces isWindowFocused back to true. As a result, the onStop of the screen
	 * being closed doesn't mark the app as backgrounded while the previous screen returns.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		isWindowFocused = hasFocus;
		Log.d("onWindowFocusChanged","onBackPressed "+isBackPressed+" isWindowFocused "+isWindowFocused+" "+BaseActivity.this.getLocalClassName());

		if (isBackPressed) {
			if(!hasFocus) {
				isBackPressed = false;
				isWindowFocused=true;
			}
		}
		super.onWindowFocusChanged(hasFocus);

	}

	/**
	 * Hides the soft keyboard when a touch that began with an EditText focused ends outside the
	 * currently focused view. The raw point is shifted into the view's parent coordinates. With
	 * the view at screen x 100, left 20 and right 220, a release at raw x 350 gives 350 + 20 - 100
	 * = 270, which is beyond 220, so the keyboard is hidden.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		View v = getCurrentFocus();
		// The event is dispatched first, so the returned value and any focus change come from the
		// normal handling.
		boolean ret = super.dispatchTouchEvent(event);

		if (v instanceof EditText) {
			View w = getCurrentFocus();
			if (w == null) {
				return ret;
			}

			int scrcoords[] = new int[2];
			w.getLocationOnScreen(scrcoords);
			float x = event.getRawX() + w.getLeft() - scrcoords[0];
			float y = event.getRawY() + w.getTop() - scrcoords[1];

			// Hide the keyboard when the touch ends outside the focused field
			if (event.getAction() == MotionEvent.ACTION_UP
					&& (x < w.getLeft() || x >= w.getRight() || y < w.getTop() || y > w.getBottom())) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);

			}
		}
		return ret;
	}

	/**
	 * Appends footer sections to the given list and returns that same list; each non-empty section
	 * (Account, Share & Feedback, Help) gets a header row first. In Account, the signin key
	 * becomes Logout or Sign In depending on login state, order_history and my_wallet appear only
	 * when logged in, and other keys are dropped. Share & Feedback items keep their name and key.
	 */
	public ArrayList<NavigationMenuItem> addNavigationFooter(ArrayList<NavigationMenuItem> resultArray) {
		NavigationMenuFooter navigationMenuFooter = getNavigationMenuFooter();

		if (navigationMenuFooter.getQuicklink() != null && navigationMenuFooter.getQuicklink().size() > 0) {
			NavigationMenuItem accountLinkOfDrawerMenuItem = new NavigationMenuItem();
			accountLinkOfDrawerMenuItem.setLabel("Account");
			accountLinkOfDrawerMenuItem.setHeader(true);
			resultArray.add(accountLinkOfDrawerMenuItem);
			for (NavigationMenuFooterItem footerItem : navigationMenuFooter.getQuicklink()) {
				NavigationMenuItem drawerMenuItem = new NavigationMenuItem();
				if (footerItem.getKey().trim().equalsIgnoreCase("signin")) {
					if (Utils.isLoggedIn(this)) {
						drawerMenuItem.setLabel("Logout");
					} else {
						drawerMenuItem.setLabel("Sign In");
					}
					drawerMenuItem.setAnchor(footerItem.getKey());
					resultArray.add(drawerMenuItem);
				} else if (Utils.isLoggedIn(this) && footerItem.getKey().trim().equalsIgnoreCase("order_history")) {
					drawerMenuItem.setLabel("Order History");
					drawerMenuItem.setAnchor(footerItem.getKey());
					resultArray.add(drawerMenuItem);
				} else if(Utils.isLoggedIn(this) && footerItem.getKey().trim().equalsIgnoreCase("my_wallet")){
					drawerMenuItem.setLabel("PV Credit's");
					drawerMenuItem.setAnchor(footerItem.getKey());
					resultArray.add(drawerMenuItem);
				}
			}
		}

		if (navigationMenuFooter.getShare_feedback() != null && navigationMenuFooter.getShare_feedback().size() > 0) {
			NavigationMenuItem sharelinkOfDrawerMenuItem = new NavigationMenuItem();
			sharelinkOfDrawerMenuItem.setLabel("Share & Feedback");
			sharelinkOfDrawerMenuItem.setHeader(true);
			resultArray.add(sharelinkOfDrawerMenuItem);
			for (NavigationMenuFooterItem footerItem : navigationMenuFooter.getShare_feedback()) {
				NavigationMenuItem drawerMenuItem = new NavigationMenuItem();
				drawerMenuItem.setLabel(footerItem.getName());
				drawerMenuItem.setAnchor(footerItem.getKey());
				resultArray.add(drawerMenuItem);
			}

		}

			if (navigationMenuFooter.getHelp() != null && navigationMenuFooter.getHelp().size() > 0) {
				NavigationMenuItem helplinkOfDrawerMenuItem = new NavigationMenuItem();
				helplinkOfDrawerMenuItem.setLabel("Help");
				helplinkOfDrawerMenuItem.setHeader(true);
				resultArray.add(helplinkOfDrawerMenuItem);
				for (NavigationMenuFooterItem footerItem : navigationMenuFooter.getHelp()) {
					NavigationMenuItem drawerMenuItem = new NavigationMenuItem();

					// Help items are matched by key FAQ, or by name mail or call. An item matching
					// none of these is still added, with no label or anchor set.
					if (footerItem.getKey().trim().equalsIgnoreCase("FAQ")) {
						drawerMenuItem.setLabel(footerItem.getName());
						drawerMenuItem.setAnchor(footerItem.getKey());
					} else if (footerItem.getName().trim().equalsIgnoreCase("mail")) {
						drawerMenuItem.setLabel("Customer Service");
						drawerMenuItem.setAnchor(footerItem.getKey());
					} else if (footerItem.getName().trim().equalsIgnoreCase("call")) {
						// For call items, label and anchor are swapped: the row shows the key
						// text, and its anchor is the name call. navigateToOtherLinks then dials
						// the label after removing dashes, so a key of 123-456 dials 123456.
						drawerMenuItem.setLabel(footerItem.getKey());
						drawerMenuItem.setAnchor(footerItem.getName());
					}
					resultArray.add(drawerMenuItem);
				}
			}  return resultArray;

	}

	/**
	 * mDrawerList must be set first; the flag also changes how later drawer clicks behave.
	 */
	public void setDrawerItemClickListener(boolean isFromCatalog) {
		mIsFromBrilemexMainActivity = isFromCatalog;
		mDrawerList.setOnItemClickListener(this);
	}

	/**
	 * Only rows tagged with a NavigationMenuItem react. A third-level click records its label as
	 * the static selection and, off the main screen, marks it in the adapter before
	 * onClickDrawerItem acts.
	 */
	@Override
	public void onItemClick(AdapterView<?> list, View view, int position, long id) {

		if (view.getTag() instanceof NavigationMenuItem) {
			NavigationMenuItem tag = (NavigationMenuItem) view.getTag();
			if (tag.getLevel() == 3) {
				mSelectedValue = tag.getLabel();
				if (!mIsFromBrilemexMainActivity) {
					// Setting the current selected category in the adapter
					((DrawerAdapter) mDrawerList.getAdapter()).setSelectedValue(mSelectedValue);
				}
			}
			onClickDrawerItem(tag, position);
		}

	}

	/**
	 * Decides a drawer click by the item's shape. An item whose first child is labelled
	 * DynamicFlag opens its own anchor directly. First- and second-level items with children
	 * toggle between expanded and collapsed, with a non-empty previous menu list counting as
	 * expanded. A first-level item without children navigates through navigateToOtherLinks. Any
	 * other item with an anchor is a leaf: it closes the drawer, records an analytics event and
	 * opens its category or catalog.
	 */
	private void onClickDrawerItem(NavigationMenuItem navigationMenuItem, int position) {

		if (navigationMenuItem.getElms() != null && navigationMenuItem.getElms().size() > 0 && navigationMenuItem.getElms().get(0).getLabel() != null
				&& navigationMenuItem.getElms().get(0).getLabel().equals("DynamicFlag")) {
			mDrawerLayout.closeDrawers();
			navigationMenuItem.getLabel();
			// The static drawer path is cleared, since a dynamic item stands on its own.
			mSelectedValue = "";
			mSecondLevelValue="";
			mFirstLevelValue="";
			if (navigationMenuItem.getAnchor().startsWith("/c/")) {
				navigateToCategoryScreen("", navigationMenuItem.getAnchor(), true, false);
			} else if (navigationMenuItem.getAnchor().startsWith("/catalog/")) {
				navigateToCatalogScreen("", navigationMenuItem.getAnchor(), null, true, false, true);
			}

		} else if (navigationMenuItem.getLevel() == 1) {
			if (navigationMenuItem.getElms() != null && navigationMenuItem.getElms().size() > 0) {
				moeSection = navigationMenuItem.getLabel();
				ArrayList<NavigationMenuItem> resultList = new ArrayList<NavigationMenuItem>();
				// Collapsing returns to the full top-level list and clears the selected flags on
				// this item and its selected children.
				if (navigationMenuItem.getPriviousMenuList().size() > 0) {
					resultList = getNavigationItem();
					navigationMenuItem.setPriviousMenuList(null);
					mFirstLevelValue = "";
					mSecondLevelValue = "";
					mSelectedValue = "";
					navigationMenuItem.setSelected(false);
					for (NavigationMenuItem temp : navigationMenuItem.getElms()) {
						if (temp.isSelected()) {
							temp.setPriviousMenuList(null);
							temp.setSelected(false);
						}
					}
				} else {
					// Expanding marks the children level 2 and puts this item ahead of them. The
					// current adapter rows are kept as its previous list, and the other top-level
					// items are placed around the block.
					clickedLabel=navigationMenuItem.getLabel();
					mFirstLevelValue = navigationMenuItem.getLabel();
					mSecondLevelValue = "";
					mSelectedValue = "";
					resultList = new ArrayList<NavigationMenuItem>(navigationMenuItem.getElms());

					for (NavigationMenuItem navigationMenuFatItem : resultList) {
						navigationMenuFatItem.setLevel(2);
					}
					navigationMenuItem.setSelected(true);
					navigationMenuItem.setPriviousMenuList(((DrawerAdapter) mDrawerList.getAdapter()).getResultList());
					resultList.add(0, navigationMenuItem);
					Analytics.trackGAEvent(getIntent().getExtras(),"NavigationMenu", "SelectNavigationItem", mFirstLevelValue, null);
					addSurroundDrawerMenu(resultList);
				}
				// The footer is appended in both cases before the rows go to the adapter.
				setDrawerAdapter(addNavigationFooter(resultList));
			} else {
				if (!navigationMenuItem.isHeader()) {
					/* Handling drawer item click event for Non second leve item */
					mDrawerLayout.closeDrawers();
					navigateToOtherLinks(navigationMenuItem);
				}
				// A row whose anchor is the sign-in greeting still navigates here, even though
				// header rows skip the check above.
				if (navigationMenuItem.getAnchor() != null && navigationMenuItem.getAnchor().startsWith("HELLO , CLICK HERE TO SIGN IN.")) {
					mDrawerLayout.closeDrawers();
					navigateToOtherLinks(navigationMenuItem);
				}
			}
		} else if (navigationMenuItem.getElms() != null && navigationMenuItem.getLevel() == 2) {
			if (navigationMenuItem.getElms().size() > 0) {// Second Level item
				moeSubSection = navigationMenuItem.getLabel();
				ArrayList<NavigationMenuItem> resultList = new ArrayList<NavigationMenuItem>();
				// Collapsing a second-level item brings back the rows saved when it was expanded.
				if (navigationMenuItem.getPriviousMenuList().size() > 0) {
					mSecondLevelValue = "";
					mSelectedValue = "";
					resultList = new ArrayList<NavigationMenuItem>(navigationMenuItem.getPriviousMenuList());
					navigationMenuItem.setPriviousMenuList(null);
					navigationMenuItem.setSelected(false);
				} else {
					navigationMenuItem.setPriviousMenuList(((DrawerAdapter) mDrawerList.getAdapter()).getResultList());
					resultList = new ArrayList<NavigationMenuItem>(navigationMenuItem.getElms());
					for (NavigationMenuItem navigationMenuSubItem : resultList) {
						navigationMenuSubItem.setLevel(3);
					}

					navigationMenuItem.setSelected(true);
					resultList.add(0, navigationMenuItem);
					mSecondLevelValue = navigationMenuItem.getLabel();
					// The parent defaults to row 2 and is then searched for from row 2 by the
					// first-level label, because rows 0 and 1 are the greeting header and Home
					// item that setDrawerAdapter inserts. The two inserts at index 0 leave the
					// list as parent, this item, then its level-3 children.
					NavigationMenuItem parentItem = ((DrawerAdapter) mDrawerList.getAdapter()).getResultList().get(2);
					for (int i = 2; i < ((DrawerAdapter) mDrawerList.getAdapter()).getResultList().size(); i++) {
						if (((DrawerAdapter) mDrawerList.getAdapter()).getResultList().get(i).getLabel().equals(mFirstLevelValue)) {
							parentItem = ((DrawerAdapter) mDrawerList.getAdapter()).getResultList().get(i);
							break;
						}
					}
					resultList.add(0, parentItem);
					Analytics.trackGAEvent(getIntent().getExtras(),"NavigationMenu", "SelectCategory", mSecondLevelValue, null);
					addSurroundDrawerMenu(resultList);
				}

				/*
				 * Add the footer menu only if the list doesn't contain it yet
				 */
				int accountHeaderPosition = 0;
				// The footer is added only when no row is labelled Account; the loop ends at the
				// list size when none is.
				for (accountHeaderPosition = 0; accountHeaderPosition < resultList.size(); accountHeaderPosition++) {
					if (resultList.get(accountHeaderPosition).getLabel().equalsIgnoreCase("Account")) {
						break;
					}
				}

				if (accountHeaderPosition == resultList.size()) {
					setDrawerAdapter(addNavigationFooter(resultList));
				} else {
					setDrawerAdapter(resultList);
				}
			}
		}
		else if (navigationMenuItem.getAnchor() != null) // Final element
		{
			mDrawerLayout.closeDrawers();
			String label = navigationMenuItem.getLabel();

			System.out.println("2 "+navigationMenuItem.getAnchor());
			moeSectionCategory = navigationMenuItem.getLabel();
			Properties properties=new Properties();
			properties.addAttribute("Section_Name", moeSection);
			properties.addAttribute("Sub_Section_Name", moeSubSection);
			properties.addAttribute("Drawer_Product_Category", moeSectionCategory);
			MoEAnalyticsHelper.INSTANCE.trackEvent(getApplicationContext(), "Clicked_on_Section", properties);

			if (navigationMenuItem.getAnchor().startsWith("/c/")) {
				navigateToCategoryScreen("", navigationMenuItem.getAnchor(), true, false);
				Analytics.trackGAEvent(getIntent().getExtras(),"NavigationMenu", "SelectCategory", label, null);
			} else if (navigationMenuItem.getAnchor().startsWith("/catalog/")) {
				navigateToCatalogScreen("", navigationMenuItem.getAnchor(), null, true, false, true);
				Analytics.trackGAEvent(getIntent().getExtras(),"NavigationMenu", "SelectCatalog", label, null);
			}
		} else {
			mDrawerLayout.closeDrawers();
		}
	}

	/**
	 * Does nothing without a list view or with an empty list. The greeting header and Home item
	 * are put at rows 0 and 1 before a new DrawerAdapter is built with the static selection.
	 */
	public void setDrawerAdapter(ArrayList<NavigationMenuItem> navigationMenuItems) {
		if (mDrawerList != null && navigationMenuItems.size() != 0) {
			addHeaderValue(navigationMenuItems);
			addHomeDrawerMenu(navigationMenuItems);
			DrawerAdapter mAdapter = new DrawerAdapter(this, navigationMenuItems, getNavigationMenu(), mSelectedValue, mIsFromBrilemexMainActivity);
			mDrawerList.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Replaces row 0 when it is already a header, so repeated calls don't stack greetings;
	 * otherwise inserts one. The greeting text is stored as the anchor, with a single space as the
	 * label.
	 */
	private void addHeaderValue(ArrayList<NavigationMenuItem> navigationMenuItems) {
		NavigationMenuItem navigationMenuItem = new NavigationMenuItem();
		navigationMenuItem.setHeader(true);
		if (!Utils.isLoggedIn(this)) {
			navigationMenuItem.setAnchor("HELLO , CLICK HERE TO SIGN IN.");
		} else {
			navigationMenuItem.setAnchor("HELLO " + Utils.getUserName(this));
		}
		NavigationMenuItem logOutNavigationMenuItem = new NavigationMenuItem();
		logOutNavigationMenuItem.setLabel("Login");
		logOutNavigationMenuItem.setAnchor("Login");
		navigationMenuItem.setLabel(" ");
		if (navigationMenuItems.size() > 0 && navigationMenuItems.get(0).isHeader()) {
			navigationMenuItems.set(0, navigationMenuItem);
		} else {
			navigationMenuItems.add(0, navigationMenuItem);
		}
	}

	/**
	 * Relies on addHeaderValue having run, so the Home item belongs at row 1. An existing row
	 * labelled Home is replaced rather than duplicated.
	 */
	private void addHomeDrawerMenu(ArrayList<NavigationMenuItem> navigationMenuItems) {
		NavigationMenuItem menuitem = getNavigationMenu().getHomeDrawerMenu();
		if (navigationMenuItems.size() > 0 && navigationMenuItems.get(1).getLabel().equalsIgnoreCase("Home")) {
			navigationMenuItems.set(1, menuitem);
		} else {
			navigationMenuItems.add(1, menuitem);
		}
	}

	/**
	 * Surrounds the expanded items with the other top level navigation items
	 * 
	 * @param resultList
	 */
	public void addSurroundDrawerMenu(ArrayList<NavigationMenuItem> resultList) {
		// Top-level items before the one labelled clickedLabel are inserted at the front in order,
		// that item is skipped, and the rest are appended, all unselected. With top level A, B, C,
		// D, clickedLabel C and resultList C, c1, c2, the result is A, B, C, c1, c2, D. An empty
		// clickedLabel leaves the list alone, and an unknown label puts every item in front.
		ArrayList<NavigationMenuItem> mNavigationMenuItems = getNavigationMenu().getNavigationMenuItems();
		int x = 0;
		if (!clickedLabel.equals("")) {
			while (x < mNavigationMenuItems.size()
					&& !mNavigationMenuItems.get(x).getLabel().equals(clickedLabel)) {
				mNavigationMenuItems.get(x).setSelected(false);
				resultList.add(x,mNavigationMenuItems.get(x));
				x++;
			}
			for (++x; x < mNavigationMenuItems.size(); x++) {
				mNavigationMenuItems.get(x).setSelected(false);
				resultList.add(mNavigationMenuItems.get(x));
			}
		}
	}

	/**
	 * Rebuilds mSliderMenuList from the static labels; callers still pass the result to
	 * setDrawerAdapter.
	 */
	public void updateDrawerMenu() {
		createCurrentDrawer(mSelectedValue, mFirstLevelValue, mSecondLevelValue);
	}

	/**
	 * Modifies the Drawer to appropriate state
	 * 
	 * @param selectedItem
	 * @param firstLevelLabel
	 * @param secondLevelLabel
	 */

	public void createCurrentDrawer(String selectedItem, String firstLevelLabel, String secondLevelLabel) {

		// Stores the labels in the static fields and rebuilds mSliderMenuList. With a first-level
		// label, the list becomes that item, then the matching second-level item, then its level-3
		// children with the selected one flagged. Without a matching second-level item, the
		// first-level children follow instead. For example, labels Shirts, Men, Clothing give Men,
		// Clothing and Clothing's children. Without a first-level label, the full top-level list
		// is used, and the footer is always appended.
		mSelectedValue = selectedItem;
		mFirstLevelValue = firstLevelLabel;
		mSecondLevelValue = secondLevelLabel;
		mSliderMenuList.clear();
		ArrayList<NavigationMenuItem> resultList = getNavigationItem();

		NavigationMenuItem firstLevelItem = null;
		NavigationMenuItem secondLevelItem = null;
		if (!StringUtils.isNullOrEmpty(firstLevelLabel)) {
			for (int i = 0; i < resultList.size(); i++) {
				if (resultList.get(i).getLabel().equalsIgnoreCase(firstLevelLabel)) {
					firstLevelItem = resultList.get(i);
					firstLevelItem.setSelected(true);
					firstLevelItem.setPriviousMenuList(resultList);
					mSliderMenuList.add(firstLevelItem);
					break;
				}
			}

			// A first-level label that matches nothing leaves the list empty apart from the
			// footer.
			if (firstLevelItem != null) {
				ArrayList<NavigationMenuItem> subresultList = new ArrayList<NavigationMenuItem>(firstLevelItem.getElms());
				for (int k = 0; k < subresultList.size(); k++) {
					if (subresultList.get(k).getLabel().equalsIgnoreCase(secondLevelLabel)) {
						secondLevelItem = subresultList.get(k);
						ArrayList<NavigationMenuItem> mList = new ArrayList<NavigationMenuItem>();
						mList.add(firstLevelItem);
						for (ListIterator<NavigationMenuItem> subreslist = new LinkedList<NavigationMenuItem>(firstLevelItem.getElms()).listIterator(); subreslist
								.hasNext();) {
							subreslist.next().setLevel(2);
						}
						mList.addAll(firstLevelItem.getElms());
						addHeaderValue(mList);
						addHomeDrawerMenu(mList);
						// The second-level item's previous list is the first-level view it came
						// from, including greeting and Home rows, so collapsing it in
						// onClickDrawerItem restores that view.
						secondLevelItem.setPriviousMenuList(mList);
						secondLevelItem.setSelected(true);
						mSliderMenuList.add(secondLevelItem);
						break;
					}
				}

				NavigationMenuItem singleElement = null;
				if (secondLevelItem != null && secondLevelItem.getElms() != null && secondLevelItem.getElms().size() > 0) {
					ArrayList<NavigationMenuItem> subsubresultList = new ArrayList<NavigationMenuItem>(secondLevelItem.getElms());
					for (int t = 0; t < subsubresultList.size(); t++) {
						if (subsubresultList.get(t).getLabel().trim().equalsIgnoreCase(selectedItem)) {
							singleElement = subsubresultList.get(t);
							singleElement.setSelected(true);
							break;
						}
					}

					for (ListIterator<NavigationMenuItem> subsubreslist = new LinkedList<NavigationMenuItem>(secondLevelItem.getElms()).listIterator(); subsubreslist
							.hasNext();) {
						subsubreslist.next().setLevel(3);
					}
					mSliderMenuList.addAll(secondLevelItem.getElms());
				} else {
					if (firstLevelItem != null && firstLevelItem.getElms() != null && firstLevelItem.getElms().size() > 0) {
						mSliderMenuList.addAll(firstLevelItem.getElms());
					}
				}
			}
		} else {
			mSliderMenuList = resultList;

			// Items flagged with DynamicFlag take the anchor of their first
			// dynamic link
			for (NavigationMenuItem navigationMenuItem : resultList) {
				if (navigationMenuItem.getElms() != null && navigationMenuItem.getElms().size() > 0 && navigationMenuItem.getElms().get(0).getLabel() != null
						&& navigationMenuItem.getElms().get(0).getLabel().equals("DynamicFlag")) {
					navigationMenuItem.setAnchor(navigationMenuItem.getElms().get(0).getElms().get(0).getAnchor());
					// Only the first dynamic item gets its anchor set.
					break;
				}
			}
		}

		mSliderMenuList = addNavigationFooter(mSliderMenuList);
	}

	/**
	 * The default does nothing and returns null; subclasses override it to act on replies and
	 * synthetic errors.
	 */
	@Override
	public String updateUi(ServiceResponse response) {
		response.getEventType();
		return null;
	}

	public void doSearch(String phrase, boolean isFromSuggestions) {

	}

	/**
	 * Cart list and shortlist screens open sign-in for a result in auto-login-failed mode.
	 * Checkout, payment and order summary screens replace themselves with sign-in, and any other
	 * screen does nothing. getScreenName gives an empty name for screens it doesn't list.
	 */
	private void navigateToSignInActivityIfRequired() {

		String currentActivity = getScreenName();
		if (currentActivity.equalsIgnoreCase(getString(R.string.cart_list_activity))
				|| currentActivity.equalsIgnoreCase(getString(R.string.shortlist_activity))) {
			navigateToSignInActivity(Constants.EXTRA_SCREEN_MODE_AUTO_LOGIN_FAILED);

		} else if (isDuringCheckout(currentActivity)) {

			navigateToSignInActivityForCheckout();
		}
	}

	private boolean isDuringCheckout(String currentActivity) {
		return currentActivity.equalsIgnoreCase(getString(R.string.checkout_activity))
				|| currentActivity.equalsIgnoreCase(getString(R.string.checkout_payment_activity))
				|| currentActivity.equalsIgnoreCase(getString(R.string.order_summary_activity));
	}

	/* hit the required api based on the screen */
	private void hitApiAccordingToScreen() {
		// Reloads the current screen's data with event type 22, 39 or 49, or the recently viewed
		// items on the main screen; each cast matches the screen named by getScreenName.
		String currentActivity = getScreenName();
		if (currentActivity.equalsIgnoreCase(getString(R.string.cart_list_activity))) {
			((CartListActivity) BaseActivity.this).requestData(22, null);
		} else if (currentActivity.equalsIgnoreCase(getString(R.string.checkout_activity))) {
			((CheckOutActivity) BaseActivity.this).requestData(39, null);
		} else if (currentActivity.equalsIgnoreCase(getString(R.string.order_summary_activity))) {
			((OrderSummaryActivity) BaseActivity.this).requestData(49, null);
		} else if (currentActivity.equalsIgnoreCase(getString(R.string.jabong_main_activity))) {
			((BrilemexMainActivity) BaseActivity.this).hitRequestForRecentlyViewedData();
		}
	}

	/**
	 * The first matching instanceof test wins, so a class extending more than one listed screen
	 * gets the earlier name; unlisted screens get an empty string.
	 */
	private String getScreenName() {
		String currentActivity = "";
		if (this instanceof BrilemexMainActivity)
			currentActivity = getString(R.string.jabong_main_activity);
		else if (this instanceof CatalogActivity)
			currentActivity = getString(R.string.catalog_activity);
		else if (this instanceof CategoryActivity)
			currentActivity = getString(R.string.category_activity);
		else if (this instanceof CartListActivity)
			currentActivity = getString(R.string.cart_list_activity);
		else if (this instanceof CheckOutActivity)
			currentActivity = getString(R.string.checkout_activity);
		else if (this instanceof ThankYouActivity)
			currentActivity = getString(R.string.thankyou_Activity);
		else if (this instanceof SplashActivity)
			currentActivity = getString(R.string.splash_activity);
		else if (this instanceof ForgotPasswordActivity)
			currentActivity = getString(R.string.forgot_password_Activity);
		else if (this instanceof RefineActivity)
			currentActivity = getString(R.string.refine_Activity);
		else if (this instanceof OrderSummaryActivity)
			currentActivity = getString(R.string.order_summary_activity);
		return currentActivity;
	}

	/**
	 * Started for a result with SHORTLIST_RESULT_CODE as the request code; login reads screenMode
	 * back from the intent.
	 */
	protected void navigateToSignInActivity(int screenMode) {

		Intent signIn = new Intent(this, LoginAndSignUpActivity.class);
		signIn.putExtra("screen_mode", screenMode);
		startActivityForResult(signIn, SHORTLIST_RESULT_CODE);

	}

	private void navigateToSignInActivityForCheckout() {
		/*
		 * Clear stacks when user gets logged out during checkout process
		 */
		Intent signIn = new Intent(this, LoginAndSignUpActivity.class);
		// With CLEAR_TOP and SINGLE_TOP, an existing sign-in screen in the task is brought forward
		// with the screens above it closed, and it receives the intent through onNewIntent. This
		// screen finishes either way.
		signIn.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		signIn.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		signIn.putExtra("screen_mode", Constants.EXTRA_SCREEN_MODE_AUTO_LOGIN_FAILED_AT_CHECKOUT);
		startActivity(signIn);
		finish();
	}

	public void toggleSearchView(boolean showSearchBox) {
		if (mSearchMenuItem != null) {
			if (!showSearchBox) {
				MenuItemCompat.collapseActionView(mSearchMenuItem);
			} else {
				MenuItemCompat.expandActionView(mSearchMenuItem);
			}
		}
	}

	/**
	 * Replaces whatever is in root_layout, so the activity's layout must contain that container;
	 * the back-stack entry lets back return to the previous content.
	 */
	public void navigateToCategoryFragment(Product segmentDataModel, int position) {
		CategoryFragment categoryFragment = new CategoryFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable("segments", segmentDataModel);
		categoryFragment.setArguments(bundle);
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(R.id.root_layout, categoryFragment);
		fragmentTransaction.addToBackStack("CategoryFragment");
		fragmentTransaction.commit();

	}

	/**
	 * Without the phone state permission, it asks for it and shows a toast, without dialing. With
	 * the permission, a non-null line number opens the dialer with a fixed number filled in;
	 * ACTION_DIAL only fills in the dialer and doesn't place the call.
	 */
	public void callToCustomerCare() {

		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, PERMISSION_PHONE_REQUEST_CODE);
			Toast.makeText(this, "Please provide Phone State permission to Call", Toast.LENGTH_LONG).show();
		} else {

			TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			String lineNumber = telephonyManager.getLine1Number();

			if (lineNumber != null) {
				PV_Adjust.sendAdjustEventWithToken("ADJUST_CALL_EVENT_TOKEN",this);
				Intent dialIntent = new Intent(Intent.ACTION_DIAL);
				dialIntent.setData(Uri.parse("tel:01100000000"));

				startActivity(dialIntent);
			} else {
				showMessageDialog("Your device does not support Telephone Calling. Please call from any other device.");
			}
		}
	}

	/**
	 * Routes a non-expandable drawer row; anchor and label must be non-null. Tests run in order
	 * and the first match wins: path prefixes come first, then fixed anchor keys. Feedback and
	 * Customer Service are recognized by label, and their anchor is used as the email address. The
	 * last test compares the anchor with the Home item's label.
	 */
	private void navigateToOtherLinks(NavigationMenuItem navigationMenuItem) {
		String anchor = navigationMenuItem.getAnchor();
		String label = navigationMenuItem.getLabel();

		if (anchor.startsWith("/c/")) {
			navigateToCategoryScreen("", navigationMenuItem.getAnchor(),false,false);

		} else if (anchor.startsWith("/catalog/")) {
			navigateToCatalogScreen("", navigationMenuItem.getAnchor(),null,false,false,true);

		} else if (anchor.equalsIgnoreCase("move_to_home_screen")) {
			// The static drawer labels are cleared before returning to the main screen, which is
			// brought forward with the screens above it closed.
			if (!mIsFromBrilemexMainActivity) {
				Intent jabongMain = new Intent(this, BrilemexMainActivity.class);
				jabongMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				jabongMain.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				jabongMain.putExtra(Constants.IS_FROM_CATALOG_SCREEN, true);
				jabongMain.putExtra("move_to_home_screen", true);

				mSecondLevelValue = "";
				mFirstLevelValue = "";
				mSelectedValue = "";
				startActivity(jabongMain);
				finish();

			}
		} else if (anchor.equalsIgnoreCase("new_arrivals")) {
			navigateToPhoneCallActivity();

		} else if (label.equalsIgnoreCase("Feedback")) {
			Utils.sendEmail(this, anchor, "Acme Android app Feedback");
			Analytics.trackGAEvent(getIntent().getExtras(),"drawer", "SendFeedback");

		} else if (anchor.equalsIgnoreCase("rate_content")) {
			navigateToGooglePlayStore();

		} else if (anchor.equalsIgnoreCase("signin") || anchor.equalsIgnoreCase("HELLO , CLICK HERE TO SIGN IN.")) {
			// When its label reads Logout, the same row logs out through a logout request;
			// otherwise it opens sign-in in email login mode.
			if (navigationMenuItem.getLabel().equalsIgnoreCase("Logout")) {
				fetchLogoutData();
			} else {
				navigateToSignInActivity(Constants.EXTRA_SCREEN_MODE_EMAIL_LOGIN);
			}

		} else if (anchor.equalsIgnoreCase("my_wallet")) {

			navigateToWalletHistoryScreen();

		} else if (anchor.equalsIgnoreCase("order_history")) {
			navigateToOrderHistoryScreen();

		} else if (anchor.equalsIgnoreCase("share_with_friends")) {
			navigateToShareWithFriends();
			Analytics.trackGAEvent(getIntent().getExtras(),"drawer", "ShareApp");
		} else if (anchor.equalsIgnoreCase("FAQ")) {
			Intent faqIntent = new Intent(this, FaqActivity.class);
			startActivity(faqIntent);
		} else if (anchor.equalsIgnoreCase("call")) {
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, PERMISSION_PHONE_REQUEST_CODE);
				Toast.makeText(this, "Please provide Phone State permission to Call", Toast.LENGTH_LONG).show();
			} else {

				TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
				String lineNumber = telephonyManager.getLine1Number();

				if (lineNumber != null) {
					PV_Adjust.sendAdjustEventWithToken("ADJUST_CALL_EVENT_TOKEN",this);
					Intent dialIntent = new Intent(Intent.ACTION_DIAL);
					dialIntent.setData(Uri.parse("tel:" + navigationMenuItem.getLabel().replace("-", "")));

					startActivity(dialIntent);
				} else {
					showMessageDialog("Your device does not support Telephone Calling. Please call from any other device.");
				}
			}
		} else if (label.equalsIgnoreCase("Customer Service")) {
			Utils.sendEmail(this, anchor, "");

		}else if(anchor.equalsIgnoreCase("YOUR CART")){

			Intent i = new Intent(getApplicationContext(), CartListActivity.class);
			i.putExtra("drawer", getDrawer());
			startActivity(i);
		}
		else if (anchor.equalsIgnoreCase(getNavigationMenu().getHomeDrawerMenu().getLabel())) {
			if (!mIsFromBrilemexMainActivity) {
				Intent homeIntent = new Intent(this, BrilemexMainActivity.class);
				homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				  homeIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				homeIntent.putExtra("move_to_home_screen", true);
				startActivity(homeIntent);
				finish();
			}
		}
	}

	/**
	 * Utils.shareWithFriends reports whether the share intent could start; only then is the share
	 * event sent.
	 */
	private void navigateToShareWithFriends() {

		boolean isJIntent = Utils.shareWithFriends(this);
		if (!isJIntent) {
			showMessageDialog("Unable to open share intent.");

		} else {
			PV_Adjust.sendAdjustEventWithToken("ADJUST_SHARE_EVENT_TOKEN",this);
		}
	}

	/**
	 * Shows a message when Utils.isSimCardReadyForCall returns false.
	 */
	private void navigateToPhoneCallActivity() {
		boolean isCallIntent = Utils.isSimCardReadyForCall(this);
		if (!isCallIntent) {
			showMessageDialog("Either sim card is not available or not ready for the call.");
		}
	}

	/**
	 * The rate event goes to MoEAnalyticsHelper only when Utils.rateTheApp succeeds.
	 */
	private void navigateToGooglePlayStore() {
		boolean isJIntent = Utils.rateTheApp(this);
		if (!isJIntent) {
			showMessageDialog("Unable to find this application at google play store.");
		} else {
			Properties properties=new Properties();
			properties.addAttribute("from Drawer",true);
			MoEAnalyticsHelper.INSTANCE.trackEvent(getApplicationContext(), "Clicked on Rate the App", properties);
		}
	}

	/**
	 * Inside SearchActivity, the url is handed to it and its data refreshed in place. Elsewhere,
	 * SearchActivity is started with a bundle holding the url, search flags, query and drawer
	 * path. After starting it, the drawer is rebuilt from the static labels for this screen.
	 */
	public void navigateToSearchScreen(String url,boolean isSearch,boolean isSuggestionText) {
		Analytics.trackScreenView(getIntent().getExtras(),"search/" + (url == null ? "" : url.replace("/", "")));

		if (!getClass().getSimpleName().equals("SearchActivity")) {
			Bundle bundle = new Bundle();
			bundle.putString("search_url", url == null ? "" : url);
			bundle.putString("action_bar_header_value1", url);
			bundle.putString("action_bar_header_value2", "");
			bundle.putBoolean("is_search", isSearch);

			if (mDrawerList != null) {

				// The drawer path comes from the adapter rows. When not searching, rows 2 and 3,
				// the first rows after the greeting header and Home item, give the first- and
				// second-level labels, so there must be at least four rows. When searching, the
				// static labels are used.
				if (mSliderMenuList != null && mSliderMenuList.size() > 0) {
					mSliderMenuList = ((DrawerAdapter) mDrawerList.getAdapter()).getResultList();

					bundle.putString("selected_item", mSelectedValue);

					if (mSliderMenuList.size() > 0 && !isSearch) {
						bundle.putString("first_level_item", mSliderMenuList.get(2).getLabel());
						bundle.putString("second_level_item", mSliderMenuList.get(3).getLabel());
					} else if (isSearch) {
						bundle.putString("first_level_item", mFirstLevelValue);
						bundle.putString("second_level_item", mSecondLevelValue);
					}
				}
			}
			// The current query text is passed so the next screen can show it.
			if (mSearchView != null) {
				bundle.putString("search_string", mSearchView.getQuery().toString());
				bundle.putBoolean("isSuggestionText", isSuggestionText);
			}

			bundle.putString(getString(R.string.frag_tag), url);
			Intent intent = new Intent(getApplicationContext(), SearchActivity.class);
			bundle.putString("source_activity","BrilemexMainActivity");
			bundle.putString("extra_source_activity"," url: "+url);
			intent.putExtras(bundle);
			startActivity(intent);
			createCurrentDrawer(mSelectedValue, mFirstLevelValue, mSecondLevelValue);
			setDrawerAdapter(mSliderMenuList);

		}else{
			((SearchActivity)this).mSearchUrl=url;
			((SearchActivity)this).updateSearchData();
		}
	}


	/**
	 * Same bundle and drawer handling as navigateToSearchScreen, adding the filters (empty when
	 * null) and the in-stock flag. The in-place update through updateNewCatalog happens only when
	 * the catalog_activity string resource reads exactly CatalogActivity, since getScreenName
	 * returns that resource.
	 */
	public void navigateToCatalogScreen(String headerValue1, String url, String filters,boolean isSearch,boolean isSuggestionText,boolean isInStock) {

		Analytics.trackScreenView(getIntent().getExtras(),"catalog/" + (url == null ? "" : url.replace("/", "")));
        if(!getScreenName().equals("CatalogActivity")) {

			Bundle bundle = new Bundle();
			bundle.putString("url", url == null ? "" : url);
			bundle.putString("action_bar_header_value1", headerValue1);
			bundle.putString("action_bar_header_value2", "");

			bundle.putBoolean("is_search", isSearch);
			bundle.putBoolean("is_in_stock", isInStock);

			bundle.putString("catalog_filters", (filters == null ? "" : filters));

			if (mDrawerList != null) {
				if (mSliderMenuList != null && mSliderMenuList.size() > 0) {
					mSliderMenuList = ((DrawerAdapter) mDrawerList.getAdapter()).getResultList();

					bundle.putString("selected_item", mSelectedValue);

					if (mSliderMenuList.size() > 0&& !isSearch) {
						bundle.putString("first_level_item", mSliderMenuList.get(2).getLabel());
						bundle.putString("second_level_item", mSliderMenuList.get(3).getLabel());
					} else if (isSearch) {
						bundle.putString("first_level_item", mFirstLevelValue);
						bundle.putString("second_level_item", mSecondLevelValue);
					}

				}
			}

			if (mSearchView != null) {
				bundle.putString("search_string", mSearchView.getQuery().toString());
				bundle.putBoolean("isSuggestionText", isSuggestionText);
			}
			
			bundle.putString(getString(R.string.frag_tag), url);
			Intent intent = new Intent(getApplicationContext(), CatalogActivity.class);
			bundle.putString("source_activity","BrilemexMainActivity");
			bundle.putString("extra_source_activity"," url: "+url);
			intent.putExtras(bundle);
			startActivity(intent);
			
			createCurrentDrawer(mSelectedValue, mFirstLevelValue, mSecondLevelValue);
			setDrawerAdapter(mSliderMenuList);
        }else {
            updateNewCatalog(url);
        }

	}

    /**
     * Same pattern for CategoryActivity. The in-place update through updateCategoryData happens
     * only when the category_activity string resource reads exactly CategoryActivity, and the url
     * is stored under the frag_tag_category key.
     */
    public void navigateToCategoryScreen(String headerValue1, String url,boolean isSearch, boolean isSuggestionText) {

		Analytics.trackScreenView(getIntent().getExtras(),"category/" + (url == null ? "" : url.replace("/", "")));
        if(!getScreenName().equals("CategoryActivity")) {
			// The URL gets a "*" prefix unless the caller is BrilemexMainActivity, which is
			// checked by simple class name.
			if(!this.getClass().getSimpleName().equals("BrilemexMainActivity"))
				url="*"+url;
			Bundle bundle = new Bundle();
			bundle.putString("url", url == null ? "" : url);
			bundle.putString("action_bar_header_value1", headerValue1);
			bundle.putString("action_bar_header_value2", "");

			bundle.putBoolean("is_search", isSearch);

			if (mDrawerList != null) {
				if (mSliderMenuList != null && mSliderMenuList.size() > 0) {

					mSliderMenuList = ((DrawerAdapter) mDrawerList.getAdapter()).getResultList();

					bundle.putString("selected_item", mSelectedValue);

					if (mSliderMenuList.size() > 0&& !isSearch) {
						bundle.putString("first_level_item", mSliderMenuList.get(2).getLabel());
						bundle.putString("second_level_item", mSliderMenuList.get(3).getLabel());
					} else if (isSearch) {
						bundle.putString("first_level_item", mFirstLevelValue);
						bundle.putString("second_level_item", mSecondLevelValue);
					}

				}
			}

			if (mSearchView != null) {
				bundle.putString("search_string", mSearchView.getQuery().toString());
				bundle.putBoolean("isSuggestionText", isSuggestionText);
			}

			bundle.putString(getString(R.string.frag_tag_category), url);
			Intent intent = new Intent(getApplicationContext(), CategoryActivity.class);
			bundle.putString("source_activity","BrilemexMainActivity");
			bundle.putString("extra_source_activity"," url: "+url);
			intent.putExtras(bundle);
			startActivity(intent);
			
			createCurrentDrawer(mSelectedValue, mFirstLevelValue, mSecondLevelValue);
			setDrawerAdapter(mSliderMenuList);
        }else {
            updateCategoryData(url);
        }

	}

	/**
	 * Empty hooks for screens that reload in place rather than starting a new instance of
	 * themselves.
	 */
	protected void updateCategoryData(String mCategoryUrl) {
	}
	protected void updateNewCatalog(String categoryUrl) {
	}
    protected  void  updateSearchData(){
    }
	/**
	 * Always starts a new CustomisedLandingPageActivity with the same bundle and drawer handling
	 * as the other navigation methods. The tracked screen name is Page followed by the slug, with
	 * any /page/ segment removed.
	 */
	public void navigateToLandingPageScreen(String landingPageTitle, String pageSlug,boolean isSearch,boolean isSuggestionText,boolean isInStock) {


		Analytics.trackScreenView(getIntent().getExtras(),"Page" + (pageSlug == null ? "" : pageSlug.replace("/page/", "")));

        Bundle bundle = new Bundle();
		bundle.putString("page_slug", pageSlug == null ? "" : pageSlug);
		bundle.putString("landing_page_title", landingPageTitle);
		bundle.putString("action_bar_header_value2", "");

		bundle.putBoolean("is_search", isSearch);
		bundle.putBoolean("is_in_stock", isInStock);
		if (mDrawerList != null) {
			if (mSliderMenuList != null && mSliderMenuList.size() > 0) {
				mSliderMenuList = ((DrawerAdapter) mDrawerList.getAdapter()).getResultList();
				bundle.putString("selected_item", mSelectedValue);
				if (mSliderMenuList.size() > 0&& !isSearch) {
					bundle.putString("first_level_item", mSliderMenuList.get(2).getLabel());
					bundle.putString("second_level_item", mSliderMenuList.get(3).getLabel());
				} else if (isSearch) {
					bundle.putString("first_level_item", mFirstLevelValue);
					bundle.putString("second_level_item", mSecondLevelValue);
				}
			}
		}
		if(mSearchView != null){
			bundle.putString("search_string", mSearchView.getQuery().toString());
			bundle.putBoolean("isSuggestionText", isSuggestionText);
		}
		bundle.putString(getString(R.string.frag_tag), pageSlug);
		Intent intent = new Intent(getApplicationContext(), CustomisedLandingPageActivity.class);
		bundle.putString("source_activity","BrilemexMainActivity");
		bundle.putString("extra_source_activity"," url: "+pageSlug);
		intent.putExtras(bundle);
		startActivity(intent);
		createCurrentDrawer(mSelectedValue, mFirstLevelValue, mSecondLevelValue);
		setDrawerAdapter(mSliderMenuList);

	}

	/**
	 * Current session id as kept by StaticDataDao; addSessionId appends it to requests.
	 */
	public String getSessionId() {
		return StaticDataDao.getInstance(this).getSessionId();
	}


	protected HomeSegment getHomeSegment() {
		return StaticDataDao.getInstance(this).getInitApiResponse().getHome_segment();
	}

	public StaticMessage getMessageModel() {
		return StaticDataDao.getInstance(this).getInitApiResponse().getData().getStaticMessage();
	}

	public ArrayList<FAQSegment> getFaq() {

		return StaticDataDao.getInstance(this).getInitApiResponse().getFaq();
	}
	
	/**
	 * Returns a new list on each call, so callers can insert and remove rows without altering the
	 * stored menu; its items are the ones the response returned. With no stored init response, the
	 * list is empty.
	 */
	public ArrayList<NavigationMenuItem> getNavigationItem() {
		ArrayList<NavigationMenuItem> menuItems = new ArrayList<NavigationMenuItem>();
		if (StaticDataDao.getInstance(this) != null && StaticDataDao.getInstance(this).getInitApiResponse() != null) {
			menuItems.addAll(StaticDataDao.getInstance(this).getInitApiResponse().getNavigationMenu());
		}
		
		return menuItems;
	}

	public NavigationMenuFooter getNavigationMenuFooter() {
		return StaticDataDao.getInstance(this).getInitApiResponse().getNavigationMenuFooter();
	}

	public Data getStaticMessageData() {
		return StaticDataDao.getInstance(this).getInitApiResponse().getData();
	}

	public boolean isLoggedIn() {
		return StaticDataDao.getInstance(this).getInitApiResponse().isLoggedIn();
	}

	public String getTagBaseUrl() {
		return StaticDataDao.getInstance(this).getTagBaseUrl();
	}

	/**
	 * A new wrapper on each call, built from getNavigationItem and the footer.
	 */
	public NavigationMenu getNavigationMenu() {
		NavigationMenu navigationMenu = new NavigationMenu();
		navigationMenu.setNavigationMenuItems(getNavigationItem());
		navigationMenu.setNavigationMenuFooter(getNavigationMenuFooter());
		return navigationMenu;

	}

	/**
	 * Copies the home banners into a new list.
	 */
	public ArrayList<Banner> getHomeBannerList() {
		ArrayList<Banner> bannerSegments = new ArrayList<Banner>();
		bannerSegments.addAll(StaticDataDao.getInstance(this).getInitApiResponse().getHome_segment().getHomeBanner());
		return bannerSegments;
	}

	/*
	 * Below method will navigate to My order details
	 */
	private void navigateToOrderHistoryScreen() {

		// Started with FILTER_RESULT_CODE as the request code, like the wallet screen below.
		Intent orderHistoryIntent = new Intent(this, OrderHistoryActivity.class);
		startActivityForResult(orderHistoryIntent, FILTER_RESULT_CODE);
	}


	private void navigateToWalletHistoryScreen() {

		Intent walletHistoryIntent = new Intent(this, WalletHistoryActivity.class);
		startActivityForResult(walletHistoryIntent, FILTER_RESULT_CODE);
	}

	/**
	 * Returning false leaves typing to the search view's default handling.
	 */
	@Override
	public boolean onQueryTextChange(String s) {
		return false;
	}

	/**
	 * Returning true tells SearchView the query was handled, so it doesn't launch a search intent
	 * itself.
	 */
	@Override
	public boolean onQueryTextSubmit(String s) {
		Utils.hideKeyboard(BaseActivity.this);
		doSearch(s, false);
		return true;
	}

	/**
	 * Reads the suggestion text and searches with it; returning true keeps SearchView from its
	 * default handling. onSuggestionClick routes here too.
	 */
	@Override
	public boolean onSuggestionSelect(int i) {
		Utils.hideKeyboard(BaseActivity.this);
		String suggestion = getSuggestion(i);
		doSearch(suggestion, true);
		return true;
	}

	@Override
	public boolean onSuggestionClick(int i) {
		onSuggestionSelect(i);
		return true;
	}

	/**
	 * getItem on the cursor-backed suggestions adapter moves the cursor to row i, so the text
	 * column is read from that row.
	 */
	private String getSuggestion(int i) {
		Cursor cursor = (Cursor) mSearchView.getSuggestionsAdapter().getItem(i);
		int iColumnDisplayName = cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1);
		return cursor.getString(iColumnDisplayName);
	}

	/**
	 * The intent isn't read. A failure while getting the app version is logged, and the open-app
	 * data is skipped.
	 */
	private void trackPushLaunch(Intent intent) {

		try {
			String appVersion = Brilemex.getAppVersion(this);

			Analytics.pushGTMData("openApp","appVersion", appVersion);
			Analytics.pushGTMData("openApp","shopCountry", "IN");

		} catch (Exception e) {
			Log.e("BaseActivity", "exception getting app version");
		}
	}

	/**
	 * Both parameters are ignored; the badges are refreshed from the current counts.
	 */
	public void onShortListDataUpdated(boolean isItemAdded, String skuOfSelectedItem) {

		updateBadges();
	}

	@Override
	protected void onNewIntent(Intent intent) {

		super.onNewIntent(intent);

	}

	/**
	 * Local broadcast with action shortlist_handler, carrying isItemAdded and sku; only receivers
	 * registered with LocalBroadcastManager in this app get it.
	 */
	public void sendShortListBroadcast(boolean isItemAdded, String skuOfSelectedItem) {
		Intent shortListIntent = new Intent("shortlist_handler");
		shortListIntent.putExtra("isItemAdded", isItemAdded);
		shortListIntent.putExtra("sku", skuOfSelectedItem);
		LocalBroadcastManager.getInstance(this).sendBroadcast(shortListIntent);
	}

	/**
	 * Logout request with event type 41 against the tag base URL. getJSONForRequest has no cache
	 * for 41, so when online it always goes to the network, with the session id appended.
	 */
	private void fetchLogoutData() {
		fetchData(getTagBaseUrl() + "logout", 41, null);
	}
}
