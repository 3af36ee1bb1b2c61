/*
 * Stand-in for Firebase Analytics (not served by the registries here): logs the events.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

    public static final class Event {
        public static final String SELECT_CONTENT = "select_content";
        public static final String SHARE = "share";
    }

    public static final class Param {
        public static final String ITEM_ID = "item_id";
        public static final String CONTENT_TYPE = "content_type";
    }

    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Only writes the event to the Android log, whereas the real logEvent records it to be sent to
     * Firebase.
     */
    public void logEvent(String name, Bundle parameters) {
        Log.i("FirebaseAnalytics", name + " " + parameters);
    }
}
