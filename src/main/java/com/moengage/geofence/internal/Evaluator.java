package com.moengage.geofence.internal;

import android.Manifest;
import android.content.Context;

import com.moengage.core.internal.utils.MoEUtils;

/**
 * Decides whether fences may be set and whether a campaign sync is due.
 */
public class Evaluator {

    /** A process that has synced already syncs again only after this long. */
    private static final long MIN_SYNC_INTERVAL = 60 * 60 * 1000; // one hour

    /**
     * Fences need the fine location permission.
     */
    public boolean hasPermissionForSettingFences(Context context) {
        return MoEUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * A sync is due when this process has not synced yet, or when the last sync is at least
     * MIN_SYNC_INTERVAL old.
     */
    public boolean isSyncRequired(boolean isSynced, long lastSyncTime, long currentTime) {
        return !isSynced || currentTime - lastSyncTime >= MIN_SYNC_INTERVAL;
    }
}
