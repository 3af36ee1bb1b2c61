/*
 * Collects the settings for a ManagerPopupDisplay through chained setters, and in build wires the
 * whole popup stack together. It resolves the provider cascade for the container id and restores
 * the popup interval state. It then hands one shared ManagerPopupInterval to the interstitial
 * helper, the MoreApps helper and the display itself. Each setter returns this, and build requires
 * the store, afficheId and MoreApps manager to be set first.
 */
package com.ixdalio.android.advertising.system.interstitial;

import android.app.Activity;
import android.content.Context;

import com.ixdalio.android.ad.common.AdvertProvider;
import com.ixdalio.android.ad.common.Cascade;
import com.ixdalio.android.advertising.system.ManagerCascadeAdsProvider;
import com.ixdalio.android.moreapps.MoreappsManager;
import com.ixdalio.android.popup.ManagerPopupInterval;

/**
 * Builder for {@link ManagerPopupDisplay ManagerPopupDisplay}
 *
 */
public class BuilderManagerPopup {

    /**
     * Context
     */
    Context context;

    /**
     * Store ID
     */
    Integer store;

    /**
     * Supplier for Interstitial views
     */
    SupplierInterstitialView supplierInterstitialView;

    /**
     * MoreApps Manager
     */
    MoreappsManager moreappsManager;

    /**
     * Affiche ID (container ID)
     */
    Integer afficheId;

    /**
     * Default Advert Provider
     */
    AdvertProvider defaultAdvertProvider;

    /**
     * Constructor
     *
     * @param context activity used as context
     */
    public BuilderManagerPopup(Activity context) {
        this.context = context;
        // The supplier starts empty here. HelperInterstitialDisplayImpl later registers the NONE
        // factory on it.
        supplierInterstitialView = new SupplierInterstitialView();
    }

    public BuilderManagerPopup setStore(int store) {
        this.store = store;
        return this;
    }

    public BuilderManagerPopup setAfficheId(int afficheId) {
        this.afficheId = afficheId;
        return this;
    }

    public BuilderManagerPopup setDefaultAdvertProvider(AdvertProvider defaultAdvertProvider) {
        this.defaultAdvertProvider = defaultAdvertProvider;
        return this;
    }

    public BuilderManagerPopup setMoreappsManager(MoreappsManager moreappsManager) {
        this.moreappsManager = moreappsManager;
        return this;
    }

    public ManagerPopupDisplay build() {
        // The context is checked because the constructor accepts a null Activity. The default
        // advert provider is not checked, so it may reach ManagerPopupDisplay as null.
        if (store == null || context == null || afficheId == null || moreappsManager == null) {
            throw new IllegalStateException("Builder not correctly initialized");
        }

        ManagerCascadeAdsProvider managerCascadeAdsProvider = new ManagerCascadeAdsProvider(context);
        managerCascadeAdsProvider.setStore(store);
        Cascade cascadeProviders = managerCascadeAdsProvider.getCascadeForContainer(afficheId);

        ManagerPopupInterval managerPopupInterval = new ManagerPopupInterval(context);
        // Saved interval state is reloaded before the single instance is shared, so both helpers
        // and the display start from the same restored state.
        managerPopupInterval.restoreConfigFromPreferencesIfNecessary();

        HelperInterstitialDisplayImpl helperInterstitialDisplay =
                new HelperInterstitialDisplayImpl(
                        cascadeProviders,
                        supplierInterstitialView,
                        managerPopupInterval
                );
        HelperMoreappsDisplay helperMoreappsDisplay =
                new HelperMoreappsDisplay(moreappsManager, managerPopupInterval);

        ManagerPopupDisplay managerPopupDisplay = new ManagerPopupDisplay(
                context,
                managerPopupInterval,
                helperInterstitialDisplay,
                helperMoreappsDisplay);
        // This is set after construction, so the display is built with whatever default it holds
        // until this call.
        managerPopupDisplay.setDefaultAdvertProvider(defaultAdvertProvider);
        return managerPopupDisplay;
    }

}
