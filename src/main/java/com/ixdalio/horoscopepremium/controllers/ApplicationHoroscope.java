/*
 * Holds the process-wide application object. It restores a saved UI language, builds the Dagger
 * component, injects the profile and astrological managers, and registers the sign/decanate
 * resolver as a listener on both. Activities reach it through getSingleton, either for the
 * component or to build interstitials with getNewInterstitial, which lazily creates one
 * PopupManager that every interstitial it makes shares. Language changes arrive through
 * onLanguageChanged, which stores the choice and updates the locale and that PopupManager.
 */
package com.ixdalio.horoscopepremium.controllers;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.ixdalio.android.ad.AdFactory;
import com.ixdalio.android.ad.combo.ComboInterstitialAd;
import com.ixdalio.android.ad.common.Ad;
import com.ixdalio.android.ad.common.AdListener;
import com.ixdalio.android.ad.common.Cascade;
import com.ixdalio.android.ad.common.InterstitialAd;
import com.ixdalio.android.advertising.system.ManagerCascadeAdsProvider;
import com.ixdalio.android.popup.PopupManager;
import com.ixdalio.android.util.AppUtil;
import com.ixdalio.horoscopepremium.AdUtil;
import com.ixdalio.horoscopepremium.BuildConfig;
import com.ixdalio.horoscopepremium.Config;
import com.ixdalio.horoscopepremium.dagger.DaggerProductionComponent;
import com.ixdalio.horoscopepremium.dagger.ProductionComponent;
import com.ixdalio.horoscopepremium.dagger.ProductionModuleBehaviour;
import com.ixdalio.horoscopepremium.dagger.ProductionModuleBilling;
import com.ixdalio.horoscopepremium.dagger.ProductionModuleData;
import com.ixdalio.horoscopepremium.dialogs.DialogChangeLanguage;
import com.ixdalio.horoscopepremium.managers.ManagerAstrologicalConfig;
import com.ixdalio.horoscopepremium.managers.ManagerUserProfiles;
import com.ixdalio.horoscopepremium.managers.ResolverSelectionProfileSignDecan;

import java.util.Locale;

import javax.inject.Inject;

public class ApplicationHoroscope extends MultiDexApplication implements DialogChangeLanguage.LanguageChangedListener {

    public static final String STATE_LANGUAGE = "state_language";

    /**
     * Assigned in the constructor and again in onCreate, so getSingleton returns this instance as
     * soon as the application object exists.
     */
    private static ApplicationHoroscope singleton;

    private ProductionComponent productionComponent;

    /**
     * Filled by productionComponent.inject; these fields stay null until onCreate or
     * setProductionComponent has run.
     */
    @Inject
    ManagerUserProfiles managerUserProfiles;

    @Inject
    ManagerAstrologicalConfig managerAstrologicalConfig;

    @Inject
    ResolverSelectionProfileSignDecan resolverSelectedSignDecan;

    private InterstitialAd interstitialAd;

    /**
     * Created on the first getNewInterstitial call and reused after that; it is also told about
     * language changes.
     */
    private PopupManager popupManager;

    public ApplicationHoroscope() {
        singleton = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        singleton = this;

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Only the first two characters of the stored value are used, so "fr_FR" becomes locale
        // "fr". A stored value shorter than two characters would make substring throw.
        String lang = preferences.getString(STATE_LANGUAGE, null);
        if (lang != null) {
            Locale locale = new Locale(lang.substring(0, 2));
            Locale.setDefault(locale);
            // Updates the base context's configuration, so resources resolved through it use the
            // restored language.
            Configuration config = getBaseContext().getResources().getConfiguration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }

        // Inject
        productionComponent = DaggerProductionComponent.builder()
                .productionModuleData(new ProductionModuleData(this))
                .productionModuleBehaviour(new ProductionModuleBehaviour(this))
                .productionModuleBilling(new ProductionModuleBilling(this))
                .build();
        // Injection has to come before the init below, which uses the injected managers.
        productionComponent.inject(this);

        // Init
        managerAstrologicalConfig.restoreLastState();
        // The resolver is registered with both the astrological config and the user profiles, so
        // it hears manual sign/decanate changes and profile changes.
        managerAstrologicalConfig.setOnManualSignDecanChangedListener(resolverSelectedSignDecan);
        managerUserProfiles.initSynchronously();
        managerUserProfiles.addUsersListener(resolverSelectedSignDecan);


    }

