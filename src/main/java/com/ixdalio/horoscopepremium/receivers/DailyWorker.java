/*
 * Background job that posts a daily horoscope notification. doWork checks the saved notification
 * config; if it is enabled, doWork registers a one-shot listener, requests today's horoscope
 * asynchronously and blocks on a latch. It resumes once the success or error callback has created
 * the channel and posted the notification. On success the notification shows the configured sign
 * and decan's general title and a shortened text; on error it falls back to the app name and a
 * generic line. Tapping it opens the app's launch activity with the sign and decan ordinals as
 * extras.
 */
package com.ixdalio.horoscopepremium.receivers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.ixdalio.horoscopepremium.Config;
import com.ixdalio.horoscopepremium.R;
import com.ixdalio.horoscopepremium.controllers.ActivityMain;
import com.ixdalio.horoscopepremium.controllers.ApplicationHoroscope;
import com.ixdalio.horoscopepremium.data.DataManagerDailyHoroscope;
import com.ixdalio.horoscopepremium.data.HoroscopeDailyDataAllThemes;
import com.ixdalio.horoscopepremium.data.HoroscopeDailyDataListener;
import com.ixdalio.horoscopepremium.data.HoroscopeDailyMetaInfo;
import com.ixdalio.horoscopepremium.data.WebServiceError;
import com.ixdalio.horoscopepremium.managers.ManagerNotification;

import java.util.concurrent.CountDownLatch;

import javax.inject.Inject;

public class DailyWorker extends Worker {

    /**
     * Fixed ID, so each post replaces the previous daily notification instead of adding another
     * one.
     */
    public static final int DAILY_NOTIFICATION_ID = 1002;
    /**
     * Used both when creating the channel and when building the notification; on Android O and
     * later the two must match for the notification to land in this channel.
     */
    public static final String CHANNEL_ID = "daily_notification";

    @Inject
    ManagerNotification managerNotification;

    @Inject
    DataManagerDailyHoroscope dataManager;

