package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

// Stands in for Firebase Cloud Messaging's RemoteMessage: a push message made from the Bundle of its data.
public class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) data.put(key, bundle.getString(key));
        return data;
    }
}
