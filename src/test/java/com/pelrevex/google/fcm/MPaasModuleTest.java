/*
 * Drives the uni-app push module under Robolectric, collecting each result the module hands to its
 * JS callback in a list. last() runs pending main-looper work and converts the newest result
 * through fastjson, so tests read success, msg and data as JS would. Tests cover the token, topic
 * subscription and its option checks, and a push delivered by starting the messaging service. They
 * also cover the test notification, Play services detection, the notification and overlay checks,
 * and the settings screens the module opens.
 */
package com.pelrevex.google.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelrevex.google.fcm.service.MyFirebaseMessagingService;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniSDKInstance;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MPaasModuleTest {

    private Application mApp;
    private MPaasModule mModule;
    private final List<Object> mResults = new ArrayList<>();
    /**
     * Each invoke call appends its argument, so results arrive in call order and last() reads the
     * newest.
     */
    private final UniJSCallback mCallback = mResults::add;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        mModule = new MPaasModule();
        // Gives the module the application context through an SDK instance, as the host does
        // before JS calls a module method.
        mModule.mUniSDKInstance = new UniSDKInstance(mApp);
        // The push callback is static, so it is cleared before each test to keep a callback
        // registered by an earlier test from receiving this test's pushes.
        MPaasModule.pushCallback = null;
    }

    /** What JS gets for the last callback, as the host hands it on. */
    private JSONObject last() {
        // Results may be posted to the main looper, so it is drained first; without this the
        // newest entry could be missing or stale.
        shadowOf(Looper.getMainLooper()).idle();
        // Serializing and parsing again turns whatever object the module passed into a JSONObject.
        return JSON.parseObject(JSON.toJSONString(mResults.get(mResults.size() - 1)));
    }

    private static JSONObject topic(String name) {
        JSONObject options = new JSONObject();
        options.put("topic", name);
        return options;
    }

    @Test
    public void tokenIsMadeOnceAndGivenAgain() {
        mModule.getToken(mCallback);
        JSONObject first = last();
        assertTrue(first.getBooleanValue("success"));
        assertEquals("获取token成功", first.getString("msg"));
        assertFalse(first.getString("data").isEmpty());
        // The second call must return the same data, since the token is made once and then reused.
        mModule.getToken(mCallback);
        assertEquals(first.getString("data"), last().getString("data"));
    }

    @Test
    public void subscribeAndUnsubscribeCheckTheirOptions() {
        // Empty options report 参数为空, and options without a topic key report 参数topic为空. An empty
        // topic string is reported the same way further down, before any format check.
        mModule.subscribeToTopic(new JSONObject(), mCallback);
        assertEquals("参数为空", last().getString("msg"));
        JSONObject noTopic = new JSONObject();
        noTopic.put("other", "x");
        mModule.unsubscribeFromTopic(noTopic, mCallback);
        assertEquals("参数topic为空", last().getString("msg"));

        mModule.subscribeToTopic(topic("news-1"), mCallback);
        assertTrue(last().getBooleanValue("success"));
        mModule.unsubscribeFromTopic(topic("news-1"), mCallback);
        assertEquals("取消订阅成功", last().getString("msg"));

        // A space and ! fall outside the allowed topic characters, so the subscription fails and
        // data carries the error text naming the topic.
        mModule.subscribeToTopic(topic("bad topic!"), mCallback);
        JSONObject refused = last();
        assertFalse(refused.getBooleanValue("success"));
        assertEquals("订阅失败", refused.getString("msg"));
        assertTrue(refused.getString("data").contains("bad topic!"));
        mModule.unsubscribeFromTopic(topic(""), mCallback);
        assertEquals("参数topic为空", last().getString("msg"));
    }

    @Test
    public void aDeliveredPushReachesTheRegisteredCallback() {
        mModule.onPushMessage(mCallback);
        // The push arrives as the Intent that starts the service. Its string extras become the
        // message data, which is handed on to the callback with the title as msg.
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("title", "Hello").putExtra("body", "World").putExtra("type", "order");
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);

        JSONObject pushed = last();
        assertTrue(pushed.getBooleanValue("success"));
        assertEquals("Hello", pushed.getString("msg"));
        assertEquals("World", JSON.parseObject(pushed.getString("data")).getString("body"));
        NotificationManager manager = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
        // Delivery also posts one notification.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void testNotificationIsPostedWithItsExtras() {
        mModule.sendTestNotification();
        NotificationManager manager = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        assertEquals(1, notifications.size());
        Notification notification = notifications.get(0);
        assertEquals("测试推送", notification.extras.getString(Notification.EXTRA_TITLE));
        // A notification with a channel id needs that channel to exist, so this checks that the
        // module created it.
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("testDemo", tap.getStringExtra("type"));
        assertEquals("no action", tap.getStringExtra("action"));
        assertEquals(mApp.getPackageName(), tap.getPackage());
    }

    @Test
    public void playServicesAreAvailableOnlyWhenInstalled() {
        mModule.isGoolgePlayServiceAvailable(mCallback);
        assertEquals("谷歌服务不可用", last().getString("msg"));

        // Play services count as available once an enabled package named com.google.android.gms is
        // installed in the shadow package manager.
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        gms.applicationInfo = new ApplicationInfo();
        gms.applicationInfo.packageName = gms.packageName;
        gms.applicationInfo.enabled = true;
        shadowOf(mApp.getPackageManager()).installPackage(gms);
        mModule.isGoolgePlayServiceAvailable(mCallback);
        assertEquals("谷歌服务可用", last().getString("msg"));
    }

    @Test
    public void notificationsAndOverlayFollowTheUsersChoice() {
        NotificationManager manager = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(manager).setNotificationsEnabled(false);
        assertFalse(mModule.isNotifyEnabled());
        shadowOf(manager).setNotificationsEnabled(true);
        assertTrue(mModule.isNotifyEnabled());

        AppOpsManager appOps = (AppOpsManager) mApp.getSystemService(Context.APP_OPS_SERVICE);
        // The overlay check follows the SYSTEM_ALERT_WINDOW app op for this uid and package:
        // errored reads false and allowed reads true.
        appOps.setMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(), mApp.getPackageName(),
                AppOpsManager.MODE_ERRORED);
        assertFalse(mModule.isAppOpsEnabled());
        appOps.setMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(), mApp.getPackageName(),
                AppOpsManager.MODE_ALLOWED);
        assertTrue(mModule.isAppOpsEnabled());
    }

    @Test
    public void settingsScreensAreStarted() {
        mModule.goNotifySetting();
        // Each settings method starts an activity; the notification screen also names this package
        // through EXTRA_APP_PACKAGE.
        Intent notify = shadowOf(mApp).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notify.getAction());
        assertEquals(mApp.getPackageName(), notify.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        mModule.goAppOpsSetting();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(mApp).getNextStartedActivity().getAction());
    }
}
