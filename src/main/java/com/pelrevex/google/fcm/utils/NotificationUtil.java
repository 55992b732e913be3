/*
 * Static helpers the module calls with a Context: two checks of notification and overlay
 * permission, and one that opens the app's notification settings.
 */
package com.pelrevex.google.fcm.utils;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;

public class NotificationUtil {

    /**
     * Whether the user allows this app's notifications.
     */
    public static boolean isNotifyEnabled(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reflects the user's app-level switch, not the state of a single channel.
        return manager.areNotificationsEnabled();
    }

    /**
     * Whether the app-op behind Settings.ACTION_MANAGE_OVERLAY_PERMISSION (draw over other apps) is allowed.
     */
    public static boolean getAppOps(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // checkOpNoThrow reports the mode instead of throwing; only MODE_ALLOWED counts, so
        // MODE_DEFAULT gives false.
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(),
                context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * Opens this app's notification settings.
     */
    public static void goNotifySetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        // Needed because the context may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