    public DailyWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        // Injection happens in the constructor, so both injected fields are set before doWork
        // runs; the application context must be an ApplicationHoroscope or the cast throws.
        Context ctx = context.getApplicationContext();
        ((ApplicationHoroscope) ctx).getProductionComponent().inject(this);
    }

    @Override
    public Result doWork() {

        // When notifications are disabled, nothing is fetched and the work still reports success.
        ManagerNotification.NotificationConfig config = managerNotification.getLastNotificationConfig();
        if (config.isNotificationEnabled()) {
            // Count of one: the first callback that fires releases doWork.
            final CountDownLatch notified = new CountDownLatch(1);

            // Get horoscope data
            dataManager.addHoroscopeDataListener(new HoroscopeDailyDataListener() {
                @Override
                public void onHoroscopeData(HoroscopeDailyMetaInfo metaInfo, HoroscopeDailyDataAllThemes horoscopeData) {
                    if (Config.LOG)
                        Log.d("IDMOBILE", "ServiceDailyNotification.onHoroscopeData");
                    // Create the notification channel
                    createNotificationChannel(getApplicationContext());

                    // Display the notification
                    displayHoroscopeNotification(getApplicationContext(), horoscopeData);

                    // The listener removes itself so it gets no further callbacks; countDown comes
                    // last, so doWork returns only after the notification is posted.
                    dataManager.removeHoroscopeDataListener(this);
                    notified.countDown();
                }

                @Override
                public void onHoroscopeError(HoroscopeDailyMetaInfo metaInfo, WebServiceError webServiceError) {
                    if (Config.LOG)
                        Log.d("IDMOBILE", "ServiceDailyNotification.onHoroscopeError");
                    // Create the notification channel
                    createNotificationChannel(getApplicationContext());

                    // Display the notification
                    displayHoroscopeNotification(getApplicationContext(), null);

                    dataManager.removeHoroscopeDataListener(this);
                    notified.countDown();
                }
            });

            // The request is asynchronous; this background thread waits until a listener callback
            // has posted the notification.
            dataManager.getHoroscopeDataAsnc(HoroscopeDailyMetaInfo.getCurrentMetaInfoForDayOffset(0)); // Today
            try {
                // No timeout: doWork returns only after a callback runs or the thread is
                // interrupted.
                notified.await();
            } catch (InterruptedException e) {
                // Interruption reports failure without waiting for the request to finish.
                return Result.failure();
            }
        }

        // Indicate whether the work finished successfully with the Result
        return Result.success();
    }

    /**
     * Channels exist only on API 26 and later; creating a channel whose ID already exists is
     * allowed, so calling this before every post is harmless.
     */
    private void createNotificationChannel(Context context) {
        if (Config.LOG)
            Log.d("IDMOBILE", "ReceiverDailyAlarm.createNotificationChannel");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = context.getString(R.string.notification_channel_name);
            String description = context.getString(R.string.notification_channel_description);
            // Low importance plus no lights, vibration or sound keeps the notification silent.
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);

            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setSound(null, null);
            channel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    private void displayHoroscopeNotification(Context context, HoroscopeDailyDataAllThemes horoscopeData) {

        if (Config.LOG)
            Log.d("IDMOBILE", "ServiceDailyNotification.displayHoroscopeNotification+");

        // Reads the config again here rather than reusing the one from doWork; sign and decan pick
        // both the text and the small icon.
        ManagerNotification.NotificationConfig config = managerNotification.getLastNotificationConfig();

        String title = null;
        String text = null;
        if (horoscopeData != null) {
            String longText = horoscopeData.getHoroscopeGeneral(config.getSign(), config.getDecan()).text;
            title = horoscopeData.getHoroscopeGeneral(config.getSign(), config.getDecan()).title;
            // Example: a 250-character text becomes its first 100 characters plus "..." (103 in
            // all); a 40-character text stays whole with "..." appended.
            text = longText.substring(0, Math.min(100, longText.length())) + "...";

        } else {
            // Error path: generic app title and invitation text, since there is no horoscope to
            // quote.
            title = context.getResources().getString(R.string.app_name);
            text = context.getResources().getString(R.string.discover_your_horoscope);
        }

        Intent startAppIntent = context.getPackageManager().getLaunchIntentForPackage(
                context.getPackageName()
        );
        startAppIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        startAppIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Bundle arguments = new Bundle();
        // Sign and decan reach the launched activity as enum ordinals, so the receiving side must
        // map them back using the same enum order.
        arguments.putInt(ActivityMain.ARG_SIGN_ORDINAL, config.getSign().ordinal());
        arguments.putInt(ActivityMain.ARG_DECANATE_ORDINAL, config.getDecan().ordinal());
        startAppIntent.putExtras(arguments);

        PendingIntent contentIntent = null;
        // From Android 12 (API 31) a PendingIntent must state its mutability, hence
        // FLAG_IMMUTABLE; FLAG_CANCEL_CURRENT in both branches drops any earlier intent with
        // request code 0 so the new extras take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            int flag = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            contentIntent = PendingIntent.getActivity(
                    getApplicationContext(),
                    0,
                    startAppIntent,
                    flag
            );
        } else {
            contentIntent = PendingIntent.getActivity(
                    getApplicationContext(),
                    0,
                    startAppIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT
            );
        }

        int color = ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryTheme1);

        // you get a handle to the notificationManager
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // BigTextStyle shows the shortened text when the notification is expanded; the small icon
        // is the configured sign's thumbnail.
        Notification notification = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setTicker(title)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setContentTitle(title)
                .setColor(color)
                .setSmallIcon(config.getSign().getResourceThumbnail())
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .setCategory(NotificationCompat.CATEGORY_RECOMMENDATION)
                .setContentText(text)
                .build();

        // These flags are OR-ed onto the built notification, keeping the ones the builder already
        // set.
        notification.flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_INSISTENT;
        notificationManager.notify(DAILY_NOTIFICATION_ID, notification);

        if (Config.LOG)
            Log.d("IDMOBILE", "ServiceDailyNotification.displayHoroscopeNotification-");

    }
}
