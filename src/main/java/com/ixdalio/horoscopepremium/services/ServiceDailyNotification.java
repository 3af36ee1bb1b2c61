/*
 * Foreground service that fetches today's horoscope and posts it as a notification for the sign
 * and decan in the saved notification config. onCreate injects the notification manager and the
 * data manager. onStartCommand first promotes the service to the foreground; if notifications are
 * enabled, it registers a one-shot listener and asks the data manager for day offset 0. The
 * listener posts either the horoscope or, on error, a generic fallback, then unregisters itself
 * and stops the service. When notifications are disabled the service stops at once, and onDestroy
 * unregisters the listener in case neither callback ran.
 */
package com.ixdalio.horoscopepremium.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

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
import com.ixdalio.horoscopepremium.receivers.ReceiverDailyAlarm;

import javax.inject.Inject;

public class ServiceDailyNotification extends Service {

    /**
     * Set by the injection in onCreate and cleared in onDestroy, so it is only usable between the
     * two.
     */
    @Inject
    ManagerNotification managerNotification;

    @Inject
    DataManagerDailyHoroscope dataManager;

    /**
     * Kept so onDestroy can unregister it; it stays unset when onStartCommand found notifications
     * disabled.
     */
    private HoroscopeDailyDataListener horoscopeDataListener;

    @Override
    public void onCreate() {
        if (Config.LOG) Log.d("IDMOBILE", "ServiceDailyNotification.onCreate+");
        super.onCreate();
        ApplicationHoroscope application = (ApplicationHoroscope) getApplication();
        // Injection must happen here, before onStartCommand reads managerNotification and
        // dataManager.
        application.getProductionComponent().inject(this);
        if (Config.LOG) Log.d("IDMOBILE", "ServiceDailyNotification.onCreate-");
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (Config.LOG) Log.d("IDMOBILE", "ServiceDailyNotification.onBind");
        // Returning null means the service can't be bound; it can only be started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (Config.LOG) Log.d("IDMOBILE", "ServiceDailyNotification.onStartCommand+");

        // Runs before anything else because ReceiverDailyAlarm starts this service with
        // startForegroundService on Android 8 and later, which requires a prompt startForeground
        // call.
        startForeground();

        ManagerNotification.NotificationConfig notificationConfig = managerNotification.getLastNotificationConfig();

        if (notificationConfig.isNotificationEnabled()) {

            // The listener removes itself on either outcome, or onDestroy removes it. One alarm
            // then yields one notification, and the manager keeps no reference to a stopped service.
            dataManager.addHoroscopeDataListener(horoscopeDataListener = new HoroscopeDailyDataListener() {
                @Override
                public void onHoroscopeData(HoroscopeDailyMetaInfo period, HoroscopeDailyDataAllThemes horoscopeDailyDataAllThemes) {
                    if (Config.LOG) Log.d("IDMOBILE", "ServiceDailyNotification.onHoroscopeData");
                    displayHoroscopeNotification(horoscopeDailyDataAllThemes);
                    dataManager.removeHoroscopeDataListener(this);
                    stopSelf();
                }
                @Override
                public void onHoroscopeError(HoroscopeDailyMetaInfo period, WebServiceError error) {
                    if (Config.LOG) Log.d("IDMOBILE", "ServiceDailyNotification.onHoroscopeError");
                    // A null argument selects the generic fallback title and text in
                    // displayHoroscopeNotification.
                    displayHoroscopeNotification(null);
                    dataManager.removeHoroscopeDataListener(this);
                    stopSelf();
                }
            });
            // Offset 0 asks for the current day; the result arrives through the listener
            // registered above.
            dataManager.getHoroscopeDataAsnc(HoroscopeDailyMetaInfo.getCurrentMetaInfoForDayOffset(0));

        } else {
            stopSelf();
        }

        if (Config.LOG) Log.d("IDMOBILE", "ServiceDailyNotification.onStartCommand-");

        // START_STICKY lets the system recreate the service after killing it and call
        // onStartCommand again with a null intent. This method doesn't read the intent, so the
        // fetch simply runs again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (Config.LOG) Log.d("IDMOBILE", "ServiceDailyNotification.onDestroy");
        super.onDestroy();
        // Removes the listener if the service stops before either callback has run.
        dataManager.removeHoroscopeDataListener(horoscopeDataListener);
        managerNotification = null;
    }

