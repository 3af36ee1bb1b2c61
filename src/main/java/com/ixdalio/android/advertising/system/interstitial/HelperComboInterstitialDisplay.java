/*
 * Adapts a single ComboInterstitialAd to the HelperInterstitialDisplay contract, with no cascade
 * behind it. preloadInterstitialInCascade installs a listener and starts loading, and a successful
 * load sets ready, which showInterstitial and isReadyToBeDisplayed read. showInterstitial swaps in
 * a second listener, marks the ad as shown and notifies the popup interval before playing the ad.
 * destroy releases the ad and clears ready, and several of the interface callbacks here only log.
 */
package com.ixdalio.android.advertising.system.interstitial;

import android.util.Log;

import com.ixdalio.android.TaskListener;
import com.ixdalio.android.ad.AdFactory;
import com.ixdalio.android.ad.combo.ComboInterstitialAd;
import com.ixdalio.android.ad.common.Ad;
import com.ixdalio.android.ad.common.AdListener;
import com.ixdalio.android.ad.common.AdvertProvider;
import com.ixdalio.android.popup.InterfacePopupInterval;

public class HelperComboInterstitialDisplay implements HelperInterstitialDisplay {

    /**
     * Set to null by destroy. pause, resume and showInterstitial check it, so calls made after
     * destroy skip the ad.
     */
    private ComboInterstitialAd interstitialAd;
    /**
     * ready becomes true only in the preload listener's onAdLoaded and false only in destroy.
     * shown becomes true on the first successful show and is never reset, so each instance shows
     * at most one ad.
     */
    private boolean ready = false, shown = false;

    private InterfacePopupInterval managerPopupInterval;

    public HelperComboInterstitialDisplay(ComboInterstitialAd interstitialAd, final InterfacePopupInterval
            managerPopupInterval) {
        this.managerPopupInterval = managerPopupInterval;
        this.interstitialAd = interstitialAd;
    }


    /**
     * Always returns true, even while a load is already under way. Each call replaces the listener
     * and calls load again.
     */
    @Override
    public boolean preloadInterstitialInCascade(final TaskListener taskListener) {

        if (AdFactory.LOG) {
            Log.d("IDMOBILE", "preloadInterstitialInCascade");
        }

        interstitialAd.setAdListener(new AdListener() {
                                         @Override
                                         public void onAdLoaded(Ad ad) {
                                             // ready is set before the listener runs, so a caller
                                             // acting in onSucceed already sees
                                             // isReadyToBeDisplayed return true.
                                             ready = true;
                                             if (AdFactory.LOG) {
                                                 Log.d("IDMOBILE", "onAdLoaded: taskListener=" + taskListener);
                                             }
                                             if (taskListener != null) {
                                                 taskListener.onSucceed(ad);
                                             }
                                         }

                                         @Override
                                         public void onAdFailedToLoad(int code, String message) {
                                             if (AdFactory.LOG) {
                                                 Log.d("IDMOBILE", "onAdFailedToLoad: taskListener=" + taskListener);
                                             }
                                             if (taskListener != null) {
                                                 // The reason is the code and message joined with a
                                                 // colon: code 3 with message "timeout" gives "3:
                                                 // timeout". ready stays false, so a later show does
                                                 // nothing.
                                                 taskListener.onFailed(code + ": " + message);
                                             }
                                         }

                                         // Skip and end events are ignored during preload. The
                                         // listener installed by showInterstitial handles them.
                                         @Override
                                         public void onAdSkipped(Ad ad) {
                                         }

                                         @Override
                                         public void onAdEnded(Ad ad) {
                                         }
                                     }
        );
        interstitialAd.load();

        return true;
    }

