/*
 * Stand-in for the maker's ad library. No ad network can be reached here, so the network ids
 * and layouts that the app registers are taken and not used.
 */
package com.ixdalio.android.ad;

import android.content.Context;

import com.ixdalio.android.ad.common.AdNetwork;
import com.ixdalio.android.ad.common.AdType;

public class AdFactory {

    public static boolean LOG = false;
    public static boolean TEST_ADS = false;

    public void addGlobalId(Context context, AdNetwork network, String id) {
    }

    public void addId(AdType type, AdNetwork network, String id) {
    }

    public void setAdmobAdvancedLayoutResourceIds(int appInstallLayout, int contentLayout) {
    }
}
