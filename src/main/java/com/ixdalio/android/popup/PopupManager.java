package com.ixdalio.android.popup;

import android.content.Context;
import android.util.Log;

/**
 * Keeps the state that the popups of the app share: the store, the language the popups are
 * shown in, and whether an interstitial is loaded and waiting.
 */
public class PopupManager {

    public static boolean LOG_POPUPS = false;

    private final Context context;
    private final int store;
    private final boolean debug;
    private String language;
    private boolean interstitialLoaded = false;

    public PopupManager(Context context, int store, String language, boolean debug) {
        this.context = context.getApplicationContext();
        this.store = store;
        this.language = language;
        this.debug = debug;
    }

    public void onInterstitialLoaded() {
        if (LOG_POPUPS) Log.d("IDMOBILE", "PopupManager.onInterstitialLoaded");
        interstitialLoaded = true;
    }

    public void changeLanguage(String language) {
        if (LOG_POPUPS) Log.d("IDMOBILE", "PopupManager.changeLanguage: " + language);
        this.language = language;
    }
}
