/*
 * Wraps the NotificationChannel constructor, which exists only from Android 8.0 (API 26), in one
 * static call.
 */
package com.ixdalio.android.util;

import android.app.NotificationChannel;

public final class NotificationChannelFactory {
    public static NotificationChannel create(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
