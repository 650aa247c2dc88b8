package com.google.firebase.messaging;

import java.util.HashSet;
import java.util.Set;

// Stands in for Firebase Cloud Messaging's topic subscriptions: keeps the topics this installation subscribed to.
public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    public final Set<String> topics = new HashSet<>();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
        topics.add(topic);
    }
}
