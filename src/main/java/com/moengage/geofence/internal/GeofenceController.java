/*
 * Keeps the device's registered geofences in step with campaigns fetched for its last known
 * location, and turns geofence transitions into tracked events. A sync starts from the job
 * service, from app open or from the public no-argument entry: after a permission check it reads
 * the last location, then runs a fetch task that calls back into setGeofence and setSynced. The
 * single instance registers for app-background callbacks, which, like each job run, reschedule the
 * background job when module, permission and config allow. Broadcast hits go through
 * onGeofenceHit, where client listeners may consume the intent first.
 */
package com.moengage.geofence.internal;

import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.moe.pushlibrary.MoEHelper;
import com.moe.pushlibrary.models.GeoLocation;
import com.moengage.core.MoECallbacks;
import com.moengage.core.MoEngage;
import com.moengage.core.Properties;
import com.moengage.core.SdkConfig;
import com.moengage.core.internal.executor.TaskManager;
import com.moengage.core.internal.logger.Logger;
import com.moengage.core.internal.model.MoEJobParameters;
import com.moengage.core.internal.utils.MoEUtils;
import com.moengage.core.listeners.AppBackgroundListener;
import com.moengage.geofence.MoEGeofenceHelper;
import com.moengage.geofence.internal.model.GeoCampaign;
import com.moengage.geofence.internal.repository.GeofenceRepository;
import com.moengage.geofence.listener.OnGeofenceHitListener;

import java.util.ArrayList;
import java.util.List;

public class GeofenceController implements AppBackgroundListener {

    private static final String TAG = "Geofence_1.2.2_GeofenceController";

    private Context context;
    private static GeofenceController instance;
    /**
     * Read by the fetch task to decide whether a sync is due; set true after a successful fetch
     * and held only in memory.
     */
    public boolean isSynced;


    //region Factory
    public static GeofenceController getInstance(Context context) {
        if (instance == null) {
            synchronized (GeofenceController.class) {
                if (instance == null) {
                    instance = new GeofenceController(context);
                }
            }
        }
        return instance;
    }

    private GeofenceController(Context context) {
        this.context = context;
        MoECallbacks.getInstance().addAppBackgroundListener(this);
    }
    //endregion


    //region Geofence Fetch and Set Methods
    void setSynced(boolean isSynced) {
        this.isSynced = isSynced;
    }

