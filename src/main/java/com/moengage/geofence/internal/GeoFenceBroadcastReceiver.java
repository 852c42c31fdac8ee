package com.moengage.geofence.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.moengage.core.internal.executor.SDKTask;
import com.moengage.core.internal.executor.TaskManager;
import com.moengage.core.internal.executor.TaskResult;
import com.moengage.core.internal.logger.Logger;

/**
 * Receives the geofence transition Intents of the fences that GeofenceController sets, and hands
 * each to GeofenceController off the main thread, since reporting a hit goes over the network.
 */
public class GeoFenceBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "Geofence_1.2.2_GeoFenceBroadcastReceiver";

    @Override
    public void onReceive(Context context, final Intent intent) {
        Logger.v(TAG + " onReceive() : Geofence transition received.");
        final Context appContext = context.getApplicationContext();
        TaskManager.getInstance().execute(new SDKTask(appContext) {
            @Override
            public TaskResult execute() {
                GeofenceController.getInstance(appContext).onGeofenceHit(intent);
                taskResult.setIsSuccess(true);
                return taskResult;
            }
        });
    }
}
