package com.ixdalio.android.popup;

/**
 * Decides whether a popup (interstitial or more-apps) may be preloaded or displayed now, and is
 * told when one was shown.
 */
public interface InterfacePopupInterval {

    boolean canPreloadInterstitial();

    boolean canDisplayInterstitial();

    boolean canPreloadMoreapps();

    boolean canDisplayMoreapps();

    void notifyInterstitialShown();

    void notifyMoreappsShown();
}
