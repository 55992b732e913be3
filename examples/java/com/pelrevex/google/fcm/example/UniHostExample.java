/*
 * Plays the uni-app host inside a Robolectric test so MPaasModule can run without a device. The
 * module is given a UniSDKInstance built on the test application. Each JS-facing method is then
 * found by reflection and invoked the way the bridge would, with every callback result printed as
 * JSON. A push intent is then delivered to MyFirebaseMessagingService. After every call, report
 * drains the main looper, prints any notifications, clears them, and prints the next started
 * activity, so each call's effects appear right under it.
 */
package com.pelrevex.google.fcm.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelrevex.google.fcm.MPaasModule;
import com.pelrevex.google.fcm.service.MyFirebaseMessagingService;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniSDKInstance;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Does the uni-app host's part, with Robolectric as the Android host: gives MPaasModule the
 * application's context, calls each @UniJSMethod by name as JS would, hands every callback on as
 * JSON, then delivers one push. Run: mvn test -Dtest=UniHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UniHostExample {

    /**
     * The same Application is used for the module's context and for reading notifications and
     * started activities, so report sees what the module did.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    /**
     * Shared by every call that takes a callback; fastjson turns whatever the module passes, such
     * as a Result, into its JSON fields.
     */
    private final UniJSCallback mToJs = data -> System.out.println("    JS callback: " + JSON.toJSONString(data));

    @Test
    public void run() throws Exception {
        MPaasModule module = new MPaasModule();
        // Set before any call, since the module's methods reach the context through this instance.
        module.mUniSDKInstance = new UniSDKInstance(mApp);

        call(module, "getToken", mToJs);
        call(module, "onPushMessage", mToJs);
        call(module, "subscribeToTopic", JSON.parseObject("{\"topic\":\"news\"}"), mToJs);
        // The topic contains characters a topic name does not allow, so the callback should report
        // the failure.
        call(module, "subscribeToTopic", JSON.parseObject("{\"topic\":\"not a topic!\"}"), mToJs);
        // No topic key at all, to show the missing-argument path.
        call(module, "subscribeToTopic", new JSONObject(), mToJs);
        call(module, "unsubscribeFromTopic", JSON.parseObject("{\"topic\":\"news\"}"), mToJs);
        call(module, "isGoolgePlayServiceAvailable", mToJs);
        // These methods are called with no arguments, so only their return values and side effects
        // are reported.
        call(module, "isNotifyEnabled");
        call(module, "isAppOpsEnabled");
        call(module, "sendTestNotification");
        call(module, "goNotifySetting");
        call(module, "goAppOpsSetting");

        System.out.println("push arrives: the system starts the module's messaging service");
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("title", "Order shipped").putExtra("body", "Your order is on its way")
                .putExtra("type", "order").putExtra("action", "open");
        // create then startCommand hands the push intent to the service as the system would; 0 is
        // the flags value and 1 the start id.
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
        report();
    }

    private void call(MPaasModule module, String name, Object... args) throws Exception {
        for (Method method : module.getClass().getMethods()) {
            UniJSMethod jsMethod = method.getAnnotation(UniJSMethod.class);
            if (jsMethod != null && method.getName().equals(name)) {
                // The first argument is printed only when there are two or more, for example the
                // topic JSON before the callback.
                System.out.println("JS calls " + name + (args.length > 1 ? "(" + args[0] + ")" : "")
                        + (jsMethod.uiThread() ? " on the UI thread" : ""));
                Object returned = method.invoke(module, args);
                if (method.getReturnType() != void.class) {
                    System.out.println("    returns: " + JSON.toJSONString(returned));
                }
                report();
                return;
            }
        }
        // Thrown for a name that matches no annotated public method.
        throw new NoSuchMethodException(name);
    }

    /** Runs what waits on the main looper, then shows what the module posted or started. */
    private void report() {
        // Runs tasks the module posted to the main thread, so their callbacks and notifications
        // show before the listing below.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            System.out.println("    notification: " + notification.extras.getString(Notification.EXTRA_TITLE));
        }
        // Clearing here keeps each report to what the latest call posted.
        manager.cancelAll();
        // Takes one started activity per report; any further ones wait for the next report.
        Intent started = shadowOf(mApp).getNextStartedActivity();
        if (started != null) {
            System.out.println("    started: " + started.getAction() + " " + started.getExtras());
        }
    }
}
