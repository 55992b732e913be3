/*
 * Checks whether the Google Play services package is present on the device.
 */
package com.pelrevex.google.fcm.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class ProcessJudgmentHelper {

    private static final String GOOGLE_PLAY_SERVICES_PACKAGE = "com.google.android.gms";

    /**
     * True when the Google Play services package is installed and enabled.
     */
    public static boolean isGooglePlayServicesAvailable(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(GOOGLE_PLAY_SERVICES_PACKAGE, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
