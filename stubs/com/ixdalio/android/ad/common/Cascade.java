/*
 * Stand-in for the maker's ad library: the ordered list of providers tried for one ad place.
 */
package com.ixdalio.android.ad.common;

import java.util.ArrayList;
import java.util.List;

public class Cascade {

    private final List<AdvertProvider> providers = new ArrayList<>();

    public static Cascade getDefaultCascade() {
        Cascade cascade = new Cascade();
        cascade.addProvider(AdvertProvider.DFP);
        cascade.addProvider(AdvertProvider.FACEBOOK);
        return cascade;
    }

    public void addProvider(AdvertProvider provider) {
        providers.add(provider);
    }

    public AdvertProvider get(int index) {
        return providers.get(index);
    }

    public int getSize() {
        return providers.size();
    }

    public List<AdNetwork> toAdNetworkList() {
        List<AdNetwork> networks = new ArrayList<>();
        for (AdvertProvider provider : providers) {
            networks.add(provider == null ? null : provider.getAdNetwork());
        }
        return networks;
    }

    @Override
    public String toString() {
        return "Cascade" + providers;
    }
}
