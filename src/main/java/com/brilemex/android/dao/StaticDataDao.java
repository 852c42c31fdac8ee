/*
 * Keeps the app's init API response as a process-wide singleton that is its own Volley success and
 * error listener. getInstance restores the saved JSON from default SharedPreferences on first use,
 * then runs validateCache, which calls updateData when the cache is stale. updateData sends one
 * request with event type 33, which onResponse handles. On success, onResponse saves the JSON and
 * a timestamp, replaces the static response, notifies the single registered listener and syncs the
 * stored login state. isUpdatingData is set before sending and cleared in both callbacks, so
 * overlapping calls share one request. The class also has small preference-backed getters and
 * setters for the session id and API token.
 */
package com.brilemex.android.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.TypedValue;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.brilemex.android.R;
import com.brilemex.android.app.Brilemex;
import com.brilemex.android.constants.Constants;
import com.brilemex.android.controller.webservice.VolleyHelper;
import com.brilemex.android.model.request.VolleyGenericRequest;
import com.brilemex.android.model.response.InitApiResponse;
import com.brilemex.android.model.response.ServiceResponse;
import com.brilemex.android.parser.BaseParser;
import com.brilemex.android.view.activity.BrilemexMainActivity;

import java.util.Date;

public class StaticDataDao implements Response.Listener, Response.ErrorListener {

    /**
     * Created lazily by the first getInstance call, and reused for every later call.
     */
    private static StaticDataDao mInstance;
    /**
     * Static, so it outlives any caller. It stays null until a cached JSON is parsed or a
     * successful response arrives.
     */
    private static InitApiResponse initApiResponse;
    /**
     * Only one listener at a time. Each updateData call overwrites it, including with null.
     */
    private OnDataUpdateListener mListener;
    private Context mContext;
    /**
     * True from the moment updateData sends a request until onResponse or onErrorResponse clears
     * it.
     */
    private boolean isUpdatingData;
    private String mTrackingPixel;

    public static InitApiResponse getInitApiResponse() {
        return initApiResponse;
    }

    public static void setInitApiResponse(InitApiResponse initApiResponse) {
        StaticDataDao.initApiResponse = initApiResponse;
    }

    private StaticDataDao() {

    }

    /**
     * If the saved JSON fails to parse, the error is logged and initApiResponse stays null. The
     * singleton is still returned, and validateCache still runs.
     */
    public static StaticDataDao getInstance(Context mContext) {
        if (mInstance == null) {
            mInstance = new StaticDataDao();
            mInstance.mContext = mContext.getApplicationContext();

            try {
                SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(mInstance.mContext);
                if (mPrefs.contains(Constants.RESPONSE_INIT_API)) {
                    String json = mPrefs.getString(Constants.RESPONSE_INIT_API, "");
                    Gson gson = new Gson();
                    initApiResponse = gson.fromJson(json, InitApiResponse.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("StaticDataDao", e.getMessage());
            }
        }
        mInstance.validateCache();
        return mInstance;
    }

    public void clearInitResponse() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mInstance.mContext).edit();
        editor.remove(Constants.RESPONSE_INIT_API).commit();
    }


    /**
     * A refresh starts unless three things hold: a timestamp is saved, it is under an hour old,
     * and BrilemexMainActivity.isAppAvailableinBackground is true. For example, a timestamp 30
     * minutes old with the flag true means no refresh. A timestamp 2 hours old, or a missing one
     * (read as 0), means a refresh.
     */
    private void validateCache() {
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(mInstance.mContext);
        boolean isCacheDirty = true;
        if (mPrefs.getLong(Constants.INIT_CACHE_TIME, 0) != 0) {
            long time = new Date().getTime() - mPrefs.getLong(Constants.INIT_CACHE_TIME, 0);
            isCacheDirty = time < (DateUtils.HOUR_IN_MILLIS) ? (BrilemexMainActivity.isAppAvailableinBackground ? false : true) : true;
        }
        // isUpdatingData stops a second request while one is in flight.
        if (isCacheDirty && !isUpdatingData) {
            updateData(null);
        }
    }

