/*
 * Stand-in for the maker's ad library: an interstitial that walks its cascade. No ad network can
 * be reached here: it loads when the cascade names a network, and shows a plain full-screen
 * placeholder marked as an ad, which closes on a tap and reports onAdSkipped, as a closed ad does,
 * or closes after three seconds and reports onAdEnded, as an ad watched to its end does.
 */
package com.ixdalio.android.ad.combo;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ixdalio.android.ad.AdFactory;
import com.ixdalio.android.ad.common.Ad;
import com.ixdalio.android.ad.common.AdListener;
import com.ixdalio.android.ad.common.AdNetwork;
import com.ixdalio.android.ad.common.InterstitialAd;

import java.util.List;

public class ComboInterstitialAd implements InterstitialAd, Ad {

    static final long DISPLAY_MS = 3000;

    private final Activity activity;
    private final List<AdNetwork> cascade;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener adListener;
    private AdNetwork network;
    private Dialog dialog;
    private boolean destroyed;
    private boolean ended;

    public ComboInterstitialAd(Activity activity, AdFactory adFactory, List<AdNetwork> cascade, AdListener adListener,
                               String language) {
        this.activity = activity;
        this.cascade = cascade;
        this.adListener = adListener;
    }

    @Override
    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    @Override
    public AdNetwork getAdNetwork() {
        return network;
    }

    @Override
    public void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || adListener == null) {
                    return;
                }
                for (AdNetwork candidate : cascade) {
                    if (candidate != null && candidate != AdNetwork.NONE) {
                        network = candidate;
                        adListener.onAdLoaded(ComboInterstitialAd.this);
                        return;
                    }
                }
                adListener.onAdFailedToLoad(3, "no provider in cascade");
            }
        });
    }

    @Override
    public void show() {
        if (destroyed || network == null || activity.isFinishing()) {
            return;
        }
        TextView content = new TextView(activity);
        content.setText("Ad · " + network.name().toLowerCase() + "\n\n(tap to close)");
        content.setGravity(Gravity.CENTER);
        content.setTextColor(Color.BLACK);
        content.setBackgroundColor(Color.rgb(0xFF, 0xE0, 0x82));
        dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.setContentView(content);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                dialog = null;
                if (adListener != null && ended) {
                    adListener.onAdEnded(ComboInterstitialAd.this);
                } else if (adListener != null) {
                    adListener.onAdSkipped(ComboInterstitialAd.this);
                }
            }
        });
        dialog.show();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ended = true;
                close();
            }
        }, DISPLAY_MS);
    }

    private void close() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
            dialog = null;
        }
    }
}
