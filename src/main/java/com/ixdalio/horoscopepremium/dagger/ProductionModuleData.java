/*
 * Builds the app's data, networking, profile, theming and advertising objects from a single
 * Context. Networking is a chain in which cache feeds provideOkHTTP, its client feeds
 * retrofitRestClient, and that client feeds dataManagerDailyHoroscope, which then registers itself
 * as the client's listener. Most bindings are @Singleton. The advertising ones are unscoped, so
 * each injection builds a fresh cascade manager, cascade and display manager.
 */
package com.ixdalio.horoscopepremium.dagger;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.ixdalio.android.ad.common.AdvertProvider;
import com.ixdalio.android.ad.common.Cascade;
import com.ixdalio.android.advertising.system.ManagerCascadeAdsProvider;
import com.ixdalio.android.advertising.system.banner.ManagerBannerDisplay;
import com.ixdalio.android.advertising.system.banner.SupplierBannerView;
import com.ixdalio.android.advertising.system.native_ads.ManagerNativeDisplay;
import com.ixdalio.android.advertising.system.native_ads.SupplierNativeView;
import com.ixdalio.horoscopepremium.AdUtil;
import com.ixdalio.horoscopepremium.Config;
import com.ixdalio.horoscopepremium.R;
import com.ixdalio.horoscopepremium.customization.ManagerThemeColour;
import com.ixdalio.horoscopepremium.data.DataManagerDailyHoroscope;
import com.ixdalio.horoscopepremium.data.HoroscopeMemoryCache;
import com.ixdalio.horoscopepremium.data.InterceptorChecksum;
import com.ixdalio.horoscopepremium.data.InterceptorProxy;
import com.ixdalio.horoscopepremium.data.InterceptorSetCache;
import com.ixdalio.horoscopepremium.data.RestClientNetwork;
import com.ixdalio.horoscopepremium.managers.ManagerAstrologicalConfig;
import com.ixdalio.horoscopepremium.managers.ManagerNotification;
import com.ixdalio.horoscopepremium.managers.ManagerUserProfiles;
import com.ixdalio.horoscopepremium.managers.ResolverSelectionProfileSignDecan;
import com.ixdalio.horoscopepremium.sharing.GeneratorImageShare;

import dagger.Provides;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

@dagger.Module
public class ProductionModuleData {

    public static final String TAG                        = "IDMOBILE";
    /**
     * This name matches the behaviour module's main file, so the tracker shares these preferences
     * with the theme and astrological managers.
     */
    public static final String PREF_MAIN = "pref_main_file";

    private Context context;

    public ProductionModuleData(Context context){
        this.context = context;
        // This call must come after context is assigned, because the measurement reads the window
        // manager and resources through it. The field is final, so the width is fixed for this
        // module's lifetime.
        this.maxWidthAvailableForAd = getMaxAvailableWidthForAd();
    }

    @Provides @Singleton Handler provideHandler(){
        // The handler is bound to the main looper, so work posted through it runs on the UI thread
        // no matter which thread posts it.
        Handler handler = new Handler(Looper.getMainLooper());
        return handler;
    }

    @Provides @Singleton
    ManagerThemeColour managerThemeColour(){
        ManagerThemeColour managerThemeColour = new ManagerThemeColour(sharedPreferencesActivityMain());
        return managerThemeColour;
    }

    @Provides @Singleton
    ManagerAstrologicalConfig managerAstrologicalConfig(){
        ManagerAstrologicalConfig managerAstrologicalConfig = new ManagerAstrologicalConfig(sharedPreferencesActivityMain());
        return managerAstrologicalConfig;
    }

    @Provides @Singleton
    GeneratorImageShare generatorImageShare(){
        GeneratorImageShare generatorImageShare = new GeneratorImageShare(context);
        return generatorImageShare;
    }

    @Provides @Singleton
    ManagerNotification managerNotification(){
        return new ManagerNotification(context);
    }

    //region User Profiles
    @Provides @Singleton
    ManagerUserProfiles managerUserProfiles(){
        ManagerUserProfiles manager = new ManagerUserProfiles(context);
        return manager;
    }

    @Provides @Singleton
    ResolverSelectionProfileSignDecan resolverSelectionProfileSignDecan(ManagerAstrologicalConfig managerAstrologicalConfig,
                                                                        ManagerUserProfiles managerUserProfiles){
        // Dagger passes in the same singleton config and profile managers that other targets
        // receive.
        ResolverSelectionProfileSignDecan resolver = new ResolverSelectionProfileSignDecan(managerAstrologicalConfig, managerUserProfiles);
        return resolver;
    }
    //endregion

    //region Daily Horoscope

    @Provides @Singleton
    DataManagerDailyHoroscope dataManagerDailyHoroscope(RestClientNetwork restClientNetwork,
                                                        Handler handler) {
        // Memory cache version
        HoroscopeMemoryCache memoryCache     = new HoroscopeMemoryCache();
        // Because the binding is @Singleton, one memory cache is made per component. The manager
        // is fully constructed before it is set as the client's listener, so the client can only
        // report back to a finished manager.
        DataManagerDailyHoroscope dataManagerDailyHoroscope =
                new DataManagerDailyHoroscope(restClientNetwork, memoryCache, handler);
        restClientNetwork.setListener(dataManagerDailyHoroscope);

        return dataManagerDailyHoroscope;
    }

    //endregion



    //region Retrofit

    @Provides @Singleton
    RestClientNetwork retrofitRestClient(OkHttpClient okHttpClient) {

         // The base URL comes from the url_webservice string resource rather than from code.
         String url = context.getResources().getString(R.string.url_webservice);
        RestClientNetwork restClientNetwork = new RestClientNetwork(okHttpClient, url);

        return restClientNetwork;
    }

