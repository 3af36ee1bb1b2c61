/*
 * Stand-in for the maker's ad library: a view that loads and shows one ad of its cascade. No ad
 * network can be reached here, so the ad it shows is a plain placeholder marked as an ad, for
 * the first network of the cascade.
 */
package com.ixdalio.android.ad.common;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

public abstract class BannerAdView extends FrameLayout implements Ad {

    protected List<AdNetwork> cascade;
    protected String language;
    private AdNetwork network;
    private AdListener adListener;
    private boolean destroyed;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setCascade(List<AdNetwork> cascade) {
        this.cascade = cascade;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public AdNetwork getAdNetwork() {
        return network;
    }

    /** Height of the placeholder in dp. */
    protected abstract int getPlaceholderHeightDp();

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                network = firstNetwork(cascade);
                if (network == null) {
                    if (adListener != null) adListener.onAdFailedToLoad(3, "no provider in cascade");
                    return;
                }
                TextView placeholder = new TextView(getContext());
                placeholder.setText("Ad · " + network.name().toLowerCase());
                placeholder.setGravity(Gravity.CENTER);
                placeholder.setTextColor(Color.BLACK);
                placeholder.setBackgroundColor(Color.rgb(0xFF, 0xE0, 0x82));
                int height = Math.round(getPlaceholderHeightDp() * getResources().getDisplayMetrics().density);
                removeAllViews();
                addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, height));
                if (adListener != null) adListener.onAdLoaded(BannerAdView.this);
            }
        });
    }

    /** A placeholder can be moved to another container as it is. */
    public boolean mustRecreateWhenRemoved() {
        return false;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }

    /** The first network of the cascade that is an ad network, or null. */
    static AdNetwork firstNetwork(List<AdNetwork> cascade) {
        if (cascade != null) {
            for (AdNetwork network : cascade) {
                if (network != null && network != AdNetwork.NONE) {
                    return network;
                }
            }
        }
        return null;
    }
}
