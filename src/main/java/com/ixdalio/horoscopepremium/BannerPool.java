/*
 * Keeps a fixed number of banner ad views that callers borrow with get and hand back with release,
 * so a loaded banner can be reused instead of rebuilt. Each slot pairs a possibly cached
 * BannerAdView with a free flag, and count tracks borrowed slots. get takes the lowest free slot
 * and, if it holds no view, builds and loads a ComboBannerAdView from the swipe-banner cascade and
 * the AdFactory. This needs setActivity to have been called first. release pauses and detaches a
 * view and frees its slot, and destroy tears down every cached view.
 */
package com.ixdalio.horoscopepremium;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.ixdalio.android.ad.AdFactory;
import com.ixdalio.android.ad.combo.ComboBannerAdView;
import com.ixdalio.android.ad.common.AdNetwork;
import com.ixdalio.android.ad.common.BannerAdView;
import com.ixdalio.android.ad.common.Cascade;
import com.ixdalio.android.advertising.system.ManagerCascadeAdsProvider;

/** Banner, activity, container position : manage the relations
 */
public class BannerPool {

    private static final boolean LOG = Config.LOG;
    private static final String TAG = Config.TAG;

    /**
     * Raised by every get() that gets past the full-pool check, and lowered by release() of a
     * banner found in the pool, or by a get() that finds no provider.
     */
    private int count = 0; // count of occupied banners

    /**
     * Context used to build new banners; banners already cached keep the activity they were
     * created with.
     */
    private Activity activity;
    private AdFactory adFactory;
    private BannerAdView[] banners;
    /**
     * true means the slot may be handed out, even when banners still holds a cached view for it.
     */
    private boolean[] disponibilities;
    private int maxCount;

    private static final int DEFAULT_MAX_COUNT = 4;


    public BannerPool(AdFactory adFactory) {
        this(adFactory, DEFAULT_MAX_COUNT);
    }

    /**
     * All slots start free and empty; no banner is built until get needs one.
     */
    public BannerPool(AdFactory adFactory, int maxCount) {

        if(LOG) {
            Log.i(TAG,"BannerPool.new:"+
                    " adFactory="+adFactory+
                    " maxCount="+maxCount);
        }

        this.adFactory = adFactory;
        this.maxCount = maxCount;
        this.banners = new BannerAdView[maxCount];
        this.disponibilities = new boolean[maxCount];
        for (int i = 0; i < maxCount; i++) {
            this.banners[i] = null;
            this.disponibilities[i] = true;
        }
    }

    /**
     * Only affects banners created after this call.
     */
    public void setActivity(Activity activity) {

        if(LOG) {
            if (this.activity != activity) {
                Log.w(TAG, "BannerPool.setActivity: activity changed, this.activity=" + this.activity + " activity=" + activity);
            }
        }

        this.activity = activity;

    }

