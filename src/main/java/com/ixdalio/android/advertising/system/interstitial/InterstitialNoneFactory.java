/*
 * Builds InterstitialViewNone, registered under AdvertProvider.NONE as the last fallback.
 */
package com.ixdalio.android.advertising.system.interstitial;

class InterstitialNoneFactory extends AbstractInterstitialFactory<InterstitialViewNone> {

    @Override
    public InterstitialViewNone build() {
        return new InterstitialViewNone();
    }
}
