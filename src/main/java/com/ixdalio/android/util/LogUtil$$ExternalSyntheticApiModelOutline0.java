package com.ixdalio.android.util;

import android.app.NotificationChannel;

public final /* synthetic */ class LogUtil$$ExternalSyntheticApiModelOutline0 {
    /**
     * Builds a NotificationChannel from id, user-visible name and importance. This requires API 26
     * or later.
     */
    public static /* synthetic */ NotificationChannel m(String str, CharSequence charSequence, int i) {
        return new NotificationChannel(str, charSequence, i);
    }
}
