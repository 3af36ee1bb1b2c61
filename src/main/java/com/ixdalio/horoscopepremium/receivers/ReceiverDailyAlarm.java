/*
 * Receives the daily alarm broadcast and starts ServiceDailyNotification, which posts the day's
 * notification. On Android 8 and later it first makes sure both notification channels the service
 * posts to exist, then starts the service as a foreground service. On older versions it uses a
 * plain startService. The channel IDs and notification IDs declared here are shared with the
 * service.
 */
package com.ixdalio.horoscopepremium.receivers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.ixdalio.horoscopepremium.Config;
import com.ixdalio.horoscopepremium.R;
import com.ixdalio.horoscopepremium.services.ServiceDailyNotification;

public class ReceiverDailyAlarm extends BroadcastReceiver {

    /**
     * Only intents whose action equals this string start the service; any other action is ignored.
     */
    public static String ACTION_NAME = "com.ixdalio.horoscopepremium.ACTION_DAILY_NOTIFICATION";

    /**
     * Channel for the ongoing notification the service shows while it fetches data; CHANNEL_ID is
     * for the daily notification that results.
     */
    public static final String FOREGROUND_CHANNEL_ID = "foreground_notification";
    public static final String CHANNEL_ID = "daily_notification";

    /**
     * Distinct IDs keep the ongoing service notification and the daily notification as two
     * separate notifications.
     */
    public static final int FOREGROUND_NOTIFICATION_ID = 1001;
    public static final int DAILY_NOTIFICATION_ID = 1002;

    @Override
    public void onReceive(Context context, Intent intent) {

        if (Config.LOG) Log.d("IDMOBILE", "ReceiverDailyAlarm.onReceive: intent.getAction()=" + intent.getAction());

        if (intent.getAction().equals(ACTION_NAME)) {
            Intent i = new Intent(context, ServiceDailyNotification.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (Config.LOG) Log.d("IDMOBILE", "ReceiverDailyAlarm.onReceive: starting service using ContextCompat.startForegroundService");
                // As of Android 8 Oreo, the app must create a notification channel in order to use a foreground service.
                createForegroundNotificationChannel(context);
                // Both channels are created on every alarm. For an existing channel ID the
                // platform only updates the name and description. Changes to importance or sound
                // settings here therefore won't reach users who already have the channel.
                createNotificationChannel(context);
                // A service started this way must call startForeground soon after starting, which
                // ServiceDailyNotification does first thing in onStartCommand.
                ContextCompat.startForegroundService(context, i);
            } else {
                if (Config.LOG) Log.d("IDMOBILE", "ReceiverDailyAlarm.onReceive: starting service using startService");
                context.startService(i);
            }
        }
    }

    private void createForegroundNotificationChannel(Context context) {
        if (Config.LOG) Log.d("IDMOBILE", "ReceiverDailyAlarm.createForegroundNotificationChannel");
        // Repeats the caller's version check because NotificationChannel exists only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = context.getString(R.string.foreground_channel_name);
            String description = context.getString(R.string.foreground_channel_description);
            // High importance, but lights, vibration and sound are all turned off.
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(FOREGROUND_CHANNEL_ID, name, importance);
            mChannel.setDescription(description);
            mChannel.enableLights(false);
            mChannel.enableVibration(false);
            mChannel.setSound(null, null);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(mChannel);
        }
    }

    private void createNotificationChannel(Context context) {
        if (Config.LOG) Log.d("IDMOBILE", "ReceiverDailyAlarm.createNotificationChannel");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = context.getString(R.string.notification_channel_name);
            String description = context.getString(R.string.notification_channel_description);
            // Low importance for the daily notification, with lights, vibration and sound also
            // off.
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            mChannel.setDescription(description);
            mChannel.enableLights(false);
            mChannel.enableVibration(false);
            mChannel.setSound(null, null);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(mChannel);
        }
    }

}
