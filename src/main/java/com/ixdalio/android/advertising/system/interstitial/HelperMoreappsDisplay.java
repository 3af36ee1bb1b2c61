/*
 * Tracks the MoreApps page through CREATED, LOADING, LOADED and DESTROYED. preload starts a load
 * only when the manager is not already ready, and the load callback either moves to LOADED or, on
 * failure, destroys the helper. show needs both LOADED and a ready manager, and a successful show
 * notifies the shared popup interval. No method leaves DESTROYED.
 */
package com.ixdalio.android.advertising.system.interstitial;

import com.ixdalio.android.TaskListener;
import com.ixdalio.android.moreapps.MoreappsManager;
import com.ixdalio.android.popup.InterfacePopupInterval;

import java.util.Locale;

public class HelperMoreappsDisplay {

    enum HelperState {
        CREATED, LOADING, LOADED, DESTROYED,
    }

    HelperState state;

    MoreappsManager moreappsManager;
    InterfacePopupInterval managerPopupInterval;

    public HelperMoreappsDisplay(MoreappsManager moreappsManager, InterfacePopupInterval managerPopupInterval) {
        super();
        if (moreappsManager == null || managerPopupInterval == null) {
            throw new IllegalStateException("Null manager");
        }
        this.moreappsManager = moreappsManager;
        this.managerPopupInterval = managerPopupInterval;
        this.state = HelperState.CREATED;
    }

    /**
     * Preload MoreApps
     */
    void preload() throws IllegalStateException {

        if (state == HelperState.CREATED) {

            if (!moreappsManager.isReady()) {

                state = HelperState.LOADING;
                // Takes the first two characters of the default locale string: for example, fr_FR
                // gives "fr".
                String language = Locale.getDefault().toString().substring(0, 2);

                moreappsManager.load(language, new TaskListener() {
                    @Override
                    public void onSucceed(Object result) {
                        alertLoaded();
                    }

                    @Override
                    public void onFailed(Object reason) {
                        alertLoadingError();
                    }

                });

            } else {
                state = HelperState.LOADED;
            }
        }
    }

    /**
     * @return true if MoreApps is ready to be displayed
     */
    boolean isReadyToBeDisplayed() {
        return state == HelperState.LOADED && moreappsManager.isReady();
    }

    /**
     * Show MoreApps
     */
    void show() throws IllegalStateException {

        // Manager readiness is checked again at show time rather than trusting the state alone.
        if (state == HelperState.LOADED && moreappsManager.isReady()) {
            moreappsManager.showMoreapps();
            alertDisplayed();
        }
    }

    /**
     * MoreApps has been shown so we warn ManagerPopupInterval
     */
    void alertDisplayed() {
        if (managerPopupInterval != null) {
            managerPopupInterval.notifyMoreappsShown();
        }
    }

    void alertLoaded() {
        // The guard stops a success that arrives after destroy from reviving the helper.
        if (state == HelperState.LOADING) {
            // goes from LOADING state to LOADED state
            state = HelperState.LOADED;
        }
    }

    void alertLoadingError() {
        // A failed load ends the helper: it goes to DESTROYED rather than back to CREATED, so
        // preload will not retry.
        destroy();
    }

    void destroy() {
        state = HelperState.DESTROYED;
        if (moreappsManager != null) {
            moreappsManager.cancel();
            moreappsManager = null;
        }
        managerPopupInterval = null;
    }
}
