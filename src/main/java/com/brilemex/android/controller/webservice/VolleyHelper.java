package com.brilemex.android.controller.webservice;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.brilemex.android.constants.Constants;
import com.brilemex.android.model.request.IRequest;
import com.brilemex.android.model.request.VolleyGenericRequest;
import com.brilemex.android.model.request.listener.IRequestCompletionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide owner of the one Volley queue. It keeps the requests that are queued and not yet
 * answered, so a screen recreated after a configuration change can take over the listeners of
 * the requests its destroyed instance sent.
 */
public class VolleyHelper implements IRequestCompletionListener {

    private static VolleyHelper mInstance;

    private final RequestQueue mRequestQueue;
    private final List<IRequest> mPendingRequests = new ArrayList<>();

    private VolleyHelper(Context context) {
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized VolleyHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new VolleyHelper(context);
        }
        return mInstance;
    }

    /**
     * Queues the request with the API timeout and no retry, so a POST is never sent twice. The
     * request's response time counts from here.
     */
    public void addRequestInQueue(VolleyGenericRequest request) {
        request.setRetryPolicy(new DefaultRetryPolicy(Constants.API_TIMEOUT, 0, 1f));
        request.setOnCompletedListener(this);
        synchronized (mPendingRequests) {
            mPendingRequests.add(request);
        }
        request.markRequestAddedInQueue();
        mRequestQueue.add(request);
    }

    /**
     * Hands the listener to every pending request (each replaces the listeners of the same class).
     * Returns true when at least one pending request took it.
     */
    public boolean updateListeners(Object listener) {
        boolean updated = false;
        synchronized (mPendingRequests) {
            for (IRequest request : mPendingRequests) {
                if (request.updateListeners(listener)) {
                    updated = true;
                }
            }
        }
        return updated;
    }

    @Override
    public void onRequestProcessed(boolean isSuccess, IRequest request) {
        synchronized (mPendingRequests) {
            mPendingRequests.remove(request);
        }
    }
}
