/*
 * Stand-in for the maker's ad library: what an ad reports.
 */
package com.ixdalio.android.ad.common;

public interface AdListener {
    void onAdLoaded(Ad ad);

    void onAdFailedToLoad(int code, String message);

    /** A shown ad was closed by the user. */
    void onAdSkipped(Ad ad);

    void onAdEnded(Ad ad);
}
