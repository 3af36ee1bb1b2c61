/*
 * Runs the app's launch screen. It shows a loading view, refreshes a stored TCF expiry, reads any
 * sign and decanate passed in, then checks whether a subscription is active. Unpaid users go
 * through ConsentHelper, whose callbacks lead either to the privacy screen or to the privacy
 * check; paid users go straight to the privacy check. Once privacy is accepted, paid users open
 * ActivityMain directly, while others first wait for an interstitial that a five-second timer
 * bounds. The flows shown here end in startMainActivity, which cancels the timer, forwards the
 * sign and decanate, and finishes this activity.
 */
package com.ixdalio.horoscopepremium.controllers;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.ixdalio.android.TaskListener;
import com.ixdalio.android.ad.AdFactory;
import com.ixdalio.android.ad.combo.ComboInterstitialAd;
import com.ixdalio.android.advertising.system.interstitial.HelperComboInterstitialDisplay;
import com.ixdalio.android.advertising.system.interstitial.HelperMoreappsDisplay;
import com.ixdalio.android.advertising.system.interstitial.ManagerPopupDisplay;
import com.ixdalio.android.analytics.Analytics;
import com.ixdalio.android.moreapps.MoreappsManager;
import com.ixdalio.android.popup.ManagerPopupInterval;
import com.ixdalio.android.popup.PopupManager;
import com.ixdalio.android.util.AppUtil;
import com.ixdalio.android.util.ConsentHelper;
import com.ixdalio.android.util.PrivacyDao;
import com.ixdalio.horoscopepremium.BuildConfig;
import com.ixdalio.horoscopepremium.Config;
import com.ixdalio.horoscopepremium.R;
import com.ixdalio.horoscopepremium.billing.BillingManagerV2;
import com.ixdalio.horoscopepremium.billing.BillingPersistenceData;
import com.ixdalio.horoscopepremium.dagger.ProductionModuleBilling;
import com.ixdalio.horoscopepremium.views.ProviderBackgroundDrawable;

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

public class ActivitySplashscreen extends AppCompatActivity {

    /**
     * Fallback timer created in setupInterstitialOrStartMainActivity and null until then. It is
     * cancelled by onPause, by startMainActivity, or once an interstitial is actually showing.
     */
    private Timer waitTimer;

    /**
     * True when BillingManagerV2 reports an active subscription. It is set once in onCreate and
     * lets paid users skip both the consent check and the interstitial.
     */
    private boolean hasPaid = false;

    /**
     * Sign and decanate ordinals to forward to ActivityMain. They become -1 when a bundle lacks
     * the key, and startMainActivity forwards them only when both are non-null and at least zero.
     */
    private Integer sign;
    private Integer decan;

    private PrivacyDao privacyDao;

