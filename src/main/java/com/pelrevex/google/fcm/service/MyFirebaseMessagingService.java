/*
 * Handles FCM messages by reading title, body, type and action from the data payload only. It
 * posts them as a notification through sendNotification and then forwards the whole payload to
 * MPaasModule.pushCallback. That callback is a static field shared with the module. The Result
 * sent to it carries the title as msg and the data map serialized to JSON as data.
 * sendNotification is static, so other code with a Context can post the same kind of notification
 * without a service.
 */
package com.pelrevex.google.fcm.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pelrevex.google.fcm.MPaasModule;
import com.pelrevex.google.fcm.model.Result;

import java.util.Map;

/**
 * Receives pushes: shows each as a notification and hands it to the JS callback set by onPushMessage.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Notifications on Android 8 and later are posted to this one channel.
     */
    public static final String CHANNEL_ID = "fcm_default_channel";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_ACTION = "action";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Only the data map is read, so a message whose text sits only in its notification part
        // gives null title and body here.
        Map<String, String> data = remoteMessage.getData();
        String title = data.get("title");
        String body = data.get("body");
        sendNotification(this, title, body, data.get(EXTRA_TYPE), data.get(EXTRA_ACTION));
        // With no JS listener set, the push is still shown but goes nowhere else.
        if (MPaasModule.pushCallback != null) {
            MPaasModule.pushCallback.invoke(new Result(true, title, JSON.toJSONString(data)));
        }
    }

    /**
     * Posts a notification whose tap opens the app, with type and action as extras of that intent.
     */
    public static void sendNotification(Context context, String title, String body, String type, String action) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Without a launcher activity, this falls back to a bare intent limited to this package.
        if (intent == null) {
            intent = new Intent().setPackage(context.getPackageName());
        }
        // NEW_TASK is needed because a service or other non-activity context starts the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_ACTION, action);
        // With request code 0 and FLAG_UPDATE_CURRENT, all these notifications share one
        // PendingIntent whose extras the latest call replaces. FLAG_IMMUTABLE meets Android 12's
        // rule that every PendingIntent state its mutability.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists leaves it in place, so calling this on every
            // push is harmless.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push",
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // Falls back to a system icon when the app declares none, because a notification must have
        // a small icon.
        builder.setSmallIcon(context.getApplicationInfo().icon != 0
                        ? context.getApplicationInfo().icon : android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        // The id comes from the clock, cut to int, so a new push adds a notification rather than
        // replacing the previous one.
        manager.notify((int) System.currentTimeMillis(), builder.build());
    }
}
