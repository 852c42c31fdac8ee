package com.brilemex.android.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.brilemex.android.BuildConfig;
import com.brilemex.android.app.Brilemex;
import com.brilemex.android.constants.Constants;
import com.brilemex.android.model.db.RecentItemsTable;
import com.brilemex.android.model.response.account.Address;
import com.brilemex.android.model.response.account.AddressRegion;
import com.brilemex.android.model.response.product.CatalogItem;
import com.brilemex.android.view.dialog.CommonDialog;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's shared helpers: session state kept in the default preferences, network state, the
 * sign-in encoding, JSON for the analytics parameters, views, and the system intents.
 */
public class Utils {

    /* ---------- session and stored state ---------- */

    /** Reads the pref "is_logged_in" that login, logout and the init answer write. */
    public static boolean isLoggedIn(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(Constants.TAG_LOGIN, false);
    }

    public static String getUserName(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(Constants.USER_FIRST_NAME_KEY, "");
    }

    /**
     * Rebuilds the shipping address that Address.persist stored, or null when none is stored.
     */
    public static Address getPersistedShippingAddress(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (!prefs.contains(Constants.ADDRESS_ID)) {
            return null;
        }
        Address address = new Address();
        address.setId(prefs.getString(Constants.ADDRESS_ID, ""));
        address.setShipping_Address(prefs.getString(Constants.SHIPPING_ADDRESS, ""));
        address.setRecipient_name(prefs.getString(Constants.RECIPIENT_NAME, ""));
        address.setStreet_address(prefs.getString(Constants.STREET_ADDRESS, ""));
        address.setNeighborhood(prefs.getString(Constants.NEIGHBORHOOD, ""));
        address.setMunicipality(prefs.getString(Constants.MUNICIPALITY, ""));
        address.setPostal_code(prefs.getString(Constants.POSTAL_CODE, ""));
        address.setPhone(prefs.getString(Constants.PHONE, ""));
        address.setGender(prefs.getString(Constants.GENDER, ""));
        AddressRegion region = new AddressRegion();
        region.setId(prefs.getString(Constants.ADDRESS_REGION_ID, null));
        region.setName(prefs.getString(Constants.ADDRESS_REGION_NAME, null));
        region.setSlug(prefs.getString(Constants.ADDRESS_REGION_SLUG, null));
        address.setAddress_region(region);
        return address;
    }

