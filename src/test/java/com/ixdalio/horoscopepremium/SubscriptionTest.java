/*
 * Checks the paid state: PaidBilling replaces Billing.setup so the store reports the subscription
 * as owned, and a StandInServer, made as proxy in the constructor and stopped after each test,
 * takes the network requests. ActivityMain is opened twice, the second time through the splash
 * screen. It then checks that no dialog appeared, that both ad containers are gone, that the
 * premium dialog shows the already-premium text with an OK button, and that picking the sixth
 * theme brings up a new activity in that theme's primary colour.
 */
package com.ixdalio.horoscopepremium;

import static com.ixdalio.horoscopepremium.MainScreen.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixdalio.android.billing.Billing;
import com.ixdalio.android.billing.BillingListener;
import com.ixdalio.horoscopepremium.controllers.ActivityMain;
import com.ixdalio.horoscopepremium.controllers.ActivitySplashscreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import standin.StandInServer;

/** J10: with the subscription paid, no ads, no interstitial, the already-premium state and the premium themes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SubscriptionTest.PaidBilling.class)
public class SubscriptionTest {

    /** Test shadow of the billing stand-in: the store reports the subscription as bought. */
    @Implements(Billing.class)
    public static class PaidBilling {
        @Implementation
        protected void setup(Activity activity, List<String> inappSkus, List<String> subscriptionSkus, BillingListener listener) {
            // Reports every requested subscription sku as owned; the stub Billing reports an empty
            // list, so without this shadow the app sees no purchase.
            listener.onBillingSetup(subscriptionSkus);
        }
    }

    private final StandInServer server;

    public SubscriptionTest() throws Exception {
        // JUnit makes a new instance for each test method, so each test gets its own server,
        // stopped again in stopServer.
        server = new StandInServer(0, new File("target/test-reports.txt")).useAsProxy();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void subscriberGetsNoAdsNoInterstitialAndPremiumThemes() throws Exception {
        ActivityMain first = MainScreen.open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ActivityMain.class));
        // The first opening is finished so that only the second one, which starts at the splash
        // screen, is checked.
        first.finish();
        ActivityMain main = MainScreen.open(new Intent(first, ActivitySplashscreen.class));
        // No dialog may have been shown at all, so an interstitial or a prompt on this start fails
        // the test.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.GONE, page(main).findViewById(R.id.container_ad_top).getVisibility());
        assertEquals(View.GONE, page(main).findViewById(R.id.container_ad_bottom).getVisibility());

        DrawerTest.select(main, R.id.nav_premium);
        android.app.Dialog premium = DrawerTest.dialog(main, "dia_premium_version");
        assertEquals(View.VISIBLE, premium.findViewById(R.id.text_already_premium_version).getVisibility());
        assertEquals("OK", ((android.widget.TextView) premium.findViewById(R.id.button_try_premium_version)).getText().toString());
        premium.dismiss();

        DrawerTest.select(main, R.id.nav_theme);
        // Child 5 is the sixth entry of the theme list, the one whose colour is
        // colorPrimaryTheme6.
        DrawerTest.themes(main).getChildAt(5).performClick();
        // Picking a theme brings up a new activity, so this waits, with a limit of 10, for one
        // other than main that has loaded.
        Activity gold = Start.runUntil(main, a -> a != main && MainScreen.loaded(a), 10);
        assertEquals(gold.getColor(R.color.colorPrimaryTheme6), DrawerTest.primaryColour(gold));
    }
}
