/*
 * A banner that shows nothing: all of its lifecycle methods do nothing and its height is 0.
 * Because setup never calls a load or error callback, its manager is never notified.
 */
package com.ixdalio.android.advertising.system.banner;

import android.app.Activity;

import java.lang.ref.WeakReference;

class BannerViewNone extends AbstractBanner {

	protected ManagerBannerDisplay manager;
	protected WeakReference<Activity> activity;
	
	public BannerViewNone() {
	}

	@Override
	protected void setupSpecific() {
	}

	@Override
	protected void destroyBannerSpecific() {
	}

    @Override
    protected int getHeightAdView() {
        return 0;
    }

    @Override
	public void pauseBanner() {
	}

	@Override
	public void resumeBanner() {
	}

}
