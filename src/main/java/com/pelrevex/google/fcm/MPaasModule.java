/*
 * Exposes Firebase Cloud Messaging and notification-settings calls to uni-app JavaScript through
 * @UniJSMethod methods. Token, subscribe and unsubscribe requests run asynchronously and answer
 * through the supplied callback with a Result holding a success flag, a message and, where
 * present, the token or the failure's exception message. onPushMessage stores its callback in the
 * static pushCallback, shared across module instances and replaced by each later registration. The
 * settings methods read or open system screens through NotificationUtil and the SDK instance's
 * context.
 */
package com.pelrevex.google.fcm;

import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.pelrevex.google.fcm.model.Result;
import com.pelrevex.google.fcm.service.MyFirebaseMessagingService;
import com.pelrevex.google.fcm.utils.NotificationUtil;
import com.pelrevex.google.fcm.utils.ProcessJudgmentHelper;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

public class MPaasModule extends UniModule {

    /**
     * Public and static, so it is shared by all instances; holds the most recently registered
     * callback, or null until one is registered.
     */
    public static UniJSCallback pushCallback;

    /**
     * 获取token
     */
    @UniJSMethod
    public void getToken(final UniJSCallback callback) {

        // With no callback there is nowhere to report, so the token request is not started.
        if (callback == null) {
            return;
        }

        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        // A failed task passes on its exception message, or null when the task
                        // carries no exception.
                        if (!task.isSuccessful()) {
                            callback.invoke(new Result(false, "获取token失败",
                                    task.getException() != null ? task.getException().getMessage() : null));
                            return;
                        }

                        String token = task.getResult();
                        callback.invoke(new Result(true, "获取token成功", token));
                    }
                });

    }


    @UniJSMethod
    public void onPushMessage(UniJSCallback callback) {
        if (callback == null) {
            return;
        }
        // Each call replaces the earlier callback; previous registrations are not kept.
        pushCallback = callback;
    }


    /**
     * 发送一个测试消息
     */
    @UniJSMethod
    public void sendTestNotification() {
        // Passes fixed strings and the SDK context to MyFirebaseMessagingService.sendNotification;
        // nothing is reported back to JavaScript.
        MyFirebaseMessagingService.sendNotification(mUniSDKInstance.getContext(),
                "测试推送",
                "点击自己发送的推送",
                "testDemo",
                "no action");

    }

    /**
     * 订阅主题
     *
     * @param options  {topic:主题名称}
     * @param callback 回调
     */
    @UniJSMethod
    public void subscribeToTopic(JSONObject options, final UniJSCallback callback) {

        if (callback == null) {
            return;
        }
        // Missing or empty options and a blank topic each fail at once through the callback,
        // before Firebase is contacted.
        if (options == null || options.isEmpty()) {
            callback.invoke(new Result(false, "参数为空"));
            return;
        }

        String topic = options.getString("topic");
        if (TextUtils.isEmpty(topic)) {
            callback.invoke(new Result(false, "参数topic为空"));
            return;
        }

        // The callback is invoked from the completion listener with either success or the task's
        // exception message.
        FirebaseMessaging.getInstance().subscribeToTopic(topic)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {

                        if (!task.isSuccessful()) {
                            callback.invoke(new Result(false, "订阅失败",
                                    task.getException() != null ? task.getException().getMessage() : null));
                            return;
                        }

                        callback.invoke(new Result(true, "订阅成功"));
                    }
                });
    }


    /**
     * 取消订阅主题
     *
     * @param options  {topic:主题名称}
     * @param callback 回调
     */
    @UniJSMethod
    public void unsubscribeFromTopic(JSONObject options, final UniJSCallback callback) {
        if (callback == null) {
            return;
        }
        // Same checks and result shape as subscribeToTopic, with unsubscribe messages.
        if (options == null || options.isEmpty()) {
            callback.invoke(new Result(false, "参数为空"));
            return;
        }

        String topic = options.getString("topic");
        if (TextUtils.isEmpty(topic)) {
            callback.invoke(new Result(false, "参数topic为空"));
            return;
        }


        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {

                        if (!task.isSuccessful()) {
                            callback.invoke(new Result(false, "取消订阅失败",
                                    task.getException() != null ? task.getException().getMessage() : null));
                            return;
                        }

                        callback.invoke(new Result(true, "取消订阅成功"));
                    }
                });

    }

    /**
     * 判断是否可以使用谷歌服务
     */
    @UniJSMethod
    public void isGoolgePlayServiceAvailable(UniJSCallback callback) {
        if (callback == null) {
            return;
        }

        // An exception from the availability check is caught and reported as a failure carrying
        // its message instead of propagating to the bridge.
        try {
            boolean available = ProcessJudgmentHelper.isGooglePlayServicesAvailable(mUniSDKInstance.getContext());
            if (available) {
                callback.invoke(new Result(true, "谷歌服务可用"));
            } else {
                Log.e("测试", "谷歌服务不可用");
                callback.invoke(new Result(false, "谷歌服务不可用"));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("测试", "谷歌服务异常");
            callback.invoke(new Result(false, "谷歌服务异常", ex.getMessage()));
        }

    }


    /**
     * Runs off the UI thread and returns its boolean straight to JavaScript rather than through a
     * callback.
     */
    @UniJSMethod(uiThread = false)
    public boolean isNotifyEnabled() {
        return NotificationUtil.isNotifyEnabled(mUniSDKInstance.getContext());
    }


    /**
     * Also synchronous; returns NotificationUtil.getAppOps for the SDK context.
     */
    @UniJSMethod(uiThread = false)
    public boolean isAppOpsEnabled() {
        return NotificationUtil.getAppOps(mUniSDKInstance.getContext());
    }


    /**
     * Runs on the UI thread and delegates to NotificationUtil.goNotifySetting with the SDK
     * context.
     */
    @UniJSMethod(uiThread = true)
    public void goNotifySetting() {
        NotificationUtil.goNotifySetting(mUniSDKInstance.getContext());
    }


    @UniJSMethod
    public void goAppOpsSetting() {
        // Opens the system screen for the draw-over-other-apps permission; the intent carries no
        // package URI, so the list of apps is shown rather than this app's own page.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        mUniSDKInstance.getContext().startActivity(intent);
    }


}
