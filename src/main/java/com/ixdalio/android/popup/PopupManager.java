package com.ixdalio.android.popup;

import android.content.Context;
import android.util.Log;

/**
 * Keeps the state that the popups of the app share: the language they are shown in, and whether
 * an interstitial is loaded and waiting.
 */
public class PopupManager {

    public static boolean LOG_POPUPS = false;

    private String language;
    private boolean interstitialLoaded = false;

    public PopupManager(Context context, int store, String language, boolean debug) {
        this.language = language;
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
