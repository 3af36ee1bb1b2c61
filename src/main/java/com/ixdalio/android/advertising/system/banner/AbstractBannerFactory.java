/*
 * Builds one concrete banner type each time build is called.
 */
package com.ixdalio.android.advertising.system.banner;

public abstract class AbstractBannerFactory<T extends AbstractBanner> {

    public abstract T build();
}