    /**
     * Set true by the timer, by onPause and by startMainActivity. The preload callback cancels the
     * timer only while this is still false.
     */
    private boolean interstitialCanceled = false;
    /**
     * Built on the first interstitial request. A non-null value prevents a second build and means
     * the manager receives the resume, pause and destroy calls below.
     */
    private ManagerPopupDisplay managerPopupDisplay;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only when both values are known; when restored, a missing key reads back as -1.
        if (sign != null && decan != null) {
            outState.putInt(ActivityMain.ARG_SIGN_ORDINAL, sign);
            outState.putInt(ActivityMain.ARG_DECANATE_ORDINAL, decan);
        }
    }

    /**
     * Intent extras read later in onCreate overwrite whatever this restores. The saved values
     * therefore survive only when the launching intent carries no extras.
     */
    private void doRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            sign = savedInstanceState.getInt(ActivityMain.ARG_SIGN_ORDINAL, -1);
            decan = savedInstanceState.getInt(ActivityMain.ARG_DECANATE_ORDINAL, -1);
        }
    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets the TCF expiry date and drops the stored TCF string once it has expired.
        long time = System.currentTimeMillis();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor spEditor = sp.edit();
        Log.d("IDMOBILE", "expireTCF: " + sp.getLong("expireTCF", 0) + " currentTime: " + time);
        // Worked number: 390*24*3600 = 33,696,000 still fits in an int, and the trailing 1000L
        // makes the product the long 33,696,000,000 ms, i.e. 390 days from now.
        if (sp.contains("expireTCF") && sp.getLong("expireTCF", 0) < time) {
            spEditor.putLong("expireTCF", time + 390 * 24 * 3600 * 1000L).apply();
            spEditor.remove("IABTCF_TCString").apply();
        } else if (!sp.contains("expireTCF")) {
            // First launch: only the 390-day window is started, since there is no stored string to
            // drop yet.
            spEditor.putLong("expireTCF", time + 390 * 24 * 3600 * 1000L).apply();
        }


        // Test ads are always off here; the log switches below turn on only for devices that
        // AppUtil.isIdmobileDevice accepts.
        AdFactory.TEST_ADS = false;
        if (AppUtil.isIdmobileDevice(this)) {
            Config.LOG = true;
            AdFactory.LOG = true;
            PopupManager.LOG_POPUPS = true;
            MoreappsManager.LOG_MOREAPPS = true;
        }

        // Fullscreen with no window animation and an opaque black status bar, applied before any
        // content is set.
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);

        getWindow().setWindowAnimations(0);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        setStatusBarColor();

        // Shows the loading view right away, so something is on screen while billing and consent
        // are checked.
        setupSplashscreen();

        doRestoreInstanceState(savedInstanceState);
        // Intent extras take precedence over restored state. A missing key yields -1, which
        // startMainActivity treats as absent.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            sign = extras.getInt(ActivityMain.ARG_SIGN_ORDINAL, -1);
            decan = extras.getInt(ActivityMain.ARG_DECANATE_ORDINAL, -1);
        }

        privacyDao = new PrivacyDao(this);
        // Reads the subscription state from the billing preferences file, which is opened in
        // private mode.
        hasPaid = new BillingManagerV2(new BillingPersistenceData(getSharedPreferences(ProductionModuleBilling.PREF_FILENAME, MODE_PRIVATE))).isValidSubscriptionActive();
        if (!hasPaid) {

            // ConsentHelper decides which of the two callbacks runs. The first goes straight to
            // the privacy screen; the second first re-checks stored acceptance and may skip that
            // screen.
            Runnable endPrivacyConsentFormRunnable = new Runnable() {
                @Override
                public void run() {
                    setupPrivacyScreen();
                }
            };
            Runnable showPrivacyFormIfNeededRunnable = new Runnable() {
                @Override
                public void run() {
                    setupPrivacyScreenOrStartMainActivity();
                }
            };

            ConsentHelper consentHelper = new ConsentHelper(ActivitySplashscreen.this,
                    endPrivacyConsentFormRunnable, showPrivacyFormIfNeededRunnable);
            consentHelper.checkConsent();
        } else {
            setupPrivacyScreenOrStartMainActivity();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // managerPopupDisplay stays null until an interstitial is requested, hence the null guards
        // here and in onPause and onDestroy.
        if (managerPopupDisplay != null) {
            managerPopupDisplay.resume();
        }
    }

    @Override
    protected void onPause() {
        // Leaving the screen cancels the fallback timer and marks the interstitial cancelled. A
        // preload result that arrives afterwards then no longer cancels the timer.
        if (waitTimer != null) {
            waitTimer.cancel();
        }
        interstitialCanceled = true;
        if (managerPopupDisplay != null) {
            managerPopupDisplay.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (managerPopupDisplay != null) {
            managerPopupDisplay.destroy();
        }
        super.onDestroy();
    }

    /**
     * Without stored acceptance the full privacy screen is shown. With it, the flow continues to
     * ActivityMain, going through the interstitial unless the user has paid.
     */
    private void setupPrivacyScreenOrStartMainActivity() {
        if (privacyDao.getAcceptPrivacy()) {
            Boolean useIdentifiers = privacyDao.getUseIdentifiers();
            if (Config.LOG) Log.d("IDMOBILE", "ActivitySplashscreen.onCreate: useIdentifier=" + useIdentifiers);
            // When no identifier choice was stored, both the identifier and birthday choices are
            // derived from the opt-out flag; for example, optOut=true stores false for both.
            if (useIdentifiers == null) {
                boolean optOut = privacyDao.getOptOut();
                if (Config.LOG) Log.d("IDMOBILE", "ActivitySplashscreen.onCreate: optOut=" + optOut);
                privacyDao.setUseIdentifiers(!optOut);
                privacyDao.setUseBirthday(!optOut);
            }
            if (hasPaid) {
                startMainActivity();
            } else {
                setupInterstitialOrStartMainActivity();
            }
        } else {
            setupPrivacyScreen();
        }
    }

    private void setStatusBarColor() {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.black));
    }

    /**
     * Reuses the privacy layout as a loading screen: only the title shows, set to the loading
     * string. The text and OK button stay hidden until setupPrivacyScreen inflates the layout
     * again.
     */
    private void setupSplashscreen() {

        if (Config.LOG) Log.d("IDMOBILE", "ActivitySplashscreen.setupPrivacyScreen: SDK_INT=" + Build.VERSION.SDK_INT);

        setContentView(R.layout.privacy);

        View layout = findViewById(R.id.privacy_root);
        setupBackground(layout);

        TextView privacyTitle = layout.findViewById(R.id.privacy_title);
        privacyTitle.setText(com.ixdalio.android.R.string.loading);
        layout.findViewById(R.id.privacy_text).setVisibility(View.GONE);
        layout.findViewById(R.id.privacy_button_ok).setVisibility(View.GONE);
    }

    private void setupPrivacyScreen() {

        if (Config.LOG) Log.d("IDMOBILE", "ActivitySplashscreen.setupPrivacyScreen: SDK_INT=" + Build.VERSION.SDK_INT);

        // Inflating again replaces the loading view, so the button and WebView found below are new
        // instances.
        setContentView(R.layout.privacy);

        ViewGroup layout = findViewById(R.id.privacy_root);
        if (Config.LOG) Log.d("IDMOBILE", "ActivitySplashscreen.setupPrivacyScreen: layout=" + layout);

        setupBackground(layout);

        // The icon is read from assets; if it cannot be opened, the ImageView keeps its layout
        // default.
        try {
            InputStream iconInputStream = getAssets().open("icon_512.png");
            Bitmap bitmap = BitmapFactory.decodeStream(iconInputStream);
            ImageView icon = findViewById(R.id.privacy_icon);
            icon.setImageBitmap(bitmap);
            iconInputStream.close();
        } catch (IOException ioe) {
            // ignore
        }

        // Accepting saves privacy acceptance, then asks only for what is not yet true. The
        // birthday dialog comes first when needed and always leads on to the device dialog; if
        // only identifiers are missing, the device dialog alone is shown; otherwise ActivityMain
        // opens.
        Button buttonOk = layout.findViewById(R.id.privacy_button_ok);
        buttonOk.setVisibility(View.VISIBLE);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                privacyDao.saveAcceptPrivacy(true);
                Boolean useBirthday = privacyDao.getUseBirthday();
                Boolean useIdentifiers = privacyDao.getUseIdentifiers();
                if (useBirthday != null && useBirthday) {
                    if (useIdentifiers != null && useIdentifiers) {
                        startMainActivity();
                    } else {
                        showPrivacyDeviceDialog();
                    }
                } else {
                    showPrivacyBirthdayDialog();
                }
            }
        });

        TextView privacyTitle = layout.findViewById(R.id.privacy_title);

        privacyTitle.setVisibility(View.VISIBLE);

        final WebView text = layout.findViewById(R.id.privacy_text);
        text.setVisibility(View.VISIBLE);
        text.setBackgroundColor(Color.TRANSPARENT);
        // Links in the privacy HTML never load inside the WebView. app:privacy opens
        // ActivityPrivacy, app:legal opens the configured privacy URL, and anything else goes to
        // AppUtil.getUrlIntent; returning true marks the load as handled.
        text.setWebViewClient(new WebViewClient() {
            @Override 
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (Config.LOG) Log.d("IDMOBILE", "ActivitySplashscreen.shouldOverrideUrlLoading: url=" + url);
                Intent intent;
                if (url.equals("app:privacy")) {
                    intent = new Intent(ActivitySplashscreen.this, ActivityPrivacy.class);
                } else if (url.equals("app:legal")) {
                    intent = AppUtil.getUrlIntent(getString(com.ixdalio.android.R.string.privacy_url));
                } else {
                    intent = AppUtil.getUrlIntent(url);
                }
                startActivity(intent);
                return true;
            }
        });

        // The WebView's default font size is in CSS pixels, so the pixel dimension is divided by
        // density; for example, 42 px at density 3.0 gives 14.
        float density = getResources().getDisplayMetrics().density;
        int fontSize = Math.round(getResources().getDimensionPixelSize(R.dimen.privacy_text) / density);
        if (Config.LOG) Log.d("IDMOBILE", "ActivitySplashscreen.setupPrivacyScreen: density=" + density + " size=" + fontSize);
        text.getSettings().setDefaultFontSize(fontSize);
        // The HTML string resource takes the app name as its format argument.
        String html = getString(R.string.privacy_html, getString(R.string.app_name));
        text.loadData(html, "text/html; charset=UTF-8", "UTF-8");
    }

    private void setupBackground(View layout) {
        layout.setBackground(new ProviderBackgroundDrawable().getDrawable(this));
    }

    /**
     * Either answer stores the birthday choice and then moves on to the device dialog, so both
     * questions are always asked, in this order.
     */
    private void showPrivacyBirthdayDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);

        String appName = getString(R.string.app_name);
        dialog.setTitle(getString(R.string.privacy_birthday_title, appName));
        dialog.setMessage(getString(R.string.privacy_birthday_text, appName));

        dialog.setNegativeButton(R.string.privacy_no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                privacyDao.setUseBirthday(false);
                showPrivacyDeviceDialog();
            }
        });

        dialog.setPositiveButton(R.string.privacy_yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                privacyDao.setUseBirthday(true);
                showPrivacyDeviceDialog();
            }
        });

        dialog.show();
    }

    /**
     * Either answer stores the identifier choice and opens ActivityMain, where that choice sets
     * whether analytics collection is enabled.
     */
    private void showPrivacyDeviceDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);

        String appName = getString(R.string.app_name);
        dialog.setTitle(getString(R.string.privacy_device_title, appName));
        dialog.setMessage(getString(R.string.privacy_device_text, appName));

        dialog.setNegativeButton(R.string.privacy_no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                privacyDao.setUseIdentifiers(false);
                startMainActivity();
            }
        });

        dialog.setPositiveButton(R.string.privacy_yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                privacyDao.setUseIdentifiers(true);
                startMainActivity();
            }
        });

        dialog.show();
    }

    /**
     * Only the first call builds the ad machinery; if managerPopupDisplay already exists, the call
     * does nothing.
     */
    private void setupInterstitialOrStartMainActivity() {
        if (hasPaid) {
            startMainActivity();
        } else {
            if (managerPopupDisplay == null) {
                // A TimerTask runs on the Timer's own thread, so after 5000 ms it marks the
                // interstitial cancelled and posts startMainActivity to the UI thread.
                waitTimer = new Timer();
                waitTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        interstitialCanceled = true;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                startMainActivity();
                            }
                        });
                    }
                }, 5000L);
                // The cast relies on getNewInterstitial returning a ComboInterstitialAd, which it
                // does when the cascade is null.
                ComboInterstitialAd interstitialAd = (ComboInterstitialAd) ApplicationHoroscope.getSingleton().getNewInterstitial(this, null);

                ManagerPopupInterval managerPopupInterval = new ManagerPopupInterval(this);
                // The interval configuration is restored before both display helpers are built
                // around the same ManagerPopupInterval.
                managerPopupInterval.restoreConfigFromPreferencesIfNecessary();

                HelperComboInterstitialDisplay helperComboInterstitialDisplay = new HelperComboInterstitialDisplay(interstitialAd, managerPopupInterval);

                MoreappsManager moreappsManager = new MoreappsManager(this, BuildConfig.STORE, getString(R.string.ga_tracking_id));
                HelperMoreappsDisplay helperMoreappsDisplay = new HelperMoreappsDisplay(moreappsManager, managerPopupInterval);

                managerPopupDisplay = new ManagerPopupDisplay(this, managerPopupInterval, helperComboInterstitialDisplay, helperMoreappsDisplay);
                // A false return means the preload did not start, and the main screen opens at
                // once below; otherwise these callbacks decide when to continue.
                boolean interstitialOK = managerPopupDisplay.preloadInterstitial(new TaskListener() {
                    @Override
                    public void onSucceed(Object result) {
                        if (Config.LOG) Log.d("IDMOBILE", "ActivitySplashscreen.setupInterstitialOrStartMainActivity.onSucceed: calling showInterstitialIfPossible");
                        boolean showing = managerPopupDisplay.showInterstitialIfPossible(new TaskListener() {
                            @Override
                            public void onSucceed(Object result) {
                                if (Config.LOG) Log.d("IDMOBILE", "ActivitySplashscreen.showInterstitialIfPossible.onSucceed: starting MainActivity");
                                startMainActivity();
                            }

                            @Override
                            public void onFailed(Object cause) {
                                if (Config.LOG) Log.d("IDMOBILE", "ActivitySplashscreen.showInterstitialIfPossible.onFailed: starting MainActivity");
                                startMainActivity();
                            }

                            @Override
                            public void onCancelled() {
                                if (Config.LOG) Log.d("IDMOBILE", "ActivitySplashscreen.showInterstitialIfPossible.onCancelled: starting MainActivity");
                                startMainActivity();
                            }
                        });
                        if (Config.LOG) Log.d("IDMOBILE", "ActivitySplashscreen.setupInterstitialOrStartMainActivity.onSucceed: showing="
                                + showing);
                        // If the ad is on screen and nothing has cancelled it yet, the timer is
                        // stopped so the ad's own callbacks open ActivityMain. If nothing could be
                        // shown, the flow continues at once; if the ad is showing but already
                        // cancelled, nothing more happens here.
                        if (showing && !interstitialCanceled && waitTimer != null) {
                            waitTimer.cancel();
                        } else if (!showing) {
                            if (Config.LOG) Log.d("IDMOBILE", "ActivitySplashscreen.setupInterstitialOrStartMainActivity.onSucceed: starting MainActivity");
                            startMainActivity();
                        }
                    }

                    @Override
                    public void onFailed(Object cause) {
                        if (Config.LOG) Log.d("IDMOBILE", "ActivitySplashscreen.setupInterstitialOrStartMainActivity.onFailed: cause="
                                + cause + " starting MainActivity");
                        startMainActivity();
                    }

                    @Override
                    public void onCancelled() {
                        if (Config.LOG) Log.d("IDMOBILE", "ActivitySplashscreen.setupInterstitialOrStartMainActivity.onCancelled: starting MainActivity");
                        startMainActivity();
                    }
                });
                if (!interstitialOK) {
                    startMainActivity();
                }
            }
        }
    }

    /**
     * Can be reached from the timer and from several ad callbacks. Each call cancels the timer and
     * sets interstitialCanceled before launching, and finish() takes the splash screen off the
     * back stack.
     */
    private void startMainActivity() {
        if (Config.LOG) Log.d("IDMOBILE", "ActivitySplashscreen.startMainActivity");
        if (waitTimer != null) {
            waitTimer.cancel();
        }
        interstitialCanceled = true;
        // Analytics collection follows the identifier choice stored by the privacy flow.
        Analytics.setAnalyticsCollectionEnabled(privacyDao.getUseIdentifiers());
        Intent mainIntent = new Intent(this, ActivityMain.class);
        // Only valid ordinals are forwarded; a -1 from a missing extra or saved key is dropped.
        if (sign != null && decan != null && sign >= 0 && decan >= 0) {
            mainIntent.putExtra(ActivityMain.ARG_SIGN_ORDINAL, sign);
            mainIntent.putExtra(ActivityMain.ARG_DECANATE_ORDINAL, decan);
        }
        startActivity(mainIntent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //ignore back key on splash screen
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
