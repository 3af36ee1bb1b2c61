/*
 * Stand-in for the maker's ad library: the ad formats.
 */
package com.ixdalio.android.ad.common;

public enum AdType {
    BANNER, NATIVE, INTERSTITIAL
}
