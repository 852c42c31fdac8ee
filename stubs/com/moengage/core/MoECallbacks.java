// Stand-in for the MoEngage core SDK's callbacks: keeps the background listeners and tells them
// when the app goes to the background (MoEngage tracks that).
package com.moengage.core;

import android.content.Context;

import com.moengage.core.internal.logger.Logger;
import com.moengage.core.listeners.AppBackgroundListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MoECallbacks {

    private static final MoECallbacks instance = new MoECallbacks();
    private final List<AppBackgroundListener> backgroundListeners = new CopyOnWriteArrayList<>();

    public static MoECallbacks getInstance() {
        return instance;
    }

    public void addAppBackgroundListener(AppBackgroundListener listener) {
        backgroundListeners.add(listener);
    }

    void onAppBackground(Context context) {
        Logger.v("MoECallbacks onAppBackground() : " + backgroundListeners.size() + " listener(s)");
        for (AppBackgroundListener listener : backgroundListeners) {
            listener.onAppBackground(context);
        }
    }
}