    public static void setCurrentTimeOnStopEvent(Context context, long time) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong(Constants.CURRENT_TIME_ON_STOP_EVENT, time).commit();
    }

    /** Adds the item to the recently viewed list of the local database. */
    public static void addToRecentItems(CatalogItem item, Context context) {
        RecentItemsTable table = new RecentItemsTable(context);
        try {
            table.insertCatalogItem(item);
        } finally {
            table.close();
        }
    }

    /* ---------- network ---------- */

    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** "WIFI", "2G", "3G", "4G", "5G", "MOBILE" (another mobile type) or "NONE". */
    public static String getNetworkClass(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "MOBILE";
        }
    }

    /**
     * The sign-in encoding sent as the "t" parameter: AES (ECB, PKCS5 padding) with the UTF-8
     * bytes of the key, then URL-safe Base64 without padding or line breaks.
     */
    public static String encrypt(String plain, String key, Context context) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        byte[] encrypted = cipher.doFinal(plain.getBytes("UTF-8"));
        return Base64.encodeToString(encrypted, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    public static String urlEncode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * The campaign (utm_*) parameters of a link's query, joined as a query string, e.g.
     * "utm_source=a&utm_medium=b"; "" when there are none.
     */
    public static String getCampaignParamsUrl(String query) {
        StringBuilder campaign = new StringBuilder();
        if (query != null) {
            for (String param : query.split("&")) {
                if (param.startsWith("utm_") && param.contains("=")) {
                    if (campaign.length() > 0) {
                        campaign.append('&');
                    }
                    campaign.append(param);
                }
            }
        }
        return campaign.toString();
    }

    /* ---------- JSON and text ---------- */

    /** True when obj maps key to a JSON object. */
    public static boolean isJsonObject(JSONObject obj, String key) {
        return obj != null && obj.optJSONObject(key) != null;
    }

    /** A JSON array of the given strings; null entries are left out. */
    public static String getJson(String[] values) {
        JSONArray array = new JSONArray();
        if (values != null) {
            for (String value : values) {
                if (value != null) {
                    array.put(value);
                }
            }
        }
        return array.toString();
    }

    /** A JSON array with one object per map. */
    public static String getJson(List<Map<String, String>> values) {
        JSONArray array = new JSONArray();
        if (values != null) {
            for (Map<String, String> value : values) {
                array.put(new JSONObject(value));
            }
        }
        return array.toString();
    }

    public static boolean checkEmailValidation(String email, String regex) {
        return email != null && Pattern.compile(regex).matcher(email).matches();
    }

    /** Drops the decimal part of a price, e.g. "399.0" gives "399". */
    public static String removeDecimalIfAnyFromPrice(String price) {
        if (price == null || !price.contains(".")) {
            return price;
        }
        return price.substring(0, price.indexOf('.'));
    }

    /**
     * The multiplier of a template's unit price: its quantity, or 1 when the price is absolute or
     * no quantity is given.
     */
    public static int getQuantity(Integer quantity, boolean absolutePricing) {
        if (absolutePricing || quantity == null || quantity <= 0) {
            return 1;
        }
        return quantity;
    }

    /**
     * Compares as a number: "x.y.z" gives x*10000 + y*100 + z, so "3.0.4" > "3.0.3" > "2.9".
     * Text that is not a version gives 0.
     */
    public static int getVersionNoFromString(String version) {
        if (version == null) {
            return 0;
        }
        String[] parts = version.trim().split("\\.");
        int number = 0;
        for (int i = 0; i < 3; i++) {
            number *= 100;
            if (i < parts.length) {
                try {
                    number += Integer.parseInt(parts[i].trim());
                } catch (NumberFormatException e) {
                    return 0;
                }
            }
        }
        return number;
    }

    public static boolean isDebugMode() {
        return BuildConfig.DEBUG;
    }

    /* ---------- images and location ---------- */

    /** The preview image of a design in the cart. */
    public static String getCartImageUrl(String hash, String md5) {
        return Constants.MEDIA_BASE_URL + "/img/design/" + hash + "/" + md5;
    }

    /** Puts the screen's density bucket (mdpi, hdpi, xhdpi...) in place of "RESOLUTION". */
    public static String getDensitySpecificImageUrl(String url, Context context) {
        if (url == null) {
            return "";
        }
        int dpi = context.getResources().getDisplayMetrics().densityDpi;
        String bucket;
        if (dpi <= DisplayMetrics.DENSITY_LOW) {
            bucket = "ldpi";
        } else if (dpi <= DisplayMetrics.DENSITY_MEDIUM) {
            bucket = "mdpi";
        } else if (dpi <= DisplayMetrics.DENSITY_HIGH) {
            bucket = "hdpi";
        } else if (dpi <= DisplayMetrics.DENSITY_XHIGH) {
            bucket = "xhdpi";
        } else if (dpi <= DisplayMetrics.DENSITY_XXHIGH) {
            bucket = "xxhdpi";
        } else {
            bucket = "xxxhdpi";
        }
        return url.replace("RESOLUTION", bucket);
    }

    /**
     * The device's last known position as "latitude" and "longitude", when location is allowed
     * and known; otherwise an empty map. Callers add their own entries to it.
     */
    public static HashMap<String, String> getLocationParams(Context context) {
        HashMap<String, String> params = new HashMap<String, String>();
        if (context == null || (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            return params;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return params;
        }
        try {
            Location best = null;
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            if (best != null) {
                params.put("latitude", String.valueOf(best.getLatitude()));
                params.put("longitude", String.valueOf(best.getLongitude()));
            }
        } catch (SecurityException e) {
            // location was switched off meanwhile: no position
        }
        return params;
    }

    public static void postExceptionOnGA(String description, boolean fatal) {
        Tracker tracker = Brilemex.getTracker();
        if (tracker != null) {
            tracker.send(new HitBuilders.ExceptionBuilder().setDescription(description).setFatal(fatal).build());
        }
    }

    /* ---------- views ---------- */

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void displayToast(Context context, String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the CommonDialog of the given id under the tag; the activity gets its events when it
     * handles them.
     */
    public static void showDialog(FragmentActivity activity, int dialogId, String tag) {
        CommonDialog dialog = activity instanceof CommonEventHandler
                ? new CommonDialog((CommonEventHandler) activity) : new CommonDialog();
        Bundle args = new Bundle();
        args.putInt("dialog_id", dialogId);
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), tag);
    }

    /**
     * Releases the drawables of a view tree (so they no longer hold the views) and, when asked,
     * takes the child views out of their groups.
     */
    public static void unbindDrawables(View view, boolean removeChildViews) {
        if (view == null) {
            return;
        }
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                unbindDrawables(group.getChildAt(i), removeChildViews);
            }
            if (removeChildViews && !(view instanceof AdapterView)) {
                group.removeAllViews();
            }
        }
    }

    /** Makes a list inside a scroll view as tall as all its rows, measured at their own width. */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        setListViewHeight(listView, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    /**
     * As setListViewHeightBasedOnChildren, but each row is measured at the list's width, so rows
     * whose text wraps get their full height.
     */
    public static void setListViewHeightBasedOnChildrenNew(ListView listView) {
        int width = listView.getWidth() > 0 ? listView.getWidth()
                : listView.getResources().getDisplayMetrics().widthPixels;
        setListViewHeight(listView, View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST));
    }

    private static void setListViewHeight(ListView listView, int widthSpec) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = listView.getPaddingTop() + listView.getPaddingBottom();
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int convertToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /* ---------- system intents ---------- */

    public static void sendEmail(Activity activity, String to, String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", to, null));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            displayToast(activity, "No e-mail app found.");
        }
    }

    /** Offers the app's store link to the share targets; false when none can take it. */
    public static boolean shareWithFriends(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT,
                "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        try {
            activity.startActivity(Intent.createChooser(intent, "Share with friends"));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** Opens the dialer when the SIM is ready; false when it is not or no dialer exists. */
    public static boolean isSimCardReadyForCall(Activity activity) {
        TelephonyManager manager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null || manager.getSimState() != TelephonyManager.SIM_STATE_READY) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_DIAL));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** Opens the app's store listing; false when no store app can take it. */
    public static boolean rateTheApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
