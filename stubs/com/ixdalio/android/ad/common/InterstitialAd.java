/*
 * Stand-in for the maker's ad library: a full-screen ad.
 */
package com.ixdalio.android.ad.common;

public interface InterstitialAd {
    void setAdListener(AdListener listener);

    void load();

    void show();

    void pause();

    void resume();

    void destroy();
}
