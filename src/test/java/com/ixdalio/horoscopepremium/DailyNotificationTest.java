package com.ixdalio.horoscopepremium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TimePicker;

import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.ixdalio.horoscopepremium.controllers.ActivityMain;
import com.ixdalio.horoscopepremium.receivers.DailyWorker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Executors;

import standin.StandInServer;

/** J9: the daily notification set up in its dialog, posted by DailyWorker, re-armed at boot, cancelled. */
@RunWith(RobolectricTestRunner.class)
public class DailyNotificationTest {

    private final StandInServer server;

    public DailyNotificationTest() throws Exception {
        server = new StandInServer(0, new File("target/test-reports.txt")).useAsProxy();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static String workId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("work_id", null);
    }

    @Test
    public void dialogSchedulesTheWorkerWhichPostsTheHoroscopeAndBootRearmsIt() throws Exception {
        ActivityMain main = MainScreen.open(null);
        DrawerTest.select(main, R.id.nav_notifications);
        Dialog dialog = DrawerTest.dialog(main, "dia_notif");
        ((CheckBox) dialog.findViewById(R.id.notif_enabled)).setChecked(true);
        ((Spinner) dialog.findViewById(R.id.spinner_signs)).setSelection(4);
        dialog.findViewById(R.id.radio1).performClick();
        ((TimePicker) dialog.findViewById(R.id.notif_hour)).setHour(8);
        dialog.findViewById(R.id.notif_ok).performClick();
        Start.run(main, 1);

        Context context = main.getApplicationContext();
        UUID id = UUID.fromString(workId(context));
        assertEquals(WorkInfo.State.ENQUEUED, WorkManager.getInstance(context).getWorkInfoById(id).get().getState());

        // The time has come: the worker runs as WorkManager would run it.
        new DailyWorker(context, new WorkerParameters(id, Data.EMPTY, Collections.<String>emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Executors.newSingleThreadExecutor(), null, null, null, null)).doWork();
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Start.runUntil(main, a -> shadowOf(notifications).getNotification(DailyWorker.DAILY_NOTIFICATION_ID) != null, 10);
        Notification notification = shadowOf(notifications).getNotification(DailyWorker.DAILY_NOTIFICATION_ID);
        assertEquals("daily_notification", notification.getChannelId());
        String text = shadowOf(notification).getContentText().toString();
        assertTrue(text.startsWith("Leo, second decan: "));
        assertTrue(text.endsWith("...") && text.length() <= 103);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(4, tap.getIntExtra("arg_sign_ordinal", -1));
        assertEquals(1, tap.getIntExtra("arg_decanate_ordinal", -1));

        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Start.run(main, 1);
        assertNotEquals(id.toString(), workId(context));
        UUID rearmed = UUID.fromString(workId(context));
        assertEquals(WorkInfo.State.ENQUEUED, WorkManager.getInstance(context).getWorkInfoById(rearmed).get().getState());

        DrawerTest.select(main, R.id.nav_notifications);
        dialog = DrawerTest.dialog(main, "dia_notif");
        ((CheckBox) dialog.findViewById(R.id.notif_enabled)).setChecked(false);
        dialog.findViewById(R.id.notif_ok).performClick();
        Start.run(main, 1);
        assertNull(workId(context));
        assertEquals(WorkInfo.State.CANCELLED, WorkManager.getInstance(context).getWorkInfoById(rearmed).get().getState());
    }
}