    /**
     * Interceptor order matters. The two addInterceptor ones run once per call, before the cache
     * is consulted. The two network interceptors run only when a request reaches the server, and
     * they see each response before the cache stores it. The connect, write and read timeouts are
     * each 10 seconds.
     */
    @Provides @Singleton
    OkHttpClient provideOkHTTP(Cache cache) {

        // Log
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BODY logs the full headers and bodies of every network exchange.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // Interceptors
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addNetworkInterceptor(new InterceptorSetCache())
                .addInterceptor(new InterceptorChecksum())
                .addInterceptor(new InterceptorProxy())
                .addNetworkInterceptor(loggingInterceptor)
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .cache(cache)
                .build();

        return okHttpClient;
    }

    @Provides @Singleton
    Cache cache(){
        // Responses are stored in a responses folder under the app cache directory, and mkdirs on
        // its parent makes sure that directory exists. The size limit below is 10*1024*1024 =
        // 10,485,760 bytes.
        File httpCacheDirectory = new File(context.getCacheDir(), "responses");
        httpCacheDirectory.getParentFile().mkdirs();

        // Cache : max size 10MB
        Cache cache = new Cache(httpCacheDirectory,  10*1024*1024);
        try {
            // This sets up the cache on disk when the binding is built. If that fails, the error
            // is logged when Config.LOG is set, and the cache is still handed to the client.
            cache.initialize();
        } catch (IOException e) {
            if (Config.LOG) {
                Log.e(TAG, "ProductionModuleData.cache: IOExeption initializing cache", e);
            }
            e.printStackTrace();
        }

        return cache;
    }

    //endregion

    //region SharedPreferences
    SharedPreferences sharedPreferencesActivityMain()  {
        // This is a plain helper, not a binding.
        return context.getSharedPreferences(PREF_MAIN, Context.MODE_PRIVATE);
    }
    //endregion

    //region Advertisements
    @Provides
    ManagerCascadeAdsProvider provideCascadeManager(){
        // Unscoped, so each request gets a new cascade manager, and that manager restores any
        // saved state before cascades are read from it.
        ManagerCascadeAdsProvider managerCascadeAdsProvider = new ManagerCascadeAdsProvider(context);
        managerCascadeAdsProvider.restoreStateIfNeeded();
        return managerCascadeAdsProvider;
    }

    @Provides
    @Named("Banner")
    Cascade provideCascadeBanner(ManagerCascadeAdsProvider managerCascadeAdsProvider){
        int idCascade = AdUtil.ADPLACE_BANNER_SWIPE;
        // Returns the cascade that the manager holds for the banner swipe placement.
        Cascade cascade = managerCascadeAdsProvider.getCascadeForContainer(idCascade);
        Cascade defaultCascade = new Cascade();
        defaultCascade.addProvider(AdvertProvider.ADINCUBE);
        defaultCascade.addProvider(AdvertProvider.FACEBOOK);
        return cascade;
    }

    @Provides
    @Named("Native")
    Cascade provideCascadeNativeDaily(ManagerCascadeAdsProvider managerCascadeAdsProvider){
        int idCascade = AdUtil.ADPLACE_NATIVE_SWIPE;
        Cascade cascade = managerCascadeAdsProvider.getCascadeForContainer(idCascade);
        return cascade;
    }

    @Provides
    ManagerBannerDisplay provideBannerManager(@Named("Banner") Cascade cascade){
        SupplierBannerView supplierBannerView = new SupplierBannerView();
        ManagerBannerDisplay managerBannerDisplay = new ManagerBannerDisplay(context, cascade, supplierBannerView);
        // Each injection gets a new banner display with its own supplier and a cascade from a
        // freshly restored cascade manager, and ADINCUBE is set as its default provider.
        managerBannerDisplay.setDefaultProvider(AdvertProvider.ADINCUBE);
        Log.i(TAG, "ProductionModuleData.provideBannerManager: managerBannerDisplay=" + managerBannerDisplay);
        return managerBannerDisplay;
    }

    @Provides
    ManagerNativeDisplay provideNativeManager(@Named("Native") Cascade cascade){
        ManagerNativeDisplay managerNativeDisplay = new ManagerNativeDisplay(new SupplierNativeView(), cascade);
        // This is the native counterpart of the banner display, and it defaults to FACEBOOK.
        managerNativeDisplay.setDefaultAdvertProvider(AdvertProvider.FACEBOOK);
        return managerNativeDisplay;
    }

    /**
     * Holds the width in dp that an ad can use inside the content padding and card margins. It is
     * set once in the constructor and is not exposed as a binding.
     */
    final int maxWidthAvailableForAd;

    private int getMaxAvailableWidthForAd(){
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        wm.getDefaultDisplay().getMetrics(dm);

        // getDimension returns pixels, so both terms are pixel values: the padding counted twice,
        // and four times the card margin inflated by 2%.
        float paddingInDPI = 2 * context.getResources().getDimension(R.dimen.padding_content_fragment);

        float cardsMargin = 4*context.getResources().getDimension(R.dimen.padding_margin_card_content);
        float cardsMarginWithInflate = cardsMargin * 1.02F;

        float totalMarginInDPI = paddingInDPI + cardsMarginWithInflate;

        // Subtracting the margins from the screen width and dividing by density converts pixels to
        // dp, and the cast truncates the result. For example, a screen 1080 px wide at density 3,
        // with 48 px padding and a 24 px card margin, gives 96 + 96*1.02 = 193.92 px of margins,
        // and (1080 - 193.92) / 3 = 295.36, so 295 dp.
        int adMaxWidth = (int)( (dm.widthPixels - totalMarginInDPI) / dm.density);

        return adMaxWidth;
    }

    //endregion
}