    /**
     * Builds one circular fence per campaign, removes the fences whose ids the repository holds,
     * then registers the new list with one broadcast PendingIntent; the add finishes
     * asynchronously and its outcome is only logged.
     */
    void setGeofence(final Context context, List<GeoCampaign> geoCampaigns) {
        try {
            // With no campaigns this returns before removing anything, so earlier fences stay
            // active.
            if (geoCampaigns.isEmpty()) return;
            List<Geofence> geofenceList = new ArrayList<>(geoCampaigns.size());
            for (GeoCampaign campaign : geoCampaigns) {
                Geofence.Builder geofence = new Geofence.Builder();

                geofence.setCircularRegion(campaign.location.latitude, campaign.location.longitude, campaign.radius)
                        .setRequestId(campaign.requestId)
                        .setTransitionTypes(campaign.transitionType);

                geofence.setExpirationDuration(campaign.expiryDuration);

                // -1 marks an unset value, and the builder's default is kept.
                if (campaign.loiteringDelay != -1)
                    geofence.setLoiteringDelay(campaign.loiteringDelay);

                if (campaign.responsiveness != -1)
                    geofence.setNotificationResponsiveness(campaign.responsiveness);

                geofenceList.add(geofence.build());
            }
            // Removal comes before the add so fences from an earlier sync whose ids the repository
            // holds are not left registered beside the new ones.
            removeGeofence();

            // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent to the
            // receiver on every call instead of creating another.
            PendingIntent geofenceHitIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, GeoFenceBroadcastReceiver.class),
                    PendingIntent.FLAG_UPDATE_CURRENT);
            GeofencingRequest.Builder geofenceRequest = new GeofencingRequest.Builder();
            //int INITIAL_TRIGGER_DWELL = 0x00000004: when device is already inside fence when request added. Requires loiter delay
            //int INITIAL_TRIGGER_ENTER = 0x00000001: Trigger when device enters given fence
            //int INITIAL_TRIGGER_EXIT = 0x00000002: Trigger when device exits given fence
            geofenceRequest.addGeofences(geofenceList).setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER | GeofencingRequest.INITIAL_TRIGGER_DWELL);
            GeofencingClient geofencingClient = LocationServices.getGeofencingClient(context);
            geofencingClient.addGeofences(geofenceRequest.build(), geofenceHitIntent)
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            Logger.v(TAG + " onSuccess() : Fences set successfully.");
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            Logger.v(TAG + " onFailure() : Fences could not be set.");
                        }
                    });
        } catch (Exception e) {
            Logger.e(TAG + " setGeofences() : ", e);
        }
    }


    /**
     * A null or empty id list removes nothing; the removal task's result is ignored.
     */
    public void removeGeofence() {
        GeofenceRepository repository = GeofenceInjector.getInstance().getRepository(context);
        List<String> oldFenceIds = repository.getGeoIds();
        if (oldFenceIds == null || oldFenceIds.isEmpty()) return;
        LocationServices.getGeofencingClient(context).removeGeofences(oldFenceIds);
    }
    //endregion


    //region GeoDetails
    private void updateFences(MoEJobParameters jobParameters) {
        Logger.v(TAG + " updateFences() : Will try to update fences");
        if (!new Evaluator().hasPermissionForSettingFences(context)) {
            Logger.v(TAG + " updateFences() : App does not have location permission cannot set fences.");
            return;
        }
        // The location read is asynchronous, so this returns before any fetch runs.
        triggerLocationFetch(context, jobParameters);
    }

    void scheduleGeofenceFetchIfRequired() {
        Logger.v(TAG + " scheduleGeofenceFetchIfRequired() : ");
        if (!GeofenceInjector.getInstance().getRepository(context).isModuleEnabled()) {
            Logger.v(TAG + " scheduleGeofenceFetchIfRequired() : Module disabled.");
            return;
        }
        // When any condition fails this returns without touching a job that is already scheduled.
        if (!new Evaluator().hasPermissionForSettingFences(context) || !SdkConfig.getConfig().geofence.isBackgroundSyncEnabled()) {
            Logger.v(TAG + " scheduleGeofenceFetchIfRequired() : Does not have required permission/Geofence background sync is not enabled." +
                    "Will not schedule background fetch.");
            return;
        }

        scheduleJob();
    }

    private void scheduleJob() {
        ComponentName componentName = new ComponentName(context, CampaignSyncJob.class);
        // A fixed job id makes each schedule call replace the pending job with that id rather than
        // add another.
        JobInfo.Builder builder = new JobInfo.Builder(500006, componentName);

        // Three hours is 10,800,000 ms and the deadline adds one hour for 14,400,000 ms, so the
        // job runs three to four hours after scheduling, once any network is available.
        long threeHours = 3 * 60 * 60 * 1000;
        long oneHour = 60 * 60 * 1000;
        // deadline is a delay relative to scheduling, not an absolute time
        long deadlineTime = threeHours + oneHour;
        builder.setOverrideDeadline(deadlineTime)
                .setMinimumLatency(threeHours)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);

        // JobScheduler only accepts a persisted job, kept across reboots, when the app holds
        // RECEIVE_BOOT_COMPLETED, so persistence is requested only then.
        if (MoEUtils.hasPermission(context, android.Manifest.permission.RECEIVE_BOOT_COMPLETED))
            builder.setPersisted(true);

        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (jobScheduler == null) return;

        int resultCode = jobScheduler.schedule(builder.build());
        Logger.v(TAG + " scheduleJob() : Scheduling result: " + resultCode);
    }

    private void triggerLocationFetch(final Context context, final MoEJobParameters jobParameters) {
        Logger.v(TAG + " triggerLocationFetch() : Fetching last known location.");
        // With geofencing disabled in the config, no location is read and no fetch runs.
        if (!SdkConfig.getConfig().geofence.isGeofenceEnabled()) return;
        LocationServices.getFusedLocationProviderClient(context).
                getLastLocation().addOnCompleteListener(new OnCompleteListener<Location>() {
            @Override
            public void onComplete(Task<Location> task) {
                try {
                    Logger.v(TAG + " onComplete() : Location fetch completed.");
                    // When no location is known, geoLocation keeps 0.0, 0.0 and the fetch still
                    // runs with those coordinates.
                    if (task == null) return;
                    GeoLocation geoLocation = new GeoLocation(0.0, 0.0);
                    // getResult throws when the location task failed; the catch below logs it and
                    // no fetch starts.
                    Location location = task.getResult();
                    if (location != null) {
                        geoLocation.latitude = location.getLatitude();
                        geoLocation.longitude = location.getLongitude();
                    }
                    Logger.v(TAG + " onComplete() : Location: " + geoLocation);
                    updateFencesIfRequired(geoLocation, jobParameters);
                } catch (Exception e) { Logger.e(TAG + " onComplete() : ", e); }
            }
        });
    }

    private void updateFencesIfRequired(GeoLocation location, MoEJobParameters jobParameters) {
        // Permission is checked again because it can change while the location read is pending.
        if (!new Evaluator().hasPermissionForSettingFences(context)) return;
        // The network fetch and fence update run as a task on the SDK task manager rather than
        // inside this callback.
        TaskManager.getInstance().execute(new GeofenceFetchTask(context, location, jobParameters));
    }
    //endregion


    //region Broadcast Receiver Methods
    void onGeofenceHit(Intent intent) {
        if (intent == null) return;
        try {
            GeofencingEvent event = GeofencingEvent.fromIntent(intent);

            if (event.hasError()) { //geofence event has an error
                Logger.v(TAG + " onGeofenceHit() : Received geofence transition intent has error." +
                        "Error: " + GeofenceStatusCodes.getStatusCodeString(event.getErrorCode()));
                return;
            }

            // Every registered listener is called even after one returns true, and any true return
            // stops the SDK from processing the hit.
            boolean isEventRejectedByClient = false;
            for (OnGeofenceHitListener geofenceHitListener : MoEGeofenceHelper.getInstance().getListener()) {
                if (geofenceHitListener.geofenceHit(intent)) isEventRejectedByClient = true;
            }
            if (isEventRejectedByClient) {
                Logger.v(TAG + " onGeofenceHit() : Geo-fence hit consumed by the client. SDK will not process hit intent");
                return;
            }

            Logger.v(TAG + " onGeofenceHit() : Trigger Fences: " + event.getTriggeringGeofences());
            List<Geofence> fences = event.getTriggeringGeofences();
            Location location = event.getTriggeringLocation();
            if (fences == null || fences.isEmpty()) return;
            // Codes other than enter, exit and dwell map to null, and the event is then tracked
            // without a transition type.
            String transition = getTransitionString(event.getGeofenceTransition());
            for (Geofence geofence : fences) {
                Logger.v(TAG + " onGeofenceHit() : Processing Fence: " + geofence);
                // Each triggering fence is reported to the repository under its geo id with the
                // transition and the foreground state, then tracked as an event.
                GeofenceInjector.getInstance().getRepository(context)
                        .geofenceHit(getGeoIdFromRequestId(geofence.getRequestId()), transition, MoEngage.isAppForeground());
                trackGeoFenceHitEvent(context, transition, geofence);
            }
        } catch (Exception e) {
            Logger.e(TAG + " onGeofenceHit() : ", e);
        }
    }

    /**
     * Tracks a non-interactive MOE_GEOFENCE_HIT event; a request id with no campaign part produces
     * no event at all.
     */
    private void trackGeoFenceHitEvent(Context context, String transition, Geofence geofence) {
        Properties properties = new Properties();
        String campaignId = getCampaignIdFromRequestId(geofence.getRequestId());
        if (MoEUtils.isEmptyString(campaignId)) return;
        properties.addAttribute("campaign_id", campaignId);
        if (!MoEUtils.isEmptyString(transition))
            properties.addAttribute("transition_type", transition);
        String geoId = getGeoIdFromRequestId(geofence.getRequestId());
        if (!MoEUtils.isEmptyString(geoId))
            properties.addAttribute("geo_id", geoId);

        properties.setNonInteractive();

        MoEHelper.getInstance(context).trackEvent("MOE_GEOFENCE_HIT", properties);
    }

    /**
     * Returns the text before the first colon: "g1:c9" gives "g1", an id with no colon is returned
     * whole, and null or empty gives null.
     */
    private String getGeoIdFromRequestId(String requestId) {
        if (MoEUtils.isEmptyString(requestId)) return null;
        if (!requestId.contains(":")) return requestId;
        String[] parts = requestId.split(":");
        if (parts != null) return parts[0];
        return null;
    }

    /**
     * Returns the text after the last colon: "g1:c9" gives "c9" and "a:b:c" gives "c"; an id
     * without a colon yields null.
     */
    private String getCampaignIdFromRequestId(String requestId) {
        if (MoEUtils.isEmptyString(requestId)) return null;
        if (!requestId.contains(":")) return null;
        String[] parts = requestId.split(":");
        if (parts != null && parts.length != 0)
            return parts[parts.length - 1];
        return null;
    }
    //endregion

    /**
     * Called from JobService
     */
    void syncFencesAndScheduleFetch(MoEJobParameters jobParameters) {
        // Scheduling does not wait for the fetch, which continues asynchronously after
        // updateFences returns.
        updateFences(jobParameters);
        scheduleGeofenceFetchIfRequired();
    }

    public void syncFencesAndScheduleFetch() {
        // Null job parameters mean no job is released when the fetch finishes.
        syncFencesAndScheduleFetch(null);
    }

    @Override
    public void onAppBackground(Context context) {
        try {
            scheduleGeofenceFetchIfRequired();
        } catch (Exception e) {Logger.e(TAG + " onAppBackground() : ", e);}
    }

    void onAppOpen() {
        Logger.v(TAG + " onAppOpen() : ");
        updateFences(null);
    }

    /**
     * Maps the platform transition constant to the name used in the event and the repository call.
     */
    private String getTransitionString(int transitionCode) {
        switch (transitionCode) {
            case Geofence.GEOFENCE_TRANSITION_DWELL:
                return "dwell";

            case Geofence.GEOFENCE_TRANSITION_ENTER:
                return "enter";

            case Geofence.GEOFENCE_TRANSITION_EXIT:
                return "exit";
        }
        return null;
    }

}
