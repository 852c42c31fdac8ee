package com.moengage.hms.pushkit.internal

import android.content.Context
import com.moengage.core.SdkConfig
import com.moengage.core.internal.storage.StorageProvider

/**
 * Gives the PushKit module the core repository, where push tokens and the push service are kept.
 */
internal object Injection {

    fun getRepository(context: Context): StorageProvider.Repository {
        return StorageProvider.getRepository(context, SdkConfig.getConfig())
    }
}