    private void startForeground() {

        if (Config.LOG) Log.d("IDMOBILE", "ServiceDailyNotification.startForeground+");

        // Tapping the ongoing notification opens the app's launcher activity.
        Intent notificationIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        // On Android 8 and later this channel must already exist; ReceiverDailyAlarm creates it
        // before starting the service.
        Notification notification = new NotificationCompat.Builder(getApplicationContext(), ReceiverDailyAlarm.FOREGROUND_CHANNEL_ID)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setWhen(0)
                .setShowWhen(false)
                .setContentTitle("Checking daily horoscope")
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .setOngoing(true)
                .setAutoCancel(false)
                .build();

        // These flags are added to the built notification on top of the builder's ongoing setting,
        // marking it as the foreground notification that the user can't clear.
        notification.flags |= Notification.FLAG_FOREGROUND_SERVICE;
        notification.flags |= Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;

        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Calls the framework's two-argument startForeground, not this private no-argument method.
        startForeground(ReceiverDailyAlarm.FOREGROUND_NOTIFICATION_ID, notification);

        if (Config.LOG) Log.d("IDMOBILE", "ServiceDailyNotification.startForeground-");
    }

    private void displayHoroscopeNotification(HoroscopeDailyDataAllThemes data) {

        if (Config.LOG) Log.d("IDMOBILE", "ServiceDailyNotification.displayHoroscopeNotification+");

        // Read again here so the sign and decan match the config at the time the data arrives.
        ManagerNotification.NotificationConfig notificationConfig = managerNotification.getLastNotificationConfig();

        String title, content;
        if (data != null) {
            String text = data.getHoroscopeGeneral(notificationConfig.getSign(), notificationConfig.getDecan()).text;
            title = data.getHoroscopeGeneral(notificationConfig.getSign(), notificationConfig.getDecan()).title;
            // Keeps at most 100 characters and always appends "...". A 250-character text becomes
            // its first 100 characters plus "...", while a 40-character text stays whole and is
            // followed by "...".
            content = text.substring(0, Math.min(100, text.length())) + "...";
        } else { // data can be null in case of server error/network error
            title = getResources().getString(R.string.app_name);
            content = getResources().getString(R.string.discover_your_horoscope);
        }

        Intent notificationIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

        Bundle bundle = new Bundle();
        // The ordinals tell ActivityMain which sign and decan to show when the user taps the
        // notification.
        bundle.putInt(ActivityMain.ARG_SIGN_ORDINAL, notificationConfig.getSign().ordinal());
        bundle.putInt(ActivityMain.ARG_DECANATE_ORDINAL, notificationConfig.getDecan().ordinal());
        notificationIntent.putExtras(bundle);

        // Extras don't count when PendingIntents are matched, so FLAG_CANCEL_CURRENT is what makes
        // this PendingIntent carry today's sign and decan rather than those of an earlier one.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        int color = ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryTheme1);

        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        Notification notification = new NotificationCompat.Builder(getApplicationContext(), ReceiverDailyAlarm.CHANNEL_ID)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                .setTicker(title)
                .setLargeIcon(bm)
                .setContentTitle(title)
                .setColor(color)
                .setSmallIcon(notificationConfig.getSign().getResourceThumbnail())
                .setPriority(Notification.PRIORITY_LOW)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setCategory(NotificationCompat.CATEGORY_RECOMMENDATION)
                .setContentText(content)
                .build();

        // FLAG_INSISTENT makes the notification's sound repeat until it is cancelled or the
        // notification shade is opened.
        notification.flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_INSISTENT;

        // A fixed ID makes each day's notification replace the previous one instead of stacking.
        mNotificationManager.notify(ReceiverDailyAlarm.DAILY_NOTIFICATION_ID, notification);

        if (Config.LOG) Log.d("IDMOBILE", "ServiceDailyNotification.displayHoroscopeNotification-");

    }

}
