/*
 * Drives the main screen's navigation drawer under Robolectric and checks what each item opens:
 * theme and language changes that bring up a new main activity, the premium and rate dialogs, the
 * share, rate and apps intents, and the privacy screen. Before each test a new StandInServer is
 * made with useAsProxy and a main screen is opened through MainScreen.open; after each test the
 * server is stopped. The static helpers find the drawer, a dialog fragment by its tag, the theme
 * list and the resolved primary colour. The tests chain them: select an item, let Start.run
 * advance, then read the dialog or the activity now in front.
 */
package com.ixdalio.horoscopepremium;

import static com.ixdalio.horoscopepremium.MainScreen.page;
import static com.ixdalio.horoscopepremium.MainScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdalio.android.analytics.Analytics;
import com.ixdalio.horoscopepremium.controllers.ActivityMain;
import com.ixdalio.horoscopepremium.controllers.ActivityPrivacy;
import com.ixdalio.horoscopepremium.managers.ManagerBehaviourTracker;
import com.ixdalio.horoscopepremium.views.ViewActivityMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.StandInServer;

/** J7, J8, J10, J11, J12, J14: what the drawer of the main screen opens. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    /**
     * Made anew on port 0 before each test and stopped after it, so no test shares a server with
     * another.
     */
    private StandInServer server;
    private ActivityMain main;

    @Before
    public void openMain() throws Exception {
        server = new StandInServer(0, new File("target/test-reports.txt")).useAsProxy();
        main = MainScreen.open(null);
        // Cleared once the main screen is open, so the indices the tests read, from 0 on, count
        // only what their own taps started.
        Start.othersStarted.clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Picks the drawer item; returns the activity then in front. */
    static Activity select(Activity activity, int item) throws Exception {
        ((ViewActivityMain) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0))
                .navigationView.getMenu().performIdentifierAction(item, 0);
        // The drawer view is the first child of the content frame, cast to ViewActivityMain; the
        // menu item is performed directly on its menu without opening the drawer. Start.run with 1
        // then lets the result appear, and the activity returned may be a new one, such as
        // ActivityPrivacy.
        return Start.run(activity, 1);
    }

    static Dialog dialog(Activity activity, String tag) {
        DialogFragment fragment = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
        // Null when no fragment has the tag, which lets the rate test assert that the dialog is
        // absent.
        return fragment == null ? null : fragment.getDialog();
    }

    static RecyclerView themes(Activity activity) {
        // The theme list is the first child of the dialog's android.R.id.custom frame; this throws
        // unless dia_theme_app is open, so select with nav_theme must come first.
        return (RecyclerView) ((ViewGroup) dialog(activity, "dia_theme_app").findViewById(android.R.id.custom)).getChildAt(0);
    }

    static int primaryColour(Activity activity) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(com.google.android.material.R.attr.colorPrimary, value, true);
        // With resolveRefs true, the attribute is followed through references down to the colour
        // int, so it can be compared with getColor of a colour resource.
        return value.data;
    }

    @Test
    public void themeRestartsInItsColoursAndPremiumThemeOffersPremium() throws Exception {
        select(main, R.id.nav_theme);
        RecyclerView list = themes(main);
        assertEquals("Emerald", text(list.getChildAt(1), R.id.theme_title_view));
        list.getChildAt(1).performClick();
        // Clicking Emerald, child 1, restarts the main screen, so the wait is for any loaded
        // activity other than main, whose primary colour must then be colorPrimaryTheme3.
        Activity restarted = Start.runUntil(main, a -> a != main && MainScreen.loaded(a), 10);
        assertEquals(restarted.getColor(R.color.colorPrimaryTheme3), primaryColour(restarted));

        select(restarted, R.id.nav_theme);
        // Child 5 is a theme that opens the premium dialog instead of restarting the screen.
        themes(restarted).getChildAt(5).performClick();
        Start.run(restarted, 1);
        assertNotNull(dialog(restarted, "dia_premium_version"));
    }

    @Test
    public void premiumDialogOffersTheSubscriptionAndTheStoreRefuses() throws Exception {
        select(main, R.id.nav_premium);
        Dialog premium = dialog(main, "dia_premium_version");
        // With the already-premium text hidden, the dialog is in its not-bought state and shows
        // the Try it button.
        assertEquals(android.view.View.GONE, premium.findViewById(R.id.text_already_premium_version).getVisibility());
        assertEquals("Try it", ((TextView) premium.findViewById(R.id.button_try_premium_version)).getText().toString());
        premium.findViewById(R.id.button_try_premium_version).performClick();
        Start.run(main, 1);
        // Under Robolectric the purchase finds no store and ends in this toast.
        assertEquals("No store on this device", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void languageRecreatesTheScreenWithTheHoroscopeInThatLanguage() throws Exception {
        select(main, R.id.nav_language);
        AlertDialog languages = (AlertDialog) dialog(main, "dia_lang");
        // Picks the second language; the screen awaited is the one whose horoscope text is in
        // French, and its configuration locale is then checked.
        languages.getListView().performItemClick(languages.getListView().getChildAt(1), 1, 1);
        Activity french = Start.runUntil(main, a -> MainScreen.loaded(a) && text(page(a), R.id.horo_general_text).startsWith("Bélier, premier décan"), 10);
        assertEquals("fr", french.getResources().getConfiguration().locale.getLanguage());
    }

    @Test
    public void shareRateAndAppsSendTheirIntents() throws Exception {
        select(main, R.id.nav_share);
        // The share item starts an intent that carries the send intent in EXTRA_INTENT, as a
        // chooser does.
        Intent share = (Intent) Start.othersStarted.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Horoscope Premium http://app-site.example", share.getStringExtra(Intent.EXTRA_TEXT));
        select(main, R.id.nav_rate);
        // Indices 1 and 2 follow the order of the selects, because othersStarted was cleared in
        // openMain.
        assertTrue(Start.othersStarted.get(1).getData().toString().endsWith("?id=com.ixdalio.horoscopepremium"));
        select(main, R.id.nav_apps);
        assertEquals(Intent.ACTION_VIEW, Start.othersStarted.get(2).getAction());
    }

    @Test
    public void rateDialogOnTheEighthStartOpensTheStorePage() throws Exception {
        // The start through the login screen made two checks already.
        Activity activity = main;
        // Each pass checks that the current main activity shows no rate dialog, finishes it, and
        // launches a new ActivityMain with Start.run(…, 0). The activity left after the last pass
        // is the one that must show the dialog.
        for (int start = 3; start <= 8; start++) {
            assertNull(dialog(activity, "dia_rate_app"));
            activity.finish();
            activity = Start.run(Start.launch(new Intent(main, ActivityMain.class)), 0);
        }
        Dialog rate = dialog(activity, "dia_rate_app");
        rate.findViewById(R.id.button_now).performClick();
        Start.run(activity, 1);
        // Index 0 is the store page that button_now opened.
        assertTrue(Start.othersStarted.get(0).getData().toString().endsWith("?id=com.ixdalio.horoscopepremium"));
    }

    @Test
    public void rateWithoutStoreOrBrowserNeitherCrashesNorAsksAgain() throws Exception {
        // checkActivities(true) makes starting an activity throw when nothing resolves the intent,
        // which models a device with neither a store nor a browser.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        select(main, R.id.nav_rate);
        // The rate-now handler is called directly; it must return without throwing and store the
        // never-ask flag in the dialog_rate_never preferences.
        main.onShowRatingInterfaceNowClicked();
        assertTrue(main.getSharedPreferences("dialog_rate_never", Context.MODE_PRIVATE).getBoolean(ManagerBehaviourTracker.PREF_DIALOG_NEVER, false));
    }

    @Test
    public void privacySettingsSaveTheIdentifiersChoiceForAnalytics() throws Exception {
        Activity privacy = select(main, R.id.nav_privacy);
        assertTrue(privacy instanceof ActivityPrivacy);
        CheckBox identifiers = privacy.findViewById(R.id.device_checkbox);
        assertTrue(identifiers.isChecked());
        identifiers.performClick();
        // Unchecking the identifiers box turns analytics collection off at once.
        assertFalse(Analytics.isAnalyticsCollectionEnabled());
        privacy.findViewById(R.id.view).performClick();
        Start.run(privacy, 1);
        assertEquals("https://www.horoscope.example/privacy", Start.othersStarted.get(0).getData().toString());
        privacy.findViewById(R.id.done).performClick();
        assertTrue(privacy.isFinishing());

        main.finish();
        // Collection is turned back on by hand before the relaunch, so the false read afterwards
        // shows that the new start applied the saved choice.
        Analytics.setAnalyticsCollectionEnabled(true);
        Start.run(Start.launch(new Intent(main, ActivityMain.class)), 0);
        assertFalse(Analytics.isAnalyticsCollectionEnabled());
    }
}
