package com.ixdalio.android.advertising.system.banner;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.ixdalio.android.ad.common.AdvertProvider;
import com.ixdalio.android.ad.common.Cascade;

/**
 * This class iterates through the list (Cascade) of banner view for an ad space.
 * When the current banner view is loaded, a call back (onBannerLoaded) is being invoked
 * and the banner view is added to the layout container, if one is set.
 * If an error occurs while loading, a call back (onBannerErrorLoading) is invoked and the next banner is tried.
 */
public class ManagerBannerDisplay {

    private Context activity;
    private Cascade cascade;
    private SupplierBannerView bannerViewSupplier;
    private LinearLayout layoutContainer;
    /**
     * Index of the next cascade entry to try. It only grows, until onDestroy resets it to 0.
     */
    private int pointerProvider;
    AbstractBanner banner;
    AdvertProvider defaultAdvertProvider;
    boolean bannerReadyToBeDisplayed;

    /**
     * Ensures the fallback banner is built at most once per manager; onDestroy does not reset it.
     */
    boolean lastBannerConstructed = false;

    public ManagerBannerDisplay(Context activity, Cascade cascade, SupplierBannerView bannerViewSupplier) {

        // layoutContainer may be null; only cascade and supplier are required.
        if (cascade == null || bannerViewSupplier == null) {
            throw new IllegalStateException("Cascade, supplier or layout is null");
        }
        this.activity = activity;
        this.cascade = cascade;
        this.bannerViewSupplier = bannerViewSupplier;
        pointerProvider = 0;
        // Used once the cascade runs out, unless setDefaultProvider replaces it.
        defaultAdvertProvider = AdvertProvider.DFP;
    }

    public ManagerBannerDisplay(Context activity, Cascade cascade, SupplierBannerView bannerViewSupplier, LinearLayout layoutContainer) {

        if (cascade == null || bannerViewSupplier == null) {
            throw new IllegalStateException("Cascade, supplier or layout is null");
        }
        this.activity = activity;
        this.cascade = cascade;
        this.layoutContainer = layoutContainer;
        this.bannerViewSupplier = bannerViewSupplier;
        pointerProvider = 0;
        defaultAdvertProvider = AdvertProvider.DFP;
    }

    /**
     * This must be the only called method to trigger if necessary the first banner construction.
     */
    public void startBannerCascade() {

        updateCascadeIfNecessary();
    }

    public void onResume() {
        if (banner != null) {
            banner.resumeBanner();
        }
    }

    public void onPause() {
        if (banner != null) {
            banner.pauseBanner();
        }
    }

    /**
     * Destroy the current banner.
     */
    public void onDestroy() {
        if (banner != null) {
            // Calls destroyBannerSpecific directly, so the banner keeps its manager reference.
            banner.destroyBannerSpecific();
        }
        if (layoutContainer != null) {
            layoutContainer.removeAllViews();
        }
        // Lets a later startBannerCascade walk the cascade from the start again, though the
        // fallback stays spent.
        pointerProvider = 0;
    }

    public int getHeightAdView() {
        return (banner != null ? banner.getHeightAdView() : 0);
    }

    /**
     * Returns the next banner in the cascade.
     *
     * @return the next AbstractBanner in the cascade or null if the current banner is the last one.
     */
    AbstractBanner getNextBannerInCascade() {
        AbstractBanner nextBanner = null;
        if (pointerProvider < cascade.getSize()) { // more item in the cascade
            // Providers without a registered factory are skipped by recursing to the next entry.
            AdvertProvider provider = cascade.get(pointerProvider++);
            nextBanner = bannerViewSupplier.getBanner(provider);
            if (nextBanner == null) {
                nextBanner = getNextBannerInCascade();
            }
        }
        return nextBanner;
    }

    /**
     * The next banner view is being created and loaded.
     * If there are no more banner for the cascade, the default banner view is going to be built.
     */
    void updateCascadeIfNecessary() {

        // Each call uses up at least one cascade entry; it runs at start and after every load
        // error.
        AbstractBanner nextBanner = getNextBannerInCascade();

        if (nextBanner != null) {
            // The old banner is destroyed before the next is set up, so only one is live at a
            // time.
            if (banner != null) {
                banner.destroyBannerSpecific();
            }
            banner = nextBanner;
            banner.setupBanner(this);
        } else if (!lastBannerConstructed) {
            lastBannerConstructed = true;
            AbstractBanner defaultDfpBanner = bannerViewSupplier.getBanner(defaultAdvertProvider);
            if (banner != null) {
                banner.destroyBannerSpecific();
            }
            if (defaultDfpBanner != null) {
                banner = defaultDfpBanner;
            } else {
                // NONE is registered in SupplierBannerView's constructor, so this yields a banner
                // unless that factory was replaced.
                banner = bannerViewSupplier.getBanner(AdvertProvider.NONE);
            }
            banner.setupBanner(this);
        }
    }

    void onBannerErrorLoading() {
        updateCascadeIfNecessary();
    }

    void onBannerLoaded(View bannerView) {
        // Stays true once set; nothing in this class clears it.
        bannerReadyToBeDisplayed = true;
        if (layoutContainer != null) {
            // Replaces any earlier banner view in the container.
            layoutContainer.removeAllViews();
            layoutContainer.addView(bannerView);
        }
    }

    /**
     * If the layout container has been set, it disables the current banner and hide the container.
     */
    public void hideBanner() {
        if (layoutContainer != null) {
            if (banner != null) {
                banner.pauseBanner();
            }
            // INVISIBLE keeps the container's space in the layout.
            layoutContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * If the layout container has been set, it enables the current banner and show the container.
     */
    public void showBanner() {
        if (layoutContainer != null) {
            layoutContainer.setVisibility(View.VISIBLE);
            if (banner != null) {
                banner.resumeBanner();
            }
        }
    }

    public Context getContext() {
        return activity;
    }

    public void setDefaultProvider(AdvertProvider provider) {
        if (provider != null) {
            defaultAdvertProvider = provider;
        }
    }

    public void setLayoutContainer(LinearLayout layoutContainer) {
        this.layoutContainer = layoutContainer;
    }
}