    @Override
    public void showInterstitial(final TaskListener taskListener) {

        if (AdFactory.LOG) {
            Log.d("IDMOBILE", "HelperComboInterstitialDisplay.showInterstitial: ready=" + ready + " shown=" + shown + " interstitialAd=" +
                    interstitialAd);
        }

        // All three checks must pass. A second call after a show, a call before onAdLoaded, or a
        // call after destroy falls to the else branch, and the taskListener is never called.
        if (ready && !shown && interstitialAd != null) {
            shown = true;

            // The listener is swapped before show() so show-phase events go to this taskListener,
            // not the preload one. A skip or an ad watched to its end counts as success.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    if (AdFactory.LOG) {
                        Log.d("IDMOBILE", "HelperComboInterstitialDisplay.showInterstitial.onAdLoaded");
                    }
                }

                @Override
                public void onAdFailedToLoad(int code, String message) {
                    if (AdFactory.LOG) {
                        Log.d("IDMOBILE", "HelperComboInterstitialDisplay.showInterstitial.onAdFailedToLoad");
                    }
                    // Unlike the preload listener, these callbacks use taskListener without a null
                    // check, so the show path needs a non-null listener.
                    taskListener.onFailed(code + ": " + message);
                }

                @Override
                public void onAdSkipped(Ad ad) {
                    if (AdFactory.LOG) {
                        Log.d("IDMOBILE", "HelperComboInterstitialDisplay.showInterstitial.onAdSkipped");
                    }
                    taskListener.onSucceed(ad);
                }

                @Override
                public void onAdEnded(Ad ad) {
                    if (AdFactory.LOG) {
                        Log.d("IDMOBILE", "HelperComboInterstitialDisplay.showInterstitial.onAdEnded");
                    }
                    taskListener.onSucceed(ad);
                }
            });

            // The interval is notified before show() is called, whatever the outcome of showing
            // turns out to be.
            if (managerPopupInterval != null) {
                managerPopupInterval.notifyInterstitialShown();
            }

            interstitialAd.show();
        } else {
            if (AdFactory.LOG) {
                Log.d("IDMOBILE", "HelperComboInterstitialDisplay.showInterstitial: cannot show interstitial");
            }
        }
    }

    @Override
    public void pause() {
        if (AdFactory.LOG) {
            Log.d("IDMOBILE", "HelperComboInterstitialDisplay.pause: interstitialAd=" + interstitialAd);
        }
        if (interstitialAd != null) {
            interstitialAd.pause();
        }
    }

    @Override
    public void resume() {
        if (AdFactory.LOG) {
            Log.d("IDMOBILE", "HelperComboInterstitialDisplay.resume: interstitialAd=" + interstitialAd);
        }
        if (interstitialAd != null) {
            interstitialAd.resume();
        }
    }

    @Override
    public void destroy() {
        if (AdFactory.LOG) {
            Log.d("IDMOBILE", "HelperComboInterstitialDisplay.destroy: interstitialAd=" + interstitialAd);
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
            // Clearing the reference makes later pause, resume and show calls skip the released
            // ad.
            interstitialAd = null;
        }
        managerPopupInterval = null;
        // shown is left unchanged. With ready false, showInterstitial cannot proceed either way.
        ready = false;
    }

    @Override
    public void alertInterstitialLoadingError() {
        if (AdFactory.LOG) {
            Log.d("IDMOBILE", "HelperComboInterstitialDisplay.alertInterstitialLoadingError");
        }
    }

    @Override
    public void updateInterstitialIfNecessary() {
        if (AdFactory.LOG) {
            Log.d("IDMOBILE", "HelperComboInterstitialDisplay.updateInterstitialIfNecessary");
        }
    }

    @Override
    public void alertInterstitialDisplayed() {
        if (AdFactory.LOG) {
            Log.d("IDMOBILE", "HelperComboInterstitialDisplay.alertInterstitialDisplayed");
        }
    }

    @Override
    public boolean isReadyToBeDisplayed() {
        if (AdFactory.LOG) {
            Log.d("IDMOBILE", "HelperComboInterstitialDisplay.isReadyToBeDisplayed: ready=" + ready);
        }
        return ready;
    }

    /**
     * Ignored, because this helper has no cascade whose exhaustion would need a fallback provider.
     */
    @Override
    public void setDefaultAdvertProvider(AdvertProvider defaultAdvertProvider) {
    }
}
