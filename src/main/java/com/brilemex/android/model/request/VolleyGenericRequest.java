/*
 * Wraps a Volley request that sends a GET, a form-encoded POST, or a raw text or JSON POST, with
 * app, device and user headers attached. On the network thread the response body is decoded and
 * handed to the IParser set on the request, which must be present by then. The resulting
 * ServiceResponse is tagged with the event type and the request data. Success, error and cancel
 * each report first to the optional completion listener. Network, parsing and listener timings are
 * measured in milliseconds and sent to analytics, with response time counted from
 * markRequestAddedInQueue, which the caller must invoke when enqueuing.
 */
package com.brilemex.android.model.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.brilemex.android.analytics.Analytics;
import com.brilemex.android.app.Brilemex;
import com.brilemex.android.constants.Constants;
import com.brilemex.android.model.request.listener.IRequestCompletionListener;
import com.brilemex.android.model.response.ServiceResponse;
import com.brilemex.android.model.response.error.JVolleyError;
import com.brilemex.android.parser.IParser;
import com.brilemex.android.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class VolleyGenericRequest extends Request<Object> implements IRequest {

    /**
     * Selects how getBody encodes the payload and whether the JSON content type is sent. An unset
     * value is 0, so the GET constructor counts as PLAIN_TEXT.
     */
    public interface ContentType {
        int PLAIN_TEXT = 0;
        int FORM_ENCODED_DATA = 1;
        int JSON = 2;
    }

    protected IRequestCompletionListener mRequestCompletionListener;
    protected IParser mParser;

    protected Response.Listener mListener;
    protected Response.ErrorListener mErrorListener;

    private Object mRequestData = null;
    /**
     * Caller-supplied code that is passed to the parser, copied onto the response and the error,
     * and used to pick the analytics category; it defaults to 0.
     */
    private int mEventType;

    /**
     * The start fields hold wall-clock timestamps, and the others hold elapsed milliseconds
     * computed from them.
     */
    private long mApiRequestStartTime;
    private long mApiRequestResponseTime;
    private long mParsingStartTime;
    private long mParsingTime;
    private long mUiRenderingStartTime;
    private long mUiRenderingTotalTime;

    protected int mContentType;
    private Map<String, String> mParams;
    private String mPostData;

    protected Context mContext;

    private static final String PROTOCOL_CHARSET = "utf-8";

    private static final String PROTOCOL_CONTENT_TYPE = String.format(
            "application/json; charset=%s", PROTOCOL_CHARSET);


    /**
     * POST whose body is the params map, which Volley encodes when contentType is
     * FORM_ENCODED_DATA. Only the application context is kept, so the request does not hold an
     * activity.
     */
    public VolleyGenericRequest(int contentType, String url, HashMap<String, String> params,
                                Response.Listener<String> listener, Response.ErrorListener errorListener, Context context) {
        super(Request.Method.POST, url, errorListener);
        this.mListener = listener;
        this.mErrorListener = errorListener;
        mContentType = contentType;
        mParams = params;
        mContext = context.getApplicationContext();
    }

    public VolleyGenericRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener, Context context) {
        super(Method.GET, url, errorListener);
        this.mListener = listener;
        this.mErrorListener = errorListener;
        mContext = context.getApplicationContext();
    }

    /**
     * POST with a raw string body, sent as platform-default bytes for PLAIN_TEXT or as UTF-8 for
     * JSON.
     */
    public VolleyGenericRequest(int contentType, String url, String postData, Response.Listener<String> listener, Response.ErrorListener errorListener, Context context) {
        super(Request.Method.POST, url, errorListener);
        this.mListener = listener;
        this.mErrorListener = errorListener;
        mContentType = contentType;
        mPostData = postData;
        mContext = context.getApplicationContext();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("AppVersion", Constants.MOB_API_VERSION_CONSTANT);
        headers.put("isComingFromApp", "YES");
        headers.put("isNewApp", "YES");
        headers.put("OSVersion", String.valueOf(Build.VERSION.RELEASE));
        headers.put("MobileBrand", Build.BRAND);
        headers.put("MobileModel", Build.MODEL);
        // These two values are always replaced by the preference lookups further down. The header
        // and the User-Agent therefore carry the stored user id and email, or empty strings when
        // none are stored.
        headers.put("customerID", "11111-11111-11111");
        headers.put("customerEmail", "user@example.com");
        headers.put("OSName", "Android");
        headers.put("Platform", Brilemex.isTablet ? "tablet" : "mobile");

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        System.out.println(pref.getBoolean(Constants.TAG_LOGIN, false));
        // The auto-login token is sent only when the login flag is set and the stored token is
        // non-empty.
        if (pref.getBoolean(Constants.TAG_LOGIN, false) && !pref.getString(Constants.AUTO_LOGIN_TOKEN, "").equals(""))
            headers.put("autoLoginToken", pref.getString(Constants.AUTO_LOGIN_TOKEN, ""));

        headers.put("Accept-encoding", "gzip");
        headers.put("customerEmail", pref.getString(Constants.USER_EMAIL_ID_KEY, ""));
        headers.put("customerID", pref.getString(Constants.USER_ID_KEY, ""));

        // Built after the overwrites, so for a user with no stored id or email the string ends in
        // "Android;;".
        String userAgent = headers.get("AppVersion") + ";"
                + headers.get("OSVersion") + ";"
                + headers.get("MobileBrand") + ";"
                + headers.get("MobileModel") + ";"
                + headers.get("OSName") + ";"
                + headers.get("customerID") + ";"
                + headers.get("customerEmail");

        headers.put("User-Agent", userAgent);

        return headers;
    }

    /**
     * The older getPostBody pair delegates here, so either Volley code path sends the same body
     * and type.
     */
    @Override
    public String getPostBodyContentType() {
        return getBodyContentType();
    }

    @Override
    public byte[] getPostBody() throws AuthFailureError {
        return getBody();
    }

    /**
     * Only JSON overrides the type; plain text and form data both fall back to Volley's
     * form-urlencoded default.
     */
    @Override
    public String getBodyContentType() {
        if(mContentType == ContentType.JSON) {
            return PROTOCOL_CONTENT_TYPE;
        }else {
            return super.getBodyContentType();
        }
    }

    /**
     * A null return means no payload is written. This also happens when mPostData is unset or when
     * the content type matches none of the three constants.
     */
    @Override
    public byte[] getBody() throws AuthFailureError {
        try {
            if(mContentType == ContentType.PLAIN_TEXT) {
                return mPostData == null ? null : mPostData.getBytes();
            }else if(mContentType == ContentType.FORM_ENCODED_DATA) {
                return super.getBody();
            }else if(mContentType == ContentType.JSON) {
                return mPostData == null ? null : mPostData.getBytes(PROTOCOL_CHARSET);
            }
        } catch (UnsupportedEncodingException uee) {
            VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s",
                    mPostData, PROTOCOL_CHARSET);
            return null;
        }

        return null;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return mParams;
    }

    /**
     * Runs on a Volley worker thread. The body is decoded with the charset named in the response
     * headers, and then the parser builds the ServiceResponse. A null parser or a null parse
     * result throws here, and only encoding failures become a ParseError.
     */
    @Override
    protected Response<Object> parseNetworkResponse(NetworkResponse response) {

        try {
            markResponseReceived();

            markParsingStarted();
            String data = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            Log.d("VolleyGenericRequest", data);
            ServiceResponse responseData;
            responseData = getParser().parseData(mEventType, data);
            responseData.setRequestData(getRequestData());
            responseData.setEventType(mEventType);
            Response res = Response
                    .success(responseData, HttpHeaderParser.parseCacheHeaders(response));
            // Parsing time ends after the cache headers are parsed, so it includes that step.
            markParsingCompleted();
            return res;
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }

    /**
     * Completion is reported before the listener runs. Rendering time covers mListener.onResponse
     * alone, and analytics are sent only afterwards so that all three timings are filled.
     */
    @Override
    protected void deliverResponse(Object response) {
        if (mRequestCompletionListener != null) {
            mRequestCompletionListener.onRequestProcessed(true, this);
        }
        mUiRenderingStartTime = System.currentTimeMillis();
        mListener.onResponse(response);
        mUiRenderingTotalTime = System.currentTimeMillis() - mUiRenderingStartTime;
        sendGATimingsData(mEventType);
    }

    @Override
    public void deliverError(VolleyError error) {
        if (mRequestCompletionListener != null) {
            mRequestCompletionListener.onRequestProcessed(false, this);
        }
        // Wrapping the error carries the event type to the error listener. It goes to this
        // request's own field, which updateListeners may have replaced.
        JVolleyError volleyError = new JVolleyError(error);
        volleyError.setEventType(mEventType);
        if (mErrorListener != null) {
            mErrorListener.onErrorResponse(volleyError);
        }
    }

    /**
     * Cancellation reports false to the completion listener, the same flag as an error, so that
     * listener cannot tell the two apart.
     */
    @Override
    public void cancel() {
        if (mRequestCompletionListener != null) {
            mRequestCompletionListener.onRequestProcessed(false, this);
        }

        super.cancel();
    }

    public IParser getParser() {
        return mParser;
    }

    public void setParser(IParser parser) {
        mParser = parser;
    }

    /**
     * Swaps in a listener whose runtime class name equals the current one's, for example a new
     * instance of the same anonymous class. One object can replace both listeners if it matches
     * both, and updatedListener must be non-null. Returns whether either listener was replaced.
     */
    public boolean updateListeners(Object updatedListener) {
        boolean replaced = false;

        if (mErrorListener != null && mErrorListener.getClass().getName().equals(updatedListener.getClass().getName())) {
            mErrorListener = (Response.ErrorListener) updatedListener;
            replaced = true;
        }

        if (mListener != null && mListener.getClass().getName().equals(updatedListener.getClass().getName())) {
            mListener = (Response.Listener) updatedListener;
            replaced = true;
        }

        return replaced;
    }

    public void setOnCompletedListener(IRequestCompletionListener listener) {
        mRequestCompletionListener = listener;
    }

    public int getEventType() {
        return mEventType;
    }

    public void setEventType(int eventType) {
        this.mEventType = eventType;
    }

    public Object getRequestData() {
        return mRequestData;
    }

    public void setRequestData(Object requestData) {
        mRequestData = requestData;
    }


    /**
     * Must be called when the request is queued. If it is skipped, the start stays 0 and the
     * reported response time equals the current epoch milliseconds.
     */
    public void markRequestAddedInQueue() {
        mApiRequestStartTime = System.currentTimeMillis();
    }

    public void markResponseReceived() {
        mApiRequestResponseTime = System.currentTimeMillis() - mApiRequestStartTime;
    }

    public void markParsingStarted() {
        mParsingStartTime = System.currentTimeMillis();
    }

    public void markParsingCompleted() {
        mParsingTime = System.currentTimeMillis() - mParsingStartTime;
    }

    /**
     * Maps event types to a screen category, and unlisted types, including the default 0, send
     * nothing. For event type 17, for example, the catalog category gets three timings.
     */
    private void sendGATimingsData(int eventType) {

        String category = null;

        switch (eventType) {
            case 10:
            case 17:
                category = Analytics.GA_NAME_CATALOG;
                break;
            case 61:
            case 50:
            case 51:
                category = Analytics.GA_NAME_THANK_YOU;
                break;
            case 22:
                category = Analytics.GA_NAME_CART;
                break;
            case 6:
                category = Analytics.GA_NAME_PRODUCT;
                break;
            case 33:
                category = Analytics.GA_NAME_HOME;
                break;
            case 35:
                category = Analytics.GA_NAME_MY_ACCOUNT;
                break;
            case 28:
            case 29:
                category = Analytics.GA_NAME_SAVE_FOR_LATER;
                break;
            case 27:
                category = Analytics.GA_NAME_CONTINUE_AS_GUEST;
                break;
            case 65:
                category = Analytics.GA_NAME_REVIEW_ORDER;
                break;
            case 67:
                category = Analytics.GA_NAME_FACEBOOK_LOGIN_ON_CHECKOUT;
                break;
            case 49:
                category = Analytics.GA_NAME_ORDER_SUMMARY;
                break;
            case 31:
                category = Analytics.GA_NAME_CONTINUE_AS_MEMBER;
                break;
            case 38:
            case 64:
                category = Analytics.GA_NAME_CHEKOUT_STEP_2_NEW_ADDRESS;
                break;
            case 39:
                category = Analytics.GA_NAME_CHEKOUT_STEP_2_SAVE_ADDRESS;
                break;
        }

        if (category == null)
            return;

        String networkType = Utils.getNetworkClass(mContext);

        Log.d("GA", " \n" + category + " " + eventType + "\n ResponseTime " + mApiRequestResponseTime +
                "\n ParsingTime " + mParsingTime + "\n RenderingTime " + mUiRenderingTotalTime + " \n" + networkType);

        // Each timing is tagged with the current network class from Utils and sent under its own
        // analytics category for response, parsing and rendering.
        Analytics.sendGATimingData(Analytics.GA_CATEGORY_APIRESPONSE, networkType, category, mApiRequestResponseTime);
        Analytics.sendGATimingData(Analytics.GA_CATEGORY_PARSING, networkType, category, mParsingTime);
        Analytics.sendGATimingData(Analytics.GA_CATEGORY_RENDERING, networkType, category, mUiRenderingTotalTime);
    }
}
