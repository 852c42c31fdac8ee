package com.brilemex.android.utils;

/**
 * Receives the events a dialog or screen raises for its host: the event code, and the data that
 * goes with it (an Integer, a String, a CheckoutDetails or null, by event).
 */
public interface CommonEventHandler {

    void onEvent(int eventCode, Object data);
}
