package com.ixdalio.android.advertising.system.interstitial;

import com.ixdalio.android.TaskListener;

/**
 * Placeholder used when no provider yields an interstitial. It never reports ready, and showing it
 * reports success at once.
 */
class InterstitialViewNone extends AbstractInterstitial {

    public InterstitialViewNone() {
        // No context is kept, since there is no view.
        super(null);
    }

    @Override
    protected void destroySpecific() {
    }

    @Override
    protected void setupInterstitialSpecific() {
        // there is no advertising - so there is no view
    }

    @Override
    protected void showInterstitialSpecific(TaskListener taskListener) {
        // there is no view, report success right away
        taskListener.onSucceed(this);
    }

    @Override
    protected boolean isReadyToBeDisplayedSpecific() {
        return false;
    }
}
