/*
 * Builds AdFactory objects that map ad networks to the resource ids used for each ad placement.
 * The interstitial factory gets only app-wide ids, the two native factories serve the annual
 * screen and the daily horoscopes, and the banner factory serves the swipe screen. Facebook
 * entries are added only when the ads_use_facebook boolean resource is true, and Huawei gets its
 * app-wide id next to its per-placement id. The ADPLACE constants name placements looked up
 * elsewhere, for example BannerPool asks for the cascade of ADPLACE_BANNER_SWIPE.
 */
package com.ixdalio.horoscopepremium;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.ixdalio.android.ad.AdFactory;
import com.ixdalio.android.ad.common.AdNetwork;
import com.ixdalio.android.ad.common.AdType;
import com.ixdalio.android.ad.common.AdvertProvider;

public class AdUtil {

    /**
     * Placement numbers passed as container ids to the cascade lookup.
     */
    public static final int ADPLACE_NATIVE_SWIPE = 1;
    public static final int ADPLACE_NATIVE_ANNUAL = 4;
    public static final int ADPLACE_BANNER_SWIPE = 5;
    public static final int ADPLACE_INTERSTITIAL = 6;

    public static final boolean DISPLAY_ADS = true;
    public static final boolean DISPLAY_ADS_SWIPE_BANNER = true;
    public static final boolean DISPLAY_ADS_SWIPE_SQUARE = true;
    public static final boolean DISPLAY_ADS_YEAR = true;

    // When set, replaces the cascade of providers
    public static final AdvertProvider FORCE_ADVERT_PROVIDER = null;

    /**
     * Copies Config.LOG when this class is initialized; since Config.LOG is not final, later
     * changes to it are not seen here.
     */
    private static final boolean LOG = Config.LOG;

    /**
     * Registers only the app-wide ids for the advanced AdMob and Huawei networks, with no per-type
     * unit ids.
     */
    public static AdFactory getInterstitialFactory(Context context) {
        AdFactory adFactory = new AdFactory();
        adFactory.addGlobalId(context, AdNetwork.ADMOB_ADVANCED, context.getString(R.string.admob_application_id));
        adFactory.addGlobalId(context, AdNetwork.HUAWEI, context.getString(R.string.huawei_app_id));
        return adFactory;
    }

    public static AdFactory getNativeFactoryForAnnual(Activity activity) {
        AdFactory adFactory = new AdFactory();
        // Read from a boolean resource, so whether Facebook is used depends on resource values
        // rather than code.
        boolean useFacebook = activity.getResources().getBoolean(R.bool.ads_use_facebook);

        if(LOG) {
            Log.d(Config.TAG, "AdUtil.getNativeFactoryForAnnual useFacebook=" + useFacebook);
        }

        if (useFacebook) {
            adFactory.addId(AdType.NATIVE, AdNetwork.FACEBOOK, activity.getString(R.string.id_native_facebook_annual));
        }
        adFactory.addId(AdType.NATIVE, AdNetwork.DFP, activity.getString(R.string.id_native_dfp_annual));
        adFactory.addId(AdType.NATIVE, AdNetwork.AMAZON, activity.getString(R.string.amazon_app_key));
        // The plain AdMob native entry reuses the top banner unit id.
        adFactory.addId(AdType.NATIVE, AdNetwork.ADMOB, activity.getString(R.string.id_admob_banner_top));
        adFactory.addGlobalId(activity, AdNetwork.ADMOB_ADVANCED, activity.getString(R.string.admob_application_id));
        adFactory.addId(AdType.NATIVE, AdNetwork.ADMOB_ADVANCED, activity.getString(R.string.id_admob_native_annual));
        // The app-install layout comes from this app's resources and the content layout from the
        // library's R class.
        adFactory.setAdmobAdvancedLayoutResourceIds(R.layout.view_admob_app_install,
                com.ixdalio.android.R.layout.view_admob_content);
        adFactory.addGlobalId(activity, AdNetwork.HUAWEI, activity.getString(R.string.huawei_app_id));
        adFactory.addId(AdType.NATIVE, AdNetwork.HUAWEI, activity.getString(R.string.huawei_native_annual_id));
        return adFactory;
    }

