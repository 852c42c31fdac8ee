package com.moengage.hms.pushkit.internal

import android.content.Context
import com.moengage.core.internal.logger.Logger
import com.moengage.hms.pushkit.MoEPushKitHelper

/**
 * Keeps a new PushKit token in the core repository and tells the PushKit event listeners about it.
 */
internal object PushKitController {

    private const val tag = "PushKit_3.0.0_PushKitController"

    /**
     * A token equal to the one kept already is not stored or announced again.
     */
    fun processPushToken(token: String, registeredBy: String, context: Context) {
        val repository = Injection.getRepository(context)
        if (token == repository.getPushTokens().oemToken) {
            Logger.v("$tag processPushToken() : Token already saved.")
            return
        }
        Logger.v("$tag processPushToken() : Saving token registered by $registeredBy")
        repository.storeOemToken(token)
        for (listener in MoEPushKitHelper.getInstance().eventListener) {
            listener.onTokenAvailable(token)
        }
    }
}
