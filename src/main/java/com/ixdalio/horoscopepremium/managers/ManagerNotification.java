/*
 * Keeps the daily notification settings (on/off, sign, decan, hour, minute) in the "notifications"
 * preference file with an in-memory copy. It schedules one delayed WorkManager run of DailyWorker
 * for the next matching time. Only one pending request is tracked: its id sits under "work_id" in
 * the default preferences, and each scheduling call cancels the previous request before enqueuing.
 * When the config is null or disabled, scheduling just cancels. Each enqueued request runs once,
 * and nothing in this class re-arms it for the next day.
 */
package com.ixdalio.horoscopepremium.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.ixdalio.horoscopepremium.Config;
import com.ixdalio.horoscopepremium.data.AstrologicalDecan;
import com.ixdalio.horoscopepremium.data.AstrologicalSign;
import com.ixdalio.horoscopepremium.receivers.DailyWorker;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class ManagerNotification {
	public static final String PREF_NAME = "notifications";
	public static final String PREF_SIGN = "notif_sign";
	public static final String PREF_DECAN = "notif_decan";
	public static final String PREF_ENABLE = "notif_enabled";
	public static final String PREF_HOUR = "notif_hours";
	public static final String PREF_MIN = "notif_minutes";

	Context context;
	/**
	 * Cache filled by the first getLastNotificationConfig or saveNotificationConfig call; later
	 * reads never go back to the preferences.
	 */
	NotificationConfig notificationConfig;
	SharedPreferences sharedPreferences;

	public ManagerNotification(Context context) {
		this.context = context;
		this.sharedPreferences = context.getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE);
	}

	public NotificationConfig getLastNotificationConfig() {
		if (this.notificationConfig == null) {
			int signOrdinal = this.sharedPreferences.getInt(PREF_SIGN, 0);
			int decanOrdinal = this.sharedPreferences.getInt(PREF_DECAN, 0);
			boolean enabled = this.sharedPreferences.getBoolean(PREF_ENABLE,
					false);
			// With nothing stored, the time defaults to 8 o'clock and a random minute from 0 to
			// 54. That random pick lives only in the cache, so a new instance may choose another
			// minute until the config is saved.
			int hours = this.sharedPreferences.getInt(PREF_HOUR, 8);
			int minutes = this.sharedPreferences.getInt(PREF_MIN,
					new Random().nextInt(55));
			// Sign and decan are stored as enum ordinals and indexed back through values().
			this.notificationConfig = new NotificationConfig(enabled,
					AstrologicalSign.values()[signOrdinal],
					AstrologicalDecan.values()[decanOrdinal], hours, minutes);
		}
		return this.notificationConfig;
	}

	public void saveNotificationConfig(NotificationConfig notificationConfig) {
		// The cache is replaced right away, while apply() writes the file in the background.
		this.notificationConfig = notificationConfig;
		this.sharedPreferences
				.edit()
				.putBoolean(ManagerNotification.PREF_ENABLE,
						notificationConfig.isNotificationEnabled())
				.putInt(ManagerNotification.PREF_SIGN,
						notificationConfig.getSign().ordinal())
				.putInt(ManagerNotification.PREF_DECAN,
						notificationConfig.getDecan().ordinal())
				.putInt(ManagerNotification.PREF_MIN,
						notificationConfig.getMinute())
				.putInt(ManagerNotification.PREF_HOUR,
						notificationConfig.getHour()).apply();
	}

    public void setAlarmNotification(NotificationConfig notificationConfig) {
        if (Config.LOG) {
            Log.d("IDMOBILE", "ManagerNotification.setAlarmNotification: notifications are enabled");
        }
        if (notificationConfig != null && notificationConfig.isNotificationEnabled()) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            Calendar alarm = Calendar.getInstance();
            // Builds today's date at the configured hour and minute. Milliseconds keep their
            // current value.
            alarm.set(Calendar.HOUR_OF_DAY, notificationConfig.getHour());
            alarm.set(Calendar.MINUTE, notificationConfig.getMinute());
            alarm.set(Calendar.SECOND, 0);
            Date now = new Date();
            // Example: at 09:30 a config of 08:15 falls before now, so the alarm moves to 08:15
            // tomorrow and the delay is about 22 h 45 min. A config of 10:00 stays today with a
            // delay of about 30 min.
            if (alarm.getTime().before(now)) {
                if (Config.LOG) {
                    Log.d("IDMOBILE", "BootCompletedReceiver.setNotificationAlarm: too late, setting the alarm for " +
                            "tomorrow");
                }
                alarm.add(Calendar.DAY_OF_MONTH, 1);
            }

            //start our workmanager single time task.
            long delay = alarm.getTimeInMillis() - System.currentTimeMillis();
            // A negative delay is pushed forward by one day, 86,400,000 ms.
            if (delay < 0) {
                delay += 24 * 60 * 60 * 1000L;
            }
            OneTimeWorkRequest req =
                    new OneTimeWorkRequest.Builder(DailyWorker.class)
                            .setInitialDelay(delay, TimeUnit.MILLISECONDS)
                            .build();
            // Cancelling must come before the new id is written. cancelAlarm cancels whatever id
            // is stored under work_id, so a later call would remove the request just enqueued.
            cancelAlarm();
            WorkManager.getInstance(context).enqueue(req);

            // The id is kept so cancelAlarm can find the request; the earlier request was cancelled
            // above.
            UUID requestId = req.getId();
            // Stored in the default preferences, not in the notifications file. commit() writes
            // synchronously.
            sharedPreferences.edit()
                    .putString("work_id", requestId.toString())
                    .commit();
        }
        else {
            // A null or disabled config clears any pending request.
            cancelAlarm();
        }
	}

    /**
     * Cancels the request whose id is stored under work_id and deletes that key, and does nothing
     * when no id is stored. UUID.fromString throws IllegalArgumentException on a malformed string,
     * and that is not caught here.
     */
    private void cancelAlarm() {
        if (Config.LOG) {
            Log.d("IDMOBILE", "ManagerNotification.cancelAlarm");
        }
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String requestIdString = sharedPreferences.getString("work_id", null);
        if (Config.LOG) {
            Log.d("IDMOBILE", "BootCompletedReceiver.cancelNotificationAlarm: requestIdString:" + requestIdString);
        }
        if (requestIdString != null) {
            UUID requestId = UUID.fromString(requestIdString);
            if (requestId != null) {
                if (Config.LOG) {
                    Log.d("IDMOBILE", "BootCompletedReceiver.cancelNotificationAlarm: cancelling OneTimeWorkRequest");
                }
                WorkManager.getInstance(context).cancelWorkById(requestId);
                sharedPreferences.edit()
                        .remove("work_id")
                        .commit();
            }
        }
    }

    /**
	 * Model for the sign and time of the notifications, persisted by
	 * {@link ManagerNotification}.
	 *
	 */
	public static class NotificationConfig {
		/**
		 * All fields are final and set only by the constructor, so a config cannot change after it
		 * is created.
		 */
		private final boolean notificationEnabled;
		private final AstrologicalDecan decan;
		private final AstrologicalSign sign;
		private final int hour;
		private final int minute;

		public NotificationConfig(boolean notificationEnabled, AstrologicalSign sign,
								  AstrologicalDecan decan, int hour, int minute) {
			this.notificationEnabled = notificationEnabled;
			this.decan = decan;
			this.sign = sign;
			this.hour = hour;
			this.minute = minute;
		}

		public AstrologicalDecan getDecan() {
			return decan;
		}

		public int getHour() {
			return hour;
		}

		public int getMinute() {
			return minute;
		}

		public AstrologicalSign getSign() {
			return sign;
		}

		public boolean isNotificationEnabled() {
			return this.notificationEnabled;
		}
	}
}
