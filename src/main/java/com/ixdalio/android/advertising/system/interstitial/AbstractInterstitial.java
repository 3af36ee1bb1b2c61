/*
 * Base for one interstitial ad implementation: subclasses supply the setup, show, readiness and
 * teardown hooks, and the final methods here gate them on the abortDisplay flag. An instance is
 * wired to either a HelperInterstitialDisplay or a SimpleManagerInterstitialDisplay through
 * setupInterstitial, which stores that owner before it runs the subclass setup. Subclasses report
 * their progress through the onInterstitial callbacks. Those callbacks pass load results to the
 * manager, and failures and displays to the helper.
 */
package com.ixdalio.android.advertising.system.interstitial;

import android.content.Context;

import com.ixdalio.android.TaskListener;

/**
 * An interstitial display shows an interstitial
 *
 */
public abstract class AbstractInterstitial {

    /**
     * Set only by destroy. Once it is true, showInterstitial does nothing and isReadyToBeDisplayed
     * returns false, so a destroyed instance never shows.
     */
    protected boolean abortDisplay = false;
    protected Context context;

    /**
     * Interstitial Display Helper
     */
    protected HelperInterstitialDisplay helperInterstitialDisplay;

    /**
     * Simple interstitial display manager
     */
    SimpleManagerInterstitialDisplay interstitialManager;

    public AbstractInterstitial(Context context) {
        this.context = context;
    }

    public final void setupInterstitial(HelperInterstitialDisplay helperInterstitialDisplay) {
        this.helperInterstitialDisplay = helperInterstitialDisplay;
        // The owner is assigned before the subclass hook runs, so that hook can already report
        // back through the onInterstitial callbacks.
        setupInterstitialSpecific();
    }


    public final void setupInterstitial(SimpleManagerInterstitialDisplay interstitialManager) {
        this.interstitialManager = interstitialManager;
        setupInterstitialSpecific();
    }

    /**
     * Setup an interstitial - must be implemented by sub-class implementations
     */
    protected abstract void setupInterstitialSpecific();

    public final void showInterstitial(TaskListener listener) {
        if (!abortDisplay) {
            showInterstitialSpecific(listener);
        }
    }

    /**
     * Show an interstitial - must be implemented by sub-class implementations
     *
     * @param listener callback for succeed/failure etc.
     */
    protected abstract void showInterstitialSpecific(final TaskListener listener);

    public void pause() {
        if (helperInterstitialDisplay != null) {
            helperInterstitialDisplay.pause();
        }
    }

    public void resume() {
        if (helperInterstitialDisplay != null) {
            helperInterstitialDisplay.resume();
        }
    }

    public final void destroy() {
        abortDisplay = true;
        // Only the manager is dropped, so later load callbacks no longer reach it. The helper
        // reference stays, so pause, resume and helper alerts still go through.
        interstitialManager = null;
        destroySpecific();
    }

    protected abstract void destroySpecific();

    protected final boolean isReadyToBeDisplayed() {
        if (abortDisplay) {
            return false;
        }
        return isReadyToBeDisplayedSpecific();
    }

    protected abstract boolean isReadyToBeDisplayedSpecific();

    protected final void onInterstitialFailedToLoad(boolean uiInterstitialEnabled) {
        if (interstitialManager != null) {
            interstitialManager.onInterstitialLoadingError();
        }
        // The helper hears of the failure only when the caller passes true. In
        // HelperInterstitialDisplayImpl, that alert moves the cascade on to the next provider.
        if (uiInterstitialEnabled && helperInterstitialDisplay != null) {
            helperInterstitialDisplay.alertInterstitialLoadingError();
        }
    }

    protected final void onInterstitialShown() {
        if (helperInterstitialDisplay != null) {
            helperInterstitialDisplay.alertInterstitialDisplayed();
        }
    }

    protected final void onInterstitialLoaded() {
        if (interstitialManager != null) {
            interstitialManager.onInterstitialLoaded();
        }
    }

    protected final void onInterstitialLoading() {
        // called while an interstitial is loading; nothing to do
    }

}
