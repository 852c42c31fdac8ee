/*
 * Performs one geofence fetch as an SDK task. It asks Evaluator whether a sync is due from the
 * controller's in-memory synced flag, the stored last sync time and the current time, then fetches
 * campaigns for the given location and hands them to the controller, which registers fences and is
 * marked synced. When built with job parameters, their listener releases the scheduled job once
 * the task ends.
 */
package com.moengage.geofence.internal;

import android.content.Context;

import com.moe.pushlibrary.models.GeoLocation;
import com.moengage.core.MoEngage;
import com.moengage.core.internal.executor.SDKTask;
import com.moengage.core.internal.executor.TaskResult;
import com.moengage.core.internal.logger.Logger;
import com.moengage.core.internal.model.MoEJobParameters;
import com.moengage.core.internal.utils.MoEUtils;
import com.moengage.geofence.internal.model.GeofenceFetchResponse;
import com.moengage.geofence.internal.repository.GeofenceRepository;

public class GeofenceFetchTask extends SDKTask {

    private static final String TAG = "Geofence_1.2.2_GeofenceFetchTask";


    private GeoLocation currentLocation;
    /**
     * Null when the fetch did not start from the scheduled job, and then no completion is
     * reported.
     */
    private MoEJobParameters jobParameters;

    GeofenceFetchTask(Context context, GeoLocation currentLocation) {
        this(context, currentLocation, null);
    }

    GeofenceFetchTask(Context context, GeoLocation currentLocation, MoEJobParameters jobParameters) {
        super(context);
        this.currentLocation = currentLocation;
        this.jobParameters = jobParameters;
    }

    public boolean isSynchronous() {
        return true;
    }

    public String getTaskTag() {
        return "GEOFENCE_FETCH";
    }

    @Override
    public TaskResult execute() {
        try {
            Logger.v(TAG + " execute() : Executing geofence fetch");
            GeofenceRepository repository = GeofenceInjector.getInstance().getRepository(context);
            Evaluator evaluator = new Evaluator();
            boolean isSyncRequired = evaluator.isSyncRequired(GeofenceController.getInstance(context).isSynced, repository.getLastSyncTime(), MoEUtils.currentMillis());
            if (!isSyncRequired) {
                Logger.v(TAG + " execute() : Geofence sync not required.");
                // Returns the default result here; the finally block still releases the job.
                return taskResult;
            }
            GeofenceFetchResponse response = repository.fetchGeofence(currentLocation, MoEngage.isAppForeground());
            // A failed response leaves the result unsuccessful and the current fences untouched.
            if (!response.isSuccess) return taskResult;
            // Success is marked before fences are set; setGeofence catches its own exceptions, so
            // setSynced still runs when registration fails.
            taskResult.setIsSuccess(true);
            GeofenceController.getInstance(context).setGeofence(context, response.campaigns);
            GeofenceController.getInstance(context).setSynced(true);
        }catch (Exception e) {Logger.e(TAG + " execute() : ", e);}
        finally {
            // jobComplete is called on every path, skipped, failed or successful.
            if (jobParameters != null)
                jobParameters.jobCompleteListener.jobComplete(jobParameters);
        }
        // Reached after a successful fetch or a caught exception, but not after either early
        // return above.
        Logger.v(TAG + " execute() : Completed fetch");
        return taskResult;
    }
}
