/*
 * Stand-in for the maker's ad library: the providers of a cascade, as the ads server numbers them.
 */
package com.ixdalio.android.ad.common;

public enum AdvertProvider {
    NONE(AdNetwork.NONE), DFP(AdNetwork.DFP), ADMOB(AdNetwork.ADMOB), ADMOB_ADVANCED(AdNetwork.ADMOB_ADVANCED),
    FACEBOOK(AdNetwork.FACEBOOK), AMAZON(AdNetwork.AMAZON), ADINCUBE(AdNetwork.ADINCUBE),
    HUAWEI(AdNetwork.HUAWEI), MOGOADS(AdNetwork.MOGOADS);

    private final AdNetwork network;

    AdvertProvider(AdNetwork network) {
        this.network = network;
    }

    public AdNetwork getAdNetwork() {
        return network;
    }

    /**
     * The server's number of a provider; an unknown number gives NONE.
     */
    public static AdvertProvider getInstance(int id) {
        return id >= 0 && id < values().length ? values()[id] : NONE;
    }
}
