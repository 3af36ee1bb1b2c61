/*
 * Decides, from flags kept in two preference files, whether to show the login screen, the
 * first-run scrolling animation and the rate-app dialog, and it opens the app's store page. The
 * login and first-launch flags are cached in nullable Boolean fields that are loaded lazily on
 * first read and stay null until then. The rate dialog uses a call counter plus a never flag, and
 * either declining or opening the page sets that flag.
 */
package com.ixdalio.horoscopepremium.managers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.ixdalio.horoscopepremium.Config;
import com.ixdalio.horoscopepremium.R;

public class ManagerBehaviourTracker implements InterfaceManagerBehaviourTracker {

    static final String STATE_DISPLAY_LOGIN = "state_display_login";

    /**
     * Stored true until the first main-activity launch is reported, then false from then on.
     */
    static final String STATE_NEVER_LAUNCH = "state_first_launch";

    private static final String TAG = "IDMOBILE";

    public static final String PREF_DIALOG_NEVER = "dialog_rate_never";

    public static final String PREF_TIMES_CHECK_NEEDED = "dialog_rate_times_check";
    /**
     * The rate dialog appears on every eighth call to shouldDisplayDialogRateApp.
     */
    public static final int TIMES_CHECKS_BETWEEN_SHOW = 8;

    /**
     * Kept in memory only, so it is false again in every newly built tracker.
     */
    boolean animationScrollingFirstDayPlayed = false;

    private final Context context;
    /**
     * null means the value has not yet been read from preferences; both Boolean fields act as a
     * lazy cache of the stored flags.
     */
    Boolean hasMainActivityNeverBeenLaunched;
    Boolean shouldDisplayLogin;
    private final SharedPreferences sharedPreferences;
    private final SharedPreferences sharedPreferencesDialogRateApp;

    public ManagerBehaviourTracker(Context context, SharedPreferences sharedPreferences,
                                   SharedPreferences sharedPreferencesDialogRateApp) {
        this.sharedPreferences = sharedPreferences;
        this.sharedPreferencesDialogRateApp = sharedPreferencesDialogRateApp;
        this.context = context;
    }

    @Override
    public void reportLaunchOfLoginActivity() {
        if (Config.LOG) {
            Log.d(TAG, "ManagerBehaviourTracker.reportLaunchOfLoginActivity");
        }
        this.shouldDisplayLogin = false;
        // commit() writes synchronously, so the flag is on disk before this method returns.
        this.sharedPreferences.edit().putBoolean(STATE_DISPLAY_LOGIN, false).commit();
    }

    @Override
    public boolean shouldDisplayLoginActivity() {
        if (this.shouldDisplayLogin != null) {
            return this.shouldDisplayLogin;
        }
        this.shouldDisplayLogin = this.sharedPreferences.getBoolean(STATE_DISPLAY_LOGIN, true);
        if (Config.LOG) {
            Log.d(TAG, "ManagerBehaviourTracker.shouldDisplayLoginActivity: shouldDisplayLogin=" + this.shouldDisplayLogin);
        }
        return this.shouldDisplayLogin;
    }

    @Override
    public void reportLaunchOfMainActivity() {
        if (Config.LOG) {
            Log.d(TAG, "ManagerBehaviourTracker.reportLaunchOfMainActivity: hasMainActivityNeverBeenLaunched=" + this.hasMainActivityNeverBeenLaunched);
        }
        // Only this branch touches storage. The first call reads the flag and clears it on disk,
        // but keeps true in memory so the current session still counts as the first launch. Any
        // later call only sets the field false in memory and writes nothing. The same holds if
        // isItFirstLaunchOfMainActivity or shouldWePlayAnimation loaded the field earlier.
        // Example: on a fresh install the read gives true, false is written,
        // isItFirstLaunchOfMainActivity returns true, and a second report turns it false.
        if (this.hasMainActivityNeverBeenLaunched == null) {
            this.hasMainActivityNeverBeenLaunched = this.sharedPreferences.getBoolean(STATE_NEVER_LAUNCH, true);
            if (this.hasMainActivityNeverBeenLaunched) {
                this.sharedPreferences.edit().putBoolean(STATE_NEVER_LAUNCH, false).commit();
            }
            return;
        }
        this.hasMainActivityNeverBeenLaunched = false;
    }

    @Override
    public boolean isItFirstLaunchOfMainActivity() {
        if (this.hasMainActivityNeverBeenLaunched == null) {
            this.hasMainActivityNeverBeenLaunched = this.sharedPreferences.getBoolean(STATE_NEVER_LAUNCH, true);
        }
        if (Config.LOG) {
            Log.d(TAG, "ManagerBehaviourTracker.isItFirstLaunchOfMainActivity: hasMainActivityNeverBeenLaunched=" + this.hasMainActivityNeverBeenLaunched);
        }
        return this.hasMainActivityNeverBeenLaunched;
    }

    @Override
    public boolean shouldWePlayAnimation() {
        if (this.hasMainActivityNeverBeenLaunched == null) {
            this.hasMainActivityNeverBeenLaunched = this.sharedPreferences.getBoolean(STATE_NEVER_LAUNCH, true);
        }
        // The animation plays only during a first launch, and only until reportAnimationAsPlayed
        // is called.
        if (!this.hasMainActivityNeverBeenLaunched || this.animationScrollingFirstDayPlayed) {
            return false;
        }
        return true;
    }

    @Override
    public boolean shouldDisplayDialogRateApp() {
        SharedPreferences sharedPreferencesDialogRateApp = this.sharedPreferencesDialogRateApp;
        boolean rateNever = sharedPreferencesDialogRateApp.getBoolean(PREF_DIALOG_NEVER, false);
        boolean shouldDisplay = false;
        if (!rateNever) {
            // The counter grows on every call while the never flag is unset, so asking is itself
            // what advances it.
            int timesCheckNeeded = this.sharedPreferencesDialogRateApp.getInt(PREF_TIMES_CHECK_NEEDED, 0);
            this.sharedPreferencesDialogRateApp.edit().putInt(PREF_TIMES_CHECK_NEEDED, timesCheckNeeded+1).commit();
            // Tests the value from before the increment. Stored values 0 to 6 give false and 7
            // gives true, so the 8th call shows the dialog, then the 16th, and so on.
            if (timesCheckNeeded % TIMES_CHECKS_BETWEEN_SHOW == TIMES_CHECKS_BETWEEN_SHOW - 1) {
                shouldDisplay = true;
            }
        }
        return shouldDisplay;
    }

    @Override
    public void neverShowRateDialog() {
        sharedPreferencesDialogRateApp.edit().putBoolean(PREF_DIALOG_NEVER, true).commit();
    }

    @Override
    public void showRatingAppInterface() {
        // The store page address is a string resource followed by the package name.
        Uri link = Uri.parse(context.getResources().getString(R.string.url_page_view_app) + context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, link);
        // NEW_TASK is needed to start an activity from a context that is not an Activity.
        // NO_HISTORY keeps the opened page out of the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
            Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Retries with only NEW_TASK. If nothing handles the link either way, the failure is
            // swallowed.
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(context.getResources().getString(R.string.url_page_view_app) + context.getPackageName()))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (ActivityNotFoundException noViewer) {
                // No app opens the page; prompts still stop below.
            }
        }
        // Set even when no activity opened, so the prompt stops after one attempt.
        this.sharedPreferencesDialogRateApp.edit().putBoolean(PREF_DIALOG_NEVER, true).commit();
    }

    @Override
    public void reportAnimationAsPlayed() {
        this.animationScrollingFirstDayPlayed = true;
    }
}
