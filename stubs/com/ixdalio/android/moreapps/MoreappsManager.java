/*
 * Stand-in for the maker's cross-promotion library ("our apps" popup; its server can't be
 * reached here): nothing is ever ready, and a load reports failure.
 */
package com.ixdalio.android.moreapps;

import android.content.Context;

import com.ixdalio.android.TaskListener;

public class MoreappsManager {

    public static boolean LOG_MOREAPPS = false;

    public MoreappsManager(Context context, int store, String trackingId) {
    }

    public boolean isReady() {
        return false;
    }

    public void load(String language, TaskListener listener) {
        listener.onFailed("cross-promotion not available");
    }

    public void showMoreapps() {
    }

    public void cancel() {
    }
}
