/*
 * Keeps one process-wide injector that builds a single GeofenceRepository on first request and
 * returns that same one afterwards.
 */
package com.moengage.geofence.internal;

import android.content.Context;

import com.moengage.core.SdkConfig;
import com.moengage.geofence.internal.repository.GeofenceRepository;
import com.moengage.geofence.internal.repository.local.LocalRepositoryImpl;
import com.moengage.geofence.internal.repository.remote.RemoteRepositoryImpl;

/**
 * Builds the geofence repository once per process, over the local store and the remote API.
 */
public class GeofenceInjector {

    private static GeofenceInjector instance;
    private GeofenceRepository repository;

    private GeofenceInjector() {
    }

    public static synchronized GeofenceInjector getInstance() {
        if (instance == null) {
            instance = new GeofenceInjector();
        }
        return instance;
    }

    /**
     * Synchronized so two threads asking at once cannot build two repositories. Once one exists
     * the context of later calls is ignored, and only the application context is kept, so no
     * activity is held.
     */
    public synchronized GeofenceRepository getRepository(Context context) {
        if (repository == null) {
            SdkConfig config = SdkConfig.getConfig();
            repository = new GeofenceRepository(new RemoteRepositoryImpl(),
                    new LocalRepositoryImpl(context.getApplicationContext(), config), config);
        }
        return repository;
    }
}