    public BannerAdView get() {
        // With maxCount 4 and four banners out, a fifth get returns null without touching any
        // slot.
        if (count == maxCount) {
            if(LOG) {
                Log.e(TAG, "BannerPool.get: returns null cause all banners are used");
            }
            return null;
        }
        count += 1;

        // Search a position available
        int pos = -1;
        // Takes the lowest free index, so with slots 0 and 1 borrowed it picks 2.
        for (int i = 0; i < maxCount && pos == -1; i++) {
            if (disponibilities[i] == true) {
                pos = i;
            }
        }

        // If found, set the position disponibility to false and set the banner
        if (pos >= 0) {
            disponibilities[pos] = false;

            if(LOG) {
                Log.d(TAG, "BannerPool.get: banners["+pos+"]="+banners[pos]);
            }

            // A cached view left by an earlier release is returned as is, without reloading.
            if (banners[pos] == null) {
                ManagerCascadeAdsProvider cascadeAdsProvider = new ManagerCascadeAdsProvider(activity);
                cascadeAdsProvider.restoreStateIfNeeded();
                Cascade cascade = cascadeAdsProvider.getCascadeForContainer(AdUtil.ADPLACE_BANNER_SWIPE);
                // A forced provider replaces the whole cascade with a single entry.
                if (AdUtil.FORCE_ADVERT_PROVIDER != null) {
                    cascade = new Cascade();
                    cascade.addProvider(AdUtil.FORCE_ADVERT_PROVIDER);
                }

                if(LOG) {
                    Log.d(TAG, "BannerPool.get: cascade="+cascade);
                }

                // No usable provider means a null cascade, an empty list, or a one-entry list
                // holding NONE or null, so [NONE] fails while [NONE, ADMOB] passes. The slot flag
                // and count are then restored before returning null.
                if (cascade == null || cascade.toAdNetworkList().size() == 0 || (cascade.toAdNetworkList().size() == 1 && (cascade.toAdNetworkList().get(0) == AdNetwork.NONE || cascade.toAdNetworkList().get(0) == null))) {
                    if(LOG) {
                        Log.e(TAG, "BannerPool.get: returns null cause no provider in cascade" +
                                ", cascade="+cascade);
                    }
                    disponibilities[pos] = true;
                    count -= 1;
                    return null;
                }
                // Uses the first two characters of the locale string, so "fr_FR" gives "fr".
                String locale = activity.getResources().getConfiguration().locale.toString().substring(0, 2);
                String adSize = activity.getString(com.ixdalio.android.R.string.banner_size);
                ComboBannerAdView bannerAdView = new ComboBannerAdView(activity);
                bannerAdView.setAdFactory(adFactory);
                bannerAdView.setCascade(cascade.toAdNetworkList());
                bannerAdView.setAdSize(adSize);
                bannerAdView.setLanguage(locale);

                if(LOG) {
                    Log.d(TAG, "BannerPool.get: bannerAdView="+bannerAdView);
                }

                // Loading starts before the view is stored, so the first caller already gets a
                // loading banner.
                bannerAdView.load();
                banners[pos] = bannerAdView;
            }

            return banners[pos];

        } else {
            if(LOG) {
                Log.e(TAG, "BannerPool.get: returns null cause free position not found");
            }
            return null;
        }
    }

    /**
     * Pausing and detaching from its parent happen even for a view that is not in the pool.
     */
    public void release(BannerAdView ad) {

        if(LOG) {
            Log.i(TAG, "BannerPool.release: bannerAdView=" + ad);
        }

        ad.pause();

        if (ad.getParent() != null) {
            ((ViewGroup) ad.getParent()).removeView(ad);
        }

        // Search the position for the ad
        int pos = -1;
        for (int i = 0; i < maxCount && pos == -1; i++) {
            // Compared by identity, so only the exact instance handed out by get matches.
            if (banners[i] == ad) {
                pos = i;
            }
        }

        // If found, set the position disponibility to true
        if (pos >= 0) {
            if(LOG) {
                Log.d(TAG, "BannerPool.release: setting banner as disponible, pos=" + pos);
            }
            count -= 1;
            // Such a view is destroyed and its slot emptied, so the next get for that slot builds
            // a fresh banner.
            if(ad.mustRecreateWhenRemoved()) {
                if(LOG) {
                    Log.i(TAG, "BannerPool.release: destroying banner cause mustRecreateWhenRemoved");
                }
                ad.destroy();
                banners[pos] = null;
            }

            disponibilities[pos] = true;
        } else {
            if(LOG) {
                Log.e(TAG, "BannerPool.release: doing nothing cause free position not found");
            }
        }

    }

    /**
     * Destroys every cached view and drops the activity and factory references.
     */
    public void destroy() {
        if(LOG) {
            Log.i(TAG,"BannerPool.destroy");
        }
        for (int i = 0; i < maxCount; i++) {
            BannerAdView bannerAdView = banners[i];
            if (bannerAdView != null)
                bannerAdView.destroy();
            banners[i] = null;
        }
        activity = null;
        adFactory = null;
    }

}
