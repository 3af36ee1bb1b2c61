package com.ixdalio.android.advertising.system.banner;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Base for one provider's banner. bannerDisplayManager is set only between setupBanner and
 * destroyBanner.
 */
public abstract class AbstractBanner {

	protected ManagerBannerDisplay bannerDisplayManager;

    protected LinearLayout layoutContainer;

	/**
	 * Setup the banner. It will copy the reference to the bannerDisplayManager and call the abstract method setupSpecific.
	 * Called from ManagerBannerDisplay.
	 */
	protected void setupBanner (ManagerBannerDisplay bannerDisplayManager) {
		// Set before setupSpecific so that a subclass can report load results from inside it.
		this.bannerDisplayManager = bannerDisplayManager;
		setupSpecific();
	}

	/**
	 * Setup banner view as specified for each ad provider sub-class.
	 * The bannerDisplayManager is not null when this method is invoked.
	 */
	protected abstract void setupSpecific();

	/**
	 * Notify the bannerDisplayManager that the banner view could not be loaded.
	 * Will take care of showing the next banner in the cascade.
	 */
	protected void alertManagerErrorLoading() {
		// Must not be called after destroyBanner, which clears the manager reference.
		bannerDisplayManager.onBannerErrorLoading();
	}

	/**
	 * Notify the bannerDisplayManager of the loaded banner view.
	 * @param bannerView: the banner View instance.
	 */
	protected void alertManagerBannerLoaded(View bannerView) {
		bannerDisplayManager.onBannerLoaded(bannerView);
	}

	/**
	 * Abstract method to destroy the ad view banner.
	 */
	protected abstract void destroyBannerSpecific();

	/**
	 * Destroy banner. Call method destroyBannerSpecific() and unbinds the manager.
	 */
	protected void destroyBanner() {
		destroyBannerSpecific();
		// Cleared after destroyBannerSpecific, so callbacks from that cleanup can still reach the
		// manager.
		bannerDisplayManager = null;
	}

	protected abstract void pauseBanner();

	protected abstract void resumeBanner();

	protected abstract int getHeightAdView();
}
