package com.moengage.hms.pushkit.listener

/**
 * Listener for PushKit events, added through MoEPushKitHelper.addEventListener().
 */
public interface PushKitEventListener {

    /**
     * Called when a new push token has been kept.
     */
    public fun onTokenAvailable(token: String)
}
