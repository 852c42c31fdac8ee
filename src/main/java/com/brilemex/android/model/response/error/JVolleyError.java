package com.brilemex.android.model.response.error;

import com.android.volley.VolleyError;

/**
 * A Volley error tagged with the event type of the request that failed, so the screen's error
 * listener knows which call it belongs to.
 */
public class JVolleyError extends VolleyError {

    private int eventType;

    /**
     * Keeps the original error as the cause, and its network response when there was one.
     */
    public JVolleyError(VolleyError error) {
        super(error != null ? error.networkResponse : null);
        initCause(error);
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }
}