    // Builds a combo interstitial; without a cascade the stored one for the interstitial container is used
    public InterstitialAd getNewInterstitial(Activity activity, Cascade cascade) {

        if (Config.LOG) Log.i("IDMOBILE", "ApplicationHoroscope.getNewInterstitial: cascade=" + cascade);

        // A cascade passed in by the caller is used as given. Only a null one is looked up, and a
        // non-null AdUtil.FORCE_ADVERT_PROVIDER then replaces it with a single-provider cascade.
        if (cascade == null) {
            ManagerCascadeAdsProvider manager = new ManagerCascadeAdsProvider(activity);
            manager.restoreStateIfNeeded();
            // Uses the cascade stored for the interstitial placement, restoring saved state first if
            // needed.
            cascade = manager.getCascadeForContainer(AdUtil.ADPLACE_INTERSTITIAL);

            if (Config.LOG) Log.v("IDMOBILE", "ApplicationHoroscope.getNewInterstitial: cascade=" + cascade);

            if (AdUtil.FORCE_ADVERT_PROVIDER != null) {
                cascade = new Cascade();
                cascade.addProvider(AdUtil.FORCE_ADVERT_PROVIDER);
            }
        }
        // The language code is the first two characters of the locale string, e.g. "de_DE" gives
        // "de"; it goes to both the PopupManager and the ad.
        String lang = activity.getResources().getConfiguration().locale.toString().substring(0, 2);

        if (popupManager == null) {
            popupManager = new PopupManager(this, BuildConfig.STORE, lang, false);
        }

        AdFactory factory = AdUtil.getInterstitialFactory(activity);
        ComboInterstitialAd comboInterstitialAd = new ComboInterstitialAd(activity,
                factory, cascade.toAdNetworkList(), null, lang);

        // Only the loaded event is forwarded, telling the shared PopupManager that an interstitial
        // is ready; end, failure and skip events are ignored here.
        comboInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                if (Config.LOG) Log.d("IDMOBILE", "ApplicationHoroscope.onAdLoaded: popupManager=" + popupManager);
                if (popupManager != null) {
                    popupManager.onInterstitialLoaded();
                }
            }

            @Override
            public void onAdEnded(Ad ad) {
            }

            @Override
            public void onAdFailedToLoad(int code, String message) {
            }

            @Override
            public void onAdSkipped(Ad ad) {
            }
        });
        return comboInterstitialAd;
    }

    /**
     * Replaces the component, injects the fields again and repeats the init sequence from
     * onCreate, so the managers and listener wiring come from the new component.
     */
    public void setProductionComponent(ProductionComponent productionComponent) {
        this.productionComponent = productionComponent;
        productionComponent.inject(this);

        // Init
        managerAstrologicalConfig.restoreLastState();
        managerAstrologicalConfig.setOnManualSignDecanChangedListener(resolverSelectedSignDecan);
        managerUserProfiles.initSynchronously();
        managerUserProfiles.addUsersListener(resolverSelectedSignDecan);
    }

    @Override
    public void onLanguageChanged(String newLang) {
        // Nothing happens when the language already matches. Otherwise commit writes the choice
        // synchronously before the locale switch, and onCreate restores it on the next start.
        if (!getBaseContext().getResources().getConfiguration().locale.getLanguage().equals(newLang)) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString(STATE_LANGUAGE, newLang).commit();

            // AppUtil gets the two-letter code, while PopupManager receives newLang unchanged.
            AppUtil.setLocale(this, newLang.substring(0, 2));

            if (popupManager != null) {
                popupManager.changeLanguage(newLang);
            }
        }
    }

    public static ApplicationHoroscope getSingleton() {
        return singleton;
    }

    public ProductionComponent getProductionComponent() {
        return productionComponent;
    }
}