    /**
     * adIndex selects the id set: 1 uses the day-5 ids, and every other value, such as 0 or 2,
     * keeps the today ids.
     */
    public static AdFactory getNativeFactoryForHoroscope(Context context, int adIndex) {
        AdFactory adFactory = new AdFactory();

        // Ids for today, replaced by the ids for day 5 when adIndex is 1
        String facebookId = context.getString(R.string.id_native_facebook_today);
        String dfpId = context.getString(R.string.id_native_dfp_today);
        String admobNativeId = context.getString(R.string.id_admob_native_today);
        String admobBannerId = context.getString(R.string.id_admob_banner_native_today);
        String huaweiId = context.getString(R.string.huawei_native_daily_id);
        if (adIndex == 1) {
            facebookId = context.getString(R.string.id_native_facebook_day5);
            dfpId = context.getString(R.string.id_native_dfp_day5);
            admobNativeId = context.getString(R.string.id_admob_native_day5);
            admobBannerId = context.getString(R.string.id_admob_banner_native_day5);
            huaweiId = context.getString(R.string.huawei_native_day5_id);
        }

        boolean useFacebook = context.getResources().getBoolean(R.bool.ads_use_facebook);

        if(LOG) {
            Log.d(Config.TAG, "AdUtil.getNativeFactoryForHoroscope: adIndex=" + adIndex + " useFacebook=" + useFacebook);
        }

        if (useFacebook) {
            adFactory.addId(AdType.NATIVE, AdNetwork.FACEBOOK, facebookId);
        }
        adFactory.addId(AdType.NATIVE, AdNetwork.DFP, dfpId);
        adFactory.addId(AdType.NATIVE, AdNetwork.AMAZON, context.getString(R.string.amazon_app_key));
        // Plain AdMob gets the banner-native id, while the advanced AdMob entry below gets the
        // native id.
        adFactory.addId(AdType.NATIVE, AdNetwork.ADMOB, admobBannerId);
        adFactory.addGlobalId(context, AdNetwork.ADMOB_ADVANCED, context.getString(R.string.admob_application_id));
        adFactory.addId(AdType.NATIVE, AdNetwork.ADMOB_ADVANCED, admobNativeId);
        adFactory.setAdmobAdvancedLayoutResourceIds(R.layout.view_admob_app_install,
                com.ixdalio.android.R.layout.view_admob_content);
        adFactory.addGlobalId(context, AdNetwork.HUAWEI, context.getString(R.string.huawei_app_id));
        adFactory.addId(AdType.NATIVE, AdNetwork.HUAWEI, huaweiId);
        return adFactory;
    }

    /**
     * Every entry here is of BANNER type, and Amazon is registered before the Facebook check.
     */
    public static AdFactory getBannerFactoryForSwipe(Context context) {
        AdFactory adFactory = new AdFactory();
        adFactory.addId(AdType.BANNER, AdNetwork.AMAZON, context.getString(R.string.amazon_app_key));

        boolean useFacebook = context.getResources().getBoolean(R.bool.ads_use_facebook);

        if(LOG) {
            Log.d(Config.TAG, "AdUtil.getBannerFactoryForSwipe: useFacebook=" + useFacebook);
        }

        if (useFacebook) {
            adFactory.addId(AdType.BANNER, AdNetwork.FACEBOOK, context.getString(R.string.id_banner_facebook_top));
        }
        adFactory.addId(AdType.BANNER, AdNetwork.ADMOB, context.getString(R.string.id_admob_banner_top));
        adFactory.addId(AdType.BANNER, AdNetwork.DFP, context.getString(R.string.id_dfp_banner_top));
        adFactory.addId(AdType.BANNER, AdNetwork.ADINCUBE, context.getString(R.string.adincube_app_key));
        // Huawei's app-wide id is registered before its banner unit id, in the same order as in
        // the other factories.
        adFactory.addGlobalId(context, AdNetwork.HUAWEI, context.getString(R.string.huawei_app_id));
        adFactory.addId(AdType.BANNER, AdNetwork.HUAWEI, context.getString(R.string.huawei_banner_bottom_id));
        adFactory.addId(AdType.BANNER, AdNetwork.MOGOADS, context.getString(R.string.mogoads_product_id));
        return adFactory;
    }
}
