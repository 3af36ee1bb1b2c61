/*
 * Stand-in for the maker's ad library (no ad network can be reached here): keeps the ids that
 * the app registers per network, and nothing more.
 */
package com.ixdalio.android.ad;

import android.content.Context;

import com.ixdalio.android.ad.common.AdNetwork;
import com.ixdalio.android.ad.common.AdType;

import java.util.HashMap;
import java.util.Map;

public class AdFactory {

    public static boolean LOG = false;
    public static boolean TEST_ADS = false;

    private final Map<String, String> ids = new HashMap<>();
    private int admobAppInstallLayout, admobContentLayout;

    public void addGlobalId(Context context, AdNetwork network, String id) {
        ids.put(network.name(), id);
    }

    public void addId(AdType type, AdNetwork network, String id) {
        ids.put(type.name() + "/" + network.name(), id);
    }

    public void setAdmobAdvancedLayoutResourceIds(int appInstallLayout, int contentLayout) {
        admobAppInstallLayout = appInstallLayout;
        admobContentLayout = contentLayout;
    }
}