    /**
     * Checks only that the JSON key is present, not how old it is or whether it parses.
     */
    public boolean isDataExists() {
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(mInstance.mContext);
        if (mPrefs.contains(Constants.RESPONSE_INIT_API)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The listener replaces any earlier one. A refresh started by validateCache passes null, which
     * drops the pending listener. While a request is in flight, its answer goes to this listener
     * and no second request is sent.
     */
    public void updateData(OnDataUpdateListener listener) {
        this.mListener = listener;
        if (isUpdatingData) {
            return;
        }
        this.isUpdatingData = true;
        // The event type 33 is stored on the request and comes back in the response, where
        // onResponse switches on it.
        requestData(33, null);
    }

    @SuppressWarnings("deprecation")
    private void requestData(int eventType, Object icicle) {
        VolleyGenericRequest volleyGenericRequest;

        switch (eventType) {
            case 33: {

                BaseParser parser = new BaseParser();
                SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
                // The defaults 320, 480 and 1.0 are used when the screen metrics have not been
                // saved to preferences.
                float screenWidth = mPrefs.getFloat(Constants.SCREEN_WIDTH, 320.0f);
                float screenHeight = mPrefs.getFloat(Constants.SCREEN_HEIGHT, 480.0f);
                float density = mPrefs.getFloat(Constants.METRIC_DENSITY, 1.0f);

                int actionBarHeight = 0;

                try {
                    TypedValue tv = new TypedValue();
                    // If the theme lacks actionBarSize, or the lookup throws, actionBarHeight
                    // stays 0 before the extra 25 is added.
                    if (mContext.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                        actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,
                                mContext.getResources().getDisplayMetrics());

                    }

                } catch (Exception ignore) {
                }


                // The pixel height plus 25 is scaled by density again in the URL. For example,
                // with width 360, height 640, density 2 and a 56px bar, the height sent is 640 -
                // (81 × 2) = 478 and the width sent is 360 - 20 = 340. Both are float
                // concatenations, so they appear as "478.0" and "340.0".
                actionBarHeight = actionBarHeight + 25;

                volleyGenericRequest = new VolleyGenericRequest(

                        Constants.INIT_API
                                + "?width=" + (screenWidth - (10 * density)) + "&height=" + (screenHeight - (actionBarHeight * density))
                        , this, this, mContext);

                volleyGenericRequest.setEventType(eventType);
                volleyGenericRequest.setParser(parser);
                VolleyHelper volleyHelper = VolleyHelper.getInstance(mContext);
                volleyHelper.addRequestInQueue(volleyGenericRequest);

            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError mError) {
        if (mListener != null) {
            mListener.onDataUpdated(false);
        }
        isUpdatingData = false;
    }

    @Override
    public void onResponse(Object responseObject) {
        ServiceResponse response = (ServiceResponse) responseObject;
        // Any error code other than 6 is reported as a failure and ends the update without
        // touching the cache.
        if( ! ( response.getErrorCode() == 6))
        {
            isUpdatingData = false;
            if (mListener != null) {
                mListener.onDataUpdated(false);
            }
            return;
        }
        switch (response.getEventType()) {
            case 33: {
                // If isSuccess is false, nothing is saved and the listener is not called; only the
                // flag is cleared below.
                if (response.getJabongBaseModel().isSuccess()) {
                    SharedPreferences.Editor responseEditor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
                    try {
                        responseEditor.putString(Constants.RESPONSE_INIT_API, response.getJsonString());
                        SharedPreferences.Editor cacheTimeEditor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
                        // Setting this flag means validateCache treats the cache as fresh for the
                        // next hour.
                        BrilemexMainActivity.isAppAvailableinBackground = true;
                        // The timestamp editor commits before the JSON editor, so an exception
                        // between the two commits can leave a new timestamp beside old JSON.
                        cacheTimeEditor.putLong(Constants.INIT_CACHE_TIME, new Date().getTime());
                        cacheTimeEditor.putBoolean(Constants.IS_CACHE_DIRTY, false);
                        cacheTimeEditor.commit();
                        responseEditor.commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Taken from the parsed response object, not reparsed from the saved JSON
                    // string.
                    initApiResponse = (InitApiResponse) response.getResponseObject();

                    // The listener is called before TAG_LOGIN is written below, so a listener that
                    // reads the login flag still sees the previous value.
                    if(mListener != null){
                        mListener.onDataUpdated(true);
                    }
                    /**
                     * code added for handling logout case
                     */
                    if(initApiResponse.isLoggedIn()){
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext)
                                .edit();
                        editor.putBoolean(Constants.TAG_LOGIN, true);
                        editor.commit();
                    }
                    else{
                        // When the server reports no login, the stored profile resets to the guest
                        // name, and the tokens and saved bank choices are blanked. The order count
                        // is removed rather than blanked.
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext)
                                .edit();
                        editor.putBoolean(Constants.TAG_LOGIN, false);
                        editor.putString(Constants.USER_FIRST_NAME_KEY, mContext.getString(R.string.guest_user_name));
                        editor.putString(Constants.USER_LAST_NAME_KEY, "");
                        editor.putString(Constants.USER_EMAIL_ID_KEY, "");
                        editor.putString(Constants.USER_PHONE_NO_KEY, "");
                        editor.putString(Constants.USER_ID_KEY, "");
                        editor.remove(Constants.USER_ORDER_COUNT);
                        editor.putString(Constants.API_TOKEN_KEY, "");
                        System.out.println("User Session Expired");
                        editor.putString(Constants.AUTO_LOGIN_TOKEN, "");
                        editor.putString(Constants.PREVIOUSLY_SELECTED_BANK_ID, "");
                        editor.putString(Constants.PREVIOUSLY_SELECTED_JABONG_TOKEN, "");
                        editor.commit();
                    }
                }
                isUpdatingData = false;
            }
        }
    }

    public void handleInitApiResponse(InitApiResponse initApi) {
        System.out
                .println("==============================" + initApi.isSuccess());
    }

    /**
     * Receives true only after a successful response has been saved. It receives false after a
     * network error or an error code other than 6.
     */
    public interface OnDataUpdateListener {
        public void onDataUpdated(boolean isDataUpDated);
    }

    public void updateSessionId(String sessionId) {
        // commit writes synchronously, and any exception is swallowed, so the caller gets no
        // signal when a write fails.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
        try {
            editor.putString(Constants.SESSION_ID_KEY, sessionId);
            editor.commit();
        } catch (Exception e) {
        }
    }

    public void updateTagBaseUrl(String url) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
        try {
            editor.putString(Constants.RESPONSE_TAG_BASE_URL, url);
            editor.commit();
        } catch (Exception e) {
        }
    }

    public String getSessionId() {
        String sessionId = "";
        // Reads through mInstance, so getInstance must have run first. A missing key yields an
        // empty string.
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(mInstance.mContext);
        if (mPrefs.contains(Constants.SESSION_ID_KEY)) {
            sessionId = mPrefs.getString(Constants.SESSION_ID_KEY, "");
        }
        return sessionId;
    }

    public String getTagBaseUrl() {
        // Built only from Constants.BASE_URL; the value stored by updateTagBaseUrl is not read
        // here.
        return Constants.BASE_URL + "m/";
    }

    public String getApiToken() {
        String apiToken = "";
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(mInstance.mContext);
        if (mPrefs.contains(Constants.API_TOKEN_KEY)) {
            apiToken = mPrefs.getString(Constants.API_TOKEN_KEY, "");
        }
        return apiToken;
    }

    public void updateApiToken(String apiToken) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
        try {
            editor.putString(Constants.API_TOKEN_KEY, apiToken);
            editor.commit();
        } catch (Exception e) {
        }
    }

    public String getSupportFaqUrl() {
        // Brilemex.isTablet selects between the desktop and mobile FAQ pages.
        if (Brilemex.isTablet) {
            return "http://www.brilemex.com/support/faq/";
        } else {
            return "http://m.brilemex.com/faq/";
        }
    }

    public String getLatestVersion() {
        // Returns "0" when no init response is loaded, or when it carries no version.
        return initApiResponse != null ? (initApiResponse.getA_version() != null ? initApiResponse.getA_version() : "0") : "0";
    }

    /**
     * Getter method for returning the trackingPixel
     */

    public String getTrackingPixel() {
        // Held only in memory on the singleton and never written to preferences, so it is null
        // until setTrackingPixel runs in this process.
        return mTrackingPixel;
    }

    /**
     * Setter method for setting the trackingPixel string
     */
    public void setTrackingPixel(String trackingPixel) {
        this.mTrackingPixel = trackingPixel;
    }


}
