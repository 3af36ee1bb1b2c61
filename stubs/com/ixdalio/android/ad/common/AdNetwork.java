/*
 * Stand-in for the maker's ad library: the ad networks a cascade can name.
 */
package com.ixdalio.android.ad.common;

public enum AdNetwork {
    NONE, DFP, ADMOB, ADMOB_ADVANCED, FACEBOOK, AMAZON, ADINCUBE, HUAWEI, MOGOADS
}
