/*
 * Maps each AdvertProvider to a factory and builds a new banner on every getBanner call. It
 * returns null when the provider is null or has no registered factory, which callers such as
 * ManagerBannerDisplay treat as a signal to skip that provider.
 */
package com.ixdalio.android.advertising.system.banner;

import com.ixdalio.android.ad.common.AdvertProvider;

import java.util.HashMap;

/**
 * This class is a supplier of ad banner views.
 *
 */
public class SupplierBannerView {

    HashMap<AdvertProvider, AbstractBannerFactory> mapFactories;

    public SupplierBannerView() {
        mapFactories = new HashMap<AdvertProvider, AbstractBannerFactory>();
        // NONE is registered up front, so it always resolves to a banner unless it is replaced
        // through setFactory.
        mapFactories.put(AdvertProvider.NONE, new BannerNoneFactory());
    }

    public AbstractBanner getBanner(AdvertProvider adProvider) {
        if (adProvider == null) {
            return null;
        } else {
            AbstractBanner abstractBanner = null;
            if (mapFactories.containsKey(adProvider)) {
                abstractBanner = mapFactories.get(adProvider).build();
            }
            return abstractBanner;
        }
    }

    public void setFactory(AdvertProvider adProvider, AbstractBannerFactory factory) {
        // A null provider or null factory is ignored; registering a provider again replaces its
        // earlier factory.
        if (factory != null && adProvider != null) {
            mapFactories.put(adProvider, factory);
        }
    }
}
