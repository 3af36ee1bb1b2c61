/*
 * Robolectric tests of ad placement and timing. One checks the splash interstitial and its
 * interval, and one checks the page banners, including how they change with a cascade stored in
 * server_defined_configs. Another checks a banner pool whose cascade changes, and the last checks
 * the splash time limit when an interstitial never loads. Each test gets its own local server,
 * stopped after the test, and reads placeholder ads whose text begins with "Ad · ".
 */
package com.ixdalio.horoscopepremium;

import static com.ixdalio.horoscopepremium.MainScreen.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixdalio.android.ad.combo.ComboInterstitialAd;
import com.ixdalio.android.ad.common.Cascade;
import com.ixdalio.android.advertising.system.banner.BannerManagerPool;
import com.ixdalio.android.util.PrivacyDao;
import com.ixdalio.horoscopepremium.controllers.ActivityMain;
import com.ixdalio.horoscopepremium.controllers.ActivitySplashscreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import standin.StandInServer;

/** J15: the ad stand-ins in the horoscope pages and the splash interstitial, per cascade and interval. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** Test shadow of the ad stand-in: an interstitial that never answers. */
    @Implements(ComboInterstitialAd.class)
    public static class SilentInterstitial {
        /**
         * With load doing nothing, the interstitial never reports loaded or failed, so only the
         * splash screen's own wait can move it on.
         */
        @Implementation
        protected void load() {
        }
    }

    /**
     * JUnit creates a new instance for each test method, so each test starts a fresh server.
     */
    private final StandInServer server;

    public AdsTest() throws Exception {
        server = new StandInServer(0, new File("target/test-reports.txt")).useAsProxy();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The text of the ad placeholder shown in that container, or null. */
    private static String ad(View container) {
        // A hidden container counts as having no ad, even when a placeholder sits inside it.
        if (container.getVisibility() != View.VISIBLE) {
            return null;
        }
        ViewGroup group = (ViewGroup) container;
        // Children are searched from last to first, so the one drawn on top wins, and nested
        // groups are searched depth first.
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            // Requiring a non-zero width means only placeholders that were actually laid out count
            // as shown.
            if (child instanceof TextView && ((TextView) child).getText().toString().startsWith("Ad · ") && child.getWidth() > 0) {
                return ((TextView) child).getText().toString();
            }
            if (child instanceof ViewGroup && ad(child) != null) {
                return ad(child);
            }
        }
        return null;
    }

    @Test
    public void defaultCascadeAdsInterstitialOncePerIntervalAndRemoveAds() throws Exception {
        ActivityMain main = MainScreen.open(null);
        Dialog interstitial = ShadowDialog.getLatestDialog();
        // Opening the main screen has already shown the interstitial dialog, and the test expects
        // it from the default network.
        assertTrue(ad(interstitial.getWindow().getDecorView()).startsWith("Ad · dfp"));
        // The display time stored under popup_time_display_1 must have been written when the
        // interstitial was shown.
        long shown = main.getSharedPreferences(main.getPackageName(), Context.MODE_PRIVATE).getLong("popup_time_display_1", 0);
        assertTrue(shown > 0);

        View today = page(main);
        assertEquals("Ad · dfp", ad(today.findViewById(R.id.container_ad_bottom)));
        // On the first page only the bottom banner is used, and the top container stays gone.
        assertEquals(View.GONE, today.findViewById(R.id.container_ad_top).getVisibility());
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(3, false);
        // Page 3 is laid out only after the looper runs, so the test waits up to the limit for it
        // to load before reading its top container.
        Activity shownMain = Start.runUntil(main, MainScreen::loaded, 10);
        assertEquals("Ad · dfp", ad(page(shownMain).findViewById(R.id.container_ad_top)));

        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(2, false);
        Start.run(main, 1);
        // The remove-ad button on the bottom banner must open the premium dialog.
        page(main).findViewById(R.id.container_ad_bottom).findViewById(R.id.button_remove_ad).performClick();
        Start.run(main, 1);
        assertNotNull(DrawerTest.dialog(main, "dia_premium_version"));

        Dialog premium = ShadowDialog.getLatestDialog();
        main.finish();
        MainScreen.open(null);
        // After reopening within the interval, the latest dialog is still the premium one, which
        // shows that no second interstitial was displayed.
        assertSame(premium, ShadowDialog.getLatestDialog());
    }

    @Test
    public void storedCascadeChoosesTheNetworks() throws Exception {
        // A cascade list stamped an hour ahead of now. The assertions below expect the
        // interstitial and the page banner to come from the networks it names, rather than from
        // the defaults.
        RuntimeEnvironment.getApplication().getSharedPreferences("server_defined_configs", Context.MODE_PRIVATE).edit()
                .putString("ads_cascades_json", "{\"success\":true,\"content\":[{\"place\":1,\"cascade\":[4]},{\"place\":6,\"cascade\":[0,2]}]}")
                .putLong("ads_cascades_jsontimestamp", System.currentTimeMillis() + 3600_000).commit();
        ActivityMain main = MainScreen.open(null);
        assertTrue(ad(ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith("Ad · admob"));
        assertEquals("Ad · facebook", ad(page(main).findViewById(R.id.container_ad_bottom)));
    }

    @Test
    public void bannerPoolSlotRefusedForAnEmptyCascadeServesOnceTheCascadeHasAProvider() throws Exception {
        SharedPreferences configs = RuntimeEnvironment.getApplication().getSharedPreferences("server_defined_configs", Context.MODE_PRIVATE);
        // This cascade gives place 5 no networks, so the pool has nothing to serve.
        configs.edit().putString("ads_cascades_json", "{\"success\":true,\"content\":[{\"place\":5,\"cascade\":[]}]}")
                .putLong("ads_cascades_jsontimestamp", System.currentTimeMillis() + 3600_000).commit();
        ActivityMain main = MainScreen.open(null);
        BannerPool pool = new BannerPool(AdUtil.getBannerFactoryForSwipe(main), 1);
        pool.setActivity(main);
        assertNull(pool.get());
        // Only the cascade text changes, not its timestamp. The non-null result shows that the
        // pool reads the stored cascade on each get, not once when it is created.
        configs.edit().putString("ads_cascades_json", "{\"success\":true,\"content\":[{\"place\":5,\"cascade\":[2]}]}").commit();
        assertNotNull(pool.get());
    }

    @Test
    public void bannerManagerPoolBuildsAManagerForItsCascade() {
        // The pool is a per-application instance. It needs a cascade before it can build a
        // manager.
        BannerManagerPool pool = BannerManagerPool.getInstance(RuntimeEnvironment.getApplication());
        pool.setCascade(Cascade.getDefaultCascade());
        assertNotNull(pool.borrowObject());
    }

    @Test
    @Config(shadows = SilentInterstitial.class)
    public void mainOpensAfterFiveSecondsWhenTheInterstitialNeverAnswers() throws Exception {
        // Consent and identifier use are stored before launch so that the splash screen starts
        // with the privacy choices already made.
        PrivacyDao privacyDao = new PrivacyDao(RuntimeEnvironment.getApplication());
        privacyDao.saveAcceptPrivacy(true);
        privacyDao.setUseIdentifiers(true);
        Activity splash = Start.launch(new Intent(RuntimeEnvironment.getApplication(), ActivitySplashscreen.class));
        long started = System.currentTimeMillis();
        Activity next = Start.runUntil(splash, a -> a != splash, 10);
        // The next activity arrived no sooner than five seconds after launch, so the splash screen
        // gave up on the silent interstitial by its own timer.
        assertTrue(System.currentTimeMillis() - started >= 5000);
        // Which screen follows the splash depends on the login state, so either of them passes.
        assertTrue(next instanceof ActivityMain || next.getClass().getSimpleName().equals("ActivityFacebookLogin"));
    }
}
