/*
 * Robolectric tests of the bug report screen opened from the drawer. The first checks e-mail
 * validation, the error dialog for a report without a message, and the success dialog once the
 * server has recorded the e-mail and message. The second checks that an error arriving while the
 * screen is paused is still shown after it resumes, and that send waits when the send service
 * cannot be bound. Reports go to a local server that writes them to a file the test reads back.
 */
package com.ixdalio.horoscopepremium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.ixdalio.bugreport.ActivityReport;
import com.ixdalio.bugreport.ServiceSendRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.StandInServer;

/** J13: the bug report reaches the report server (its stand-in), or its error is shown. */
@RunWith(RobolectricTestRunner.class)
public class BugReportTest {

    /**
     * The report file is deleted in the constructor, so its contents come only from the current
     * test's server.
     */
    private final File reports = new File("target/test-bugreports.txt");
    private final StandInServer server;

    public BugReportTest() throws Exception {
        reports.delete();
        server = new StandInServer(0, reports).useAsProxy();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void reportIsCheckedSentAndKept() throws Exception {
        Activity report = DrawerTest.select(MainScreen.open(null), R.id.nav_bugreport);
        assertTrue(report instanceof ActivityReport);
        EditText email = report.findViewById(com.ixdalio.bugreport.R.id.email);
        View send = report.findViewById(com.ixdalio.bugreport.R.id.button_send);
        // An invalid address shows the warning and hides the send button at once.
        email.setText("not an email");
        assertEquals(View.VISIBLE, report.findViewById(com.ixdalio.bugreport.R.id.email_invalid).getVisibility());
        assertEquals(View.INVISIBLE, send.getVisibility());

        email.setText("ann@example.org");
        // The current dialog is kept so that the wait below can tell when a new one appears.
        Dialog before = ShadowDialog.getLatestDialog();
        send.performClick();
        Start.runUntil(report, a -> ShadowDialog.getLatestDialog() != before, 10);
        // A report with an e-mail but no message is refused, which the screen shows as a dialog
        // titled "Error".
        assertEquals("Error", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
        ShadowDialog.getLatestDialog().dismiss();

        ((EditText) report.findViewById(com.ixdalio.bugreport.R.id.comment)).setText("Hearts are empty on Sundays.");
        send.performClick();
        // Success is signalled by a dialog fragment tagged tag_dialog_success, not by a plain
        // dialog.
        Start.runUntil(report, a -> ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("tag_dialog_success") != null, 10);
        Dialog sent = ((DialogFragment) ((FragmentActivity) report).getSupportFragmentManager().findFragmentByTag("tag_dialog_success")).getDialog();
        assertTrue(sent.isShowing());
        String kept = new String(Files.readAllBytes(reports.toPath()), StandardCharsets.UTF_8);
        // The server wrote the form fields to the file, which proves the e-mail and message both
        // reached it.
        assertTrue(kept.contains("email=ann@example.org"));
        assertTrue(kept.contains("message=Hearts are empty on Sundays."));
    }

    @Test
    public void aFailureThatArrivesWhileAwayShowsTheErrorAndSendWaitsForTheService() throws Exception {
        Activity report = DrawerTest.select(MainScreen.open(null), R.id.nav_bugreport);
        // sent without a message, which the server refuses, while the user is away
        report.findViewById(com.ixdalio.bugreport.R.id.button_send).performClick();
        // The answer arrives while the activity is paused. The test then runs the looper, resumes
        // and runs it again.
        Start.controller(report).pause();
        Start.run(report, 2);
        Start.controller(report).resume();
        Start.run(report, 1);
        // After resuming, the error is shown as the error dialog fragment, and the screen stays
        // open.
        assertTrue(((FragmentActivity) report).getSupportFragmentManager().findFragmentByTag("tag_dialog_failed")
                instanceof ActivityReport.ErrorDialogFragment);
        assertFalse(report.isFinishing());
        report.finish();

        // a screen that has not reached its service yet
        Context context = RuntimeEnvironment.getApplication();
        // Binding to the send service now fails, so a newly launched report screen never gets its
        // service.
        shadowOf((Application) context).declareComponentUnbindable(new ComponentName(context, ServiceSendRequest.class));
        Activity again = Start.launch(new Intent(context, ActivityReport.class));
        View send = again.findViewById(com.ixdalio.bugreport.R.id.button_send);
        send.performClick();
        // The button stays visible, so a click without the service does not start sending.
        assertEquals(View.VISIBLE, send.getVisibility());
    }
}
