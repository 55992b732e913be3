/*
 * Stand-in for Firebase Cloud Messaging's client, which works only through Google's servers and
 * Google Play services: a token made on this device, topic subscriptions kept here, answered
 * through real play-services-tasks Tasks.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

public class FirebaseMessaging {

    /**
     * FCM's documented pattern for topic names.
     */
    private static final Pattern TOPIC_PATTERN = Pattern.compile("[a-zA-Z0-9-_.~%]{1,900}");

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private String mToken;
    private final Set<String> mTopics = ConcurrentHashMap.newKeySet();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * Made once, then given again on every later call.
     */
    public synchronized Task<String> getToken() {
        if (mToken == null) {
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            mToken = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        }
        return Tasks.forResult(mToken);
    }

    public Task<Void> subscribeToTopic(String topic) {
        if (!isValidTopic(topic)) {
            return Tasks.forException(invalidTopic(topic));
        }
        mTopics.add(topic);
        return Tasks.forResult(null);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        if (!isValidTopic(topic)) {
            return Tasks.forException(invalidTopic(topic));
        }
        mTopics.remove(topic);
        return Tasks.forResult(null);
    }

    private static boolean isValidTopic(String topic) {
        return topic != null && TOPIC_PATTERN.matcher(topic).matches();
    }

    private static IllegalArgumentException invalidTopic(String topic) {
        return new IllegalArgumentException("Invalid topic name: " + topic
                + " does not match the allowed format " + TOPIC_PATTERN.pattern());
    }
}
