/*
 * Walks a provider cascade until an interstitial loads. preloadInterstitialInCascade moves from
 * CREATED to LOADING and builds the first provider's interstitial. Each loading error reported
 * through alertInterstitialLoadingError destroys the current interstitial and builds the next one.
 * When the cascade runs out, the default provider is tried once and then the NONE interstitial.
 * The helper passes itself to each interstitial as owner, so their callbacks come back here.
 */
package com.ixdalio.android.advertising.system.interstitial;

import com.ixdalio.android.TaskListener;
import com.ixdalio.android.ad.common.AdvertProvider;
import com.ixdalio.android.ad.common.Cascade;
import com.ixdalio.android.popup.InterfacePopupInterval;

public class HelperInterstitialDisplayImpl implements HelperInterstitialDisplay {

    /**
     * Declaring this here hides the interface's HelperState of the same name inside this class.
     */
    enum HelperState {
        CREATED,
        LOADING,
        DESTROYED,
    }

    HelperState state;

    // ---------------------------------- //
    // Current state related to providers //
    // ---------------------------------- //
    InterfacePopupInterval managerPopupInterval;
    /**
     * Cascade Providers
     */
    Cascade cascadeProviders;
    /**
     * Default Advert Provider
     */
    AdvertProvider defaultAdvertProvider = AdvertProvider.DFP;
    /**
     * Pointer walking through the cascade
     */
    int pointerProvider;
    AbstractInterstitial interstitial;
    SupplierInterstitialView interstitialViewSupplier;
    /**
     * Set once the fallback has been built, so later errors leave the last interstitial in place
     * instead of rebuilding it.
     */
    boolean lastInterstitialConstructed;
    /**
     * Optional task listener
     */
    private TaskListener taskListener;

    public HelperInterstitialDisplayImpl(Cascade cascadeProviders, SupplierInterstitialView interstitialViewSupplier, InterfacePopupInterval
            managerPopupInterval) {
        super();
        if (cascadeProviders == null || interstitialViewSupplier == null || managerPopupInterval == null) {
            throw new IllegalStateException("Argument is null");
        }
        this.interstitialViewSupplier = interstitialViewSupplier;
        this.managerPopupInterval = managerPopupInterval;
        interstitialViewSupplier.setFactory(AdvertProvider.NONE, new InterstitialNoneFactory());

        this.cascadeProviders = cascadeProviders;
        this.pointerProvider = 0;
        this.state = HelperState.CREATED;
    }

    /**
     * The pointer advances before the lookup, so each provider is tried once, and providers with
     * no interstitial are skipped by recursion. Example: with cascade [A, B] and no factory for A,
     * this returns B's interstitial and leaves the pointer at 2.
     */
    AbstractInterstitial getNextInterstitialInCascade() {
        if (pointerProvider < cascadeProviders.getSize()) {
            AdvertProvider nextAdvertProvider = cascadeProviders.get(pointerProvider++);
            AbstractInterstitial nextInterstitial = interstitialViewSupplier.getInterstitial(nextAdvertProvider);
            if (nextInterstitial == null) {
                return getNextInterstitialInCascade();
            }
            return nextInterstitial;
        }
        return null;
    }

    @Override
    public boolean preloadInterstitialInCascade(TaskListener taskListener) {
        // The listener is replaced on every call, but loading starts only from CREATED. A second
        // call returns false, and nothing restarts after destroy.
        this.taskListener = taskListener;
        if (state == HelperState.CREATED) {
            state = HelperState.LOADING;
            pointerProvider = 0;
            updateInterstitialIfNecessary();
            return true;
        }
        return false;
    }

    @Override
    public void showInterstitial(final TaskListener taskListener) {
        if (state == HelperState.LOADING) {
            interstitial.showInterstitial(taskListener);
        }
    }

    @Override
    public void pause() {
        if (interstitial != null) {
            interstitial.pause();
        }
    }

    @Override
    public void resume() {
        if (interstitial != null) {
            interstitial.resume();
        }
    }

    @Override
    public void destroy() {
        state = HelperState.DESTROYED;
        if (interstitial != null) {
            interstitial.destroy();
            interstitial = null;
        }
        managerPopupInterval = null;
        taskListener = null;
    }

    @Override
    public void alertInterstitialLoadingError() {
        if (state == HelperState.LOADING) {
            updateInterstitialIfNecessary();
        }
    }

    @Override
    public void updateInterstitialIfNecessary() {

        if (state == HelperState.LOADING) {

            AbstractInterstitial nextInterstitial = getNextInterstitialInCascade();

            if (nextInterstitial != null) {

                if (interstitial != null) {
                    interstitial.destroy();
                }
                interstitial = nextInterstitial;
                // The field is assigned before setup, so a failure reported during setup comes
                // back through alertInterstitialLoadingError and moves past this provider.
                interstitial.setupInterstitial(this);

            } else if (!lastInterstitialConstructed) {

                lastInterstitialConstructed = true;
                AbstractInterstitial fallbackInterstitial = interstitialViewSupplier.getInterstitial(defaultAdvertProvider);

                if (interstitial != null) {
                    interstitial.destroy();
                }

                if (fallbackInterstitial == null) {
                    interstitial = interstitialViewSupplier.getInterstitial(AdvertProvider.NONE);
                    if (taskListener != null) {
                        // The listener is called only when the default provider has nothing
                        // either. An empty cascade is reported as cancelled, and a non-empty one
                        // as a failure with a null reason.
                        if (cascadeProviders.getSize() == 0) {
                            taskListener.onCancelled();
                        } else {
                            taskListener.onFailed(null);
                        }
                    }
                } else {
                    interstitial = fallbackInterstitial;
                }
                interstitial.setupInterstitial(this);
            }
        }
    }

    @Override
    public void alertInterstitialDisplayed() {
        if (managerPopupInterval != null) {
            managerPopupInterval.notifyInterstitialShown();
        }
    }

    @Override
    public boolean isReadyToBeDisplayed() {
        // When not LOADING, this returns false before touching interstitial. With the NONE
        // interstitial it is always false.
        return state == HelperState.LOADING && interstitial.isReadyToBeDisplayed();
    }

    @Override
    public void setDefaultAdvertProvider(AdvertProvider advertProvider) {
        // A null argument leaves the current default in place, which starts as DFP.
        if (advertProvider != null) {
            defaultAdvertProvider = advertProvider;
        }
    }
}
