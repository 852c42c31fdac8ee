/*
 * Runs the scheduled background geofence sync as an Android JobService. onStartJob passes the job
 * parameters, wrapped with this service as completion listener, to the controller and returns true
 * so the job stays open while work continues elsewhere. jobComplete later calls jobFinished to
 * release it, using the reschedule flag carried in the parameters.
 */
package com.moengage.geofence.internal;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.moengage.core.internal.listeners.OnJobCompleteListener;
import com.moengage.core.internal.logger.Logger;
import com.moengage.core.internal.model.MoEJobParameters;

public class CampaignSyncJob extends JobService implements OnJobCompleteListener {

    private static final String TAG = "Geofence_1.2.2_CampaignSyncJob";

    @Override
    public boolean onStartJob(JobParameters params) {
        Logger.v(TAG + " onStartJob() : Will try to sync campaigns.");
        GeofenceController.getInstance(getApplicationContext())
                .syncFencesAndScheduleFetch(new MoEJobParameters(params, this));
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false tells the system not to reschedule a job it stops early.
        return false;
    }


    public void jobComplete(MoEJobParameters parameters) {
        try {
            Logger.v(TAG + " jobCompleted() : Job completed. Releasing lock.");
            jobFinished(parameters.jobParameters, parameters.isRescheduleRequired);
        } catch (Exception e) {
            Logger.e(TAG + " jobCompleted() : Exception: ", e);
        }
    }
}
