/*
 * Stand-in for the maker's analytics library (its collectors can't be reached here): keeps the
 * collection switch, and writes events to the log while collection is enabled.
 */
package com.ixdalio.android.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class Analytics {

    public enum AnalyticsNetwork { GOOGLE, FLURRY, FACEBOOK, IDMOBILE }

    private static boolean collectionEnabled = true;
    private static Analytics instance;

    public static void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public static boolean isAnalyticsCollectionEnabled() {
        return collectionEnabled;
    }

    public static void setAppStore(int store) {
    }

    public static void addId(AnalyticsNetwork network, String id) {
    }

    public static synchronized Analytics getInstance(Context context) {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    public void onEvent(String name) {
        onEvent(name, null);
    }

    public void onEvent(String name, Bundle parameters) {
        if (collectionEnabled) Log.i("Analytics", "event " + name + " " + parameters);
    }

    public void onError(String name) {
        if (collectionEnabled) Log.i("Analytics", "error " + name);
    }
}
