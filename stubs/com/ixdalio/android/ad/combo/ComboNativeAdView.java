/*
 * Stand-in for the maker's ad library: a native ad that walks its cascade (see BannerAdView).
 */
package com.ixdalio.android.ad.combo;

import android.app.Activity;

import com.ixdalio.android.ad.AdFactory;
import com.ixdalio.android.ad.common.AdListener;
import com.ixdalio.android.ad.common.AdNetwork;
import com.ixdalio.android.ad.common.BannerAdView;

import java.util.List;

public class ComboNativeAdView extends BannerAdView {


    public ComboNativeAdView(Activity activity, AdFactory adFactory, List<AdNetwork> cascade, AdListener adListener,
                             String language, Object nativeOptions, Object tag) {
        super(activity);
        setCascade(cascade);
        setAdListener(adListener);
        setLanguage(language);
        load();
    }

    @Override
    protected int getPlaceholderHeightDp() {
        return 250;
    }
}
