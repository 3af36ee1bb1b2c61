/*
 * Creates a new empty banner each time build is called.
 */
package com.ixdalio.android.advertising.system.banner;

class BannerNoneFactory extends AbstractBannerFactory<BannerViewNone> {

	@Override
	public BannerViewNone build() {
		return new BannerViewNone();
	}

}
