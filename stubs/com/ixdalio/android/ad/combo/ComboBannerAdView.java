/*
 * Stand-in for the maker's ad library: a banner that walks its cascade (see BannerAdView).
 */
package com.ixdalio.android.ad.combo;

import android.app.Activity;
import android.content.Context;

import com.ixdalio.android.ad.AdFactory;
import com.ixdalio.android.ad.common.AdListener;
import com.ixdalio.android.ad.common.AdNetwork;
import com.ixdalio.android.ad.common.BannerAdView;

import java.util.List;

public class ComboBannerAdView extends BannerAdView {

    public ComboBannerAdView(Context context) {
        super(context);
    }

    public void setup(Activity activity, AdFactory adFactory, List<AdNetwork> cascade, String adSize,
                      AdListener adListener, String language) {
        setAdFactory(adFactory);
        setCascade(cascade);
        setAdSize(adSize);
        setAdListener(adListener);
        setLanguage(language);
    }

    /** The ids are not used here (see AdFactory). */
    public void setAdFactory(AdFactory adFactory) {
    }

    /** The placeholder has the standard banner size. */
    public void setAdSize(String adSize) {
    }

    @Override
    protected int getPlaceholderHeightDp() {
        return 50;
    }
}
