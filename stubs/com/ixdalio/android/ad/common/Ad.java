/*
 * Stand-in for the maker's ad library: an ad handed to an AdListener.
 */
package com.ixdalio.android.ad.common;

public interface Ad {
    AdNetwork getAdNetwork();
}
