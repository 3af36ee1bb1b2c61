/*
 * Generic factory contract whose build returns a new interstitial of type T.
 */
package com.ixdalio.android.advertising.system.interstitial;

public abstract class AbstractInterstitialFactory<T extends AbstractInterstitial> {

    public abstract T build();
}
