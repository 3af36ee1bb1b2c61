/*
 * Robolectric tests of the daily horoscope notification. The first test enables it in the drawer
 * dialog, checks that WorkManager work is enqueued under the id stored in work_id, runs
 * DailyWorker by hand to post the notification, and then checks that a boot broadcast re-arms it
 * and disabling cancels it. The others run the worker in a fresh process, and start the older
 * ServiceDailyNotification while the notification is disabled and while it is destroyed early.
 */
package com.ixdalio.horoscopepremium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TimePicker;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.ixdalio.horoscopepremium.controllers.ActivityMain;
import com.ixdalio.horoscopepremium.managers.ManagerNotification;
import com.ixdalio.horoscopepremium.receivers.DailyWorker;
import com.ixdalio.horoscopepremium.receivers.ReceiverDailyAlarm;
import com.ixdalio.horoscopepremium.services.ServiceDailyNotification;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** J9: the daily notification set up in its dialog, posted by DailyWorker, re-armed at boot, cancelled. */
@RunWith(RobolectricTestRunner.class)
public class DailyNotificationTest {

    /**
     * Created for each test method and stopped after it, so each test talks to its own server.
     */
    private final StandInServer server;

    public DailyNotificationTest() throws Exception {
        server = new StandInServer(0, new File("target/test-reports.txt")).useAsProxy();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The id of the enqueued daily work, or null when none is scheduled.
     */
    private static String workId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("work_id", null);
    }

    /**
     * Hand-built parameters let a test run the worker under a chosen id, with no input, no tags
     * and a first run attempt. The arguments left null are not needed for a direct doWork call.
     */
    private static WorkerParameters parameters(UUID id) {
        return new WorkerParameters(id, Data.EMPTY, Collections.<String>emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Executors.newSingleThreadExecutor(), null, null, null, null);
    }

    /** Runs the main looper until the condition holds or ten seconds have passed. */
    private static void runUntil(BooleanSupplier done) throws Exception {
        // Idling the main looper delivers callbacks that other threads have posted, and the sleep
        // gives those threads time to post. Ten seconds is the limit, and no failure is raised
        // when it is reached.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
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
        // UUID.fromString throws if work_id was never written, so this line also checks that the
        // dialog saved the work.
        UUID id = UUID.fromString(workId(context));
        assertEquals(WorkInfo.State.ENQUEUED, WorkManager.getInstance(context).getWorkInfoById(id).get().getState());

        // The time has come: the worker runs as WorkManager would run it.
        new DailyWorker(context, parameters(id)).doWork();
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Start.runUntil(main, a -> shadowOf(notifications).getNotification(DailyWorker.DAILY_NOTIFICATION_ID) != null, 10);
        Notification notification = shadowOf(notifications).getNotification(DailyWorker.DAILY_NOTIFICATION_ID);
        assertEquals("daily_notification", notification.getChannelId());
        String text = shadowOf(notification).getContentText().toString();
        assertTrue(text.startsWith("Leo, second decan: "));
        // The text ends in "..." and has a bounded length, which shows that the horoscope is
        // shortened.
        assertTrue(text.endsWith("...") && text.length() <= 103);
        // The pending intent saved for a tap carries the chosen sign and decan, with radio1 giving
        // decan ordinal 1.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(4, tap.getIntExtra("arg_sign_ordinal", -1));
        assertEquals(1, tap.getIntExtra("arg_decanate_ordinal", -1));

        // After a boot the stored id must change, the old work must be cancelled, and the new work
        // must be enqueued.
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Start.run(main, 1);
        assertNotEquals(id.toString(), workId(context));
        assertEquals(WorkInfo.State.CANCELLED, WorkManager.getInstance(context).getWorkInfoById(id).get().getState());
        UUID rearmed = UUID.fromString(workId(context));
        assertEquals(WorkInfo.State.ENQUEUED, WorkManager.getInstance(context).getWorkInfoById(rearmed).get().getState());

        DrawerTest.select(main, R.id.nav_notifications);
        dialog = DrawerTest.dialog(main, "dia_notif");
        ((CheckBox) dialog.findViewById(R.id.notif_enabled)).setChecked(false);
        dialog.findViewById(R.id.notif_ok).performClick();
        Start.run(main, 1);
        // Disabling removes work_id altogether and cancels the re-armed work.
        assertNull(workId(context));
        assertEquals(WorkInfo.State.CANCELLED, WorkManager.getInstance(context).getWorkInfoById(rearmed).get().getState());
    }

    @Test
    public void workerInAFreshProcessEndsOnlyOnceTheNotificationIsPosted() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(ManagerNotification.PREF_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(ManagerNotification.PREF_ENABLE, true).commit();
        DailyWorker worker = new DailyWorker(context, parameters(UUID.randomUUID()));
        // doWork runs on its own thread while runUntil keeps the main looper moving. That lets the
        // worker finish, through work that needs the main thread, before it returns.
        Future<ListenableWorker.Result> result = Executors.newSingleThreadExecutor().submit(worker::doWork);
        runUntil(result::isDone);
        // The worker reports success only after the notification exists, which the next assertion
        // confirms.
        assertEquals(ListenableWorker.Result.success(), result.get());
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(DailyWorker.DAILY_NOTIFICATION_ID));
    }

    @Test
    public void alarmServiceStopsWhenDisabledAndALateAnswerAfterItsDestroyIsIgnored() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Started with flags 0 and start id 1 while notifications are disabled, the service must
        // stop itself.
        ServiceController<ServiceDailyNotification> disabled = Robolectric.buildService(ServiceDailyNotification.class).create().startCommand(0, 1);
        assertTrue(shadowOf(disabled.get()).isStoppedBySelf());

        context.getSharedPreferences(ManagerNotification.PREF_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(ManagerNotification.PREF_ENABLE, true).commit();
        // Now enabled, the service is destroyed right after it starts. Any answer that comes in
        // afterwards must not post a notification.
        Robolectric.buildService(ServiceDailyNotification.class).create().startCommand(0, 2).destroy();
        long end = System.currentTimeMillis() + 2000;
        // A condition that only becomes true with time makes runUntil a two-second wait that keeps
        // the looper running.
        runUntil(() -> System.currentTimeMillis() > end);
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(shadowOf(notifications).getNotification(ReceiverDailyAlarm.DAILY_NOTIFICATION_ID));
    }
}
