/*
 * Contract for an object that preloads an interstitial, shows it, forwards lifecycle calls and
 * receives loading and display alerts from the interstitials it owns.
 */
package com.ixdalio.android.advertising.system.interstitial;

import com.ixdalio.android.TaskListener;
import com.ixdalio.android.ad.common.AdvertProvider;

/**
 * Simple Interstitial Display
 *
 */
public interface HelperInterstitialDisplay {

    boolean preloadInterstitialInCascade(TaskListener taskListener);

    /**
     * Show interstitial
     *
     * @param taskListener callback for interstitial success/failure etc.
     */
    void showInterstitial(TaskListener taskListener);

    void pause();

    void resume();

    void destroy();

    void alertInterstitialLoadingError();

    /**
     * Implementing classes may declare their own nested HelperState, as
     * HelperInterstitialDisplayImpl and HelperMoreappsDisplay do.
     */
    enum HelperState {
        CREATED, LOADING, DESTROYED,
    }

    void updateInterstitialIfNecessary();

    void alertInterstitialDisplayed();

    boolean isReadyToBeDisplayed();

    void setDefaultAdvertProvider(AdvertProvider advertProvider);
}
