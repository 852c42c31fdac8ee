// Stand-in for the MoEngage core SDK's utilities.
package com.moengage.core.internal.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class MoEUtils {

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isEmptyString(String value) {
        return value == null || value.trim().isEmpty();
    }

    public static long currentMillis() {
        return System.currentTimeMillis();
    }

    public static String deviceManufacturer() {
        return Build.MANUFACTURER;
    }
}
