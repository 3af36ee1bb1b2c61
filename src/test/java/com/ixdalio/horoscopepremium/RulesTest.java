/*
 * Checks single rules of the app under Robolectric: birthdays mapped to sign and decan, how a
 * missing horoscope and an unreachable host are reported, where requests go for Chinese, answers
 * kept for a start without network, stored ad cascades, the interstitial's interval, the premium
 * theme's fallback and privacy choices. Most tests set preferences or system properties first,
 * open the main screen through MainScreen.open, and then read toasts, dialogs or text views.
 */
package com.ixdalio.horoscopepremium;

import static com.ixdalio.horoscopepremium.MainScreen.page;
import static com.ixdalio.horoscopepremium.MainScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdalio.android.util.PrivacyDao;
import com.ixdalio.horoscopepremium.controllers.ActivityMain;
import com.ixdalio.horoscopepremium.controllers.ActivitySplashscreen;
import com.ixdalio.horoscopepremium.controllers.ApplicationHoroscope;
import com.ixdalio.horoscopepremium.dagger.DaggerProductionComponent;
import com.ixdalio.horoscopepremium.dagger.ProductionModuleBehaviour;
import com.ixdalio.horoscopepremium.dagger.ProductionModuleBilling;
import com.ixdalio.horoscopepremium.dagger.ProductionModuleData;
import com.ixdalio.horoscopepremium.data.AstrologicalDecan;
import com.ixdalio.horoscopepremium.data.AstrologicalSign;
import com.ixdalio.horoscopepremium.data.InterceptorProxy;
import com.ixdalio.horoscopepremium.sharing.image_generator.ComputerLineLengthByWordsTotalLength;
import com.ixdalio.horoscopepremium.sharing.image_generator.ComputerWordsIntoLinesByCombination;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandInServer;

/** The rules the jobs rest on: birthdays to decans, server errors and hosts, the answer cache, ad cascades, popup interval, themes, privacy, line splits. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private final StandInServer server;

    public RulesTest() throws Exception {
        // JUnit builds a new instance for each test, so each test gets its own server; port 0 lets
        // the system pick a free port.
        server = new StandInServer(0, new File("target/test-reports.txt")).useAsProxy();
    }

    @After
    public void stopServer() {
        // Runs after each test, pass or fail, even when the test already stopped the server
        // itself.
        server.stop();
    }

    /**
     * Checks both lookups for one date; the day/month message names the date that failed, such as
     * 19/4.
     */
    private static void assertSignDecan(int day, int month, AstrologicalSign sign, AstrologicalDecan decan) {
        assertEquals(day + "/" + month, sign, AstrologicalSign.determineAstrologicalSignFromDayAndMonth(day, month));
        assertEquals(day + "/" + month, decan, AstrologicalSign.determineAstrologicalDecanFromDayAndMonth(day, month));
    }

    /**
     * Takes the first child of the latest dialog's content frame as a TextView; with no dialog
     * shown, getLatestDialog gives null and the test fails with an exception.
     */
    private static String interstitialText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }

    @Test
    public void birthdaysGiveSignAndDecanAtTheBoundaries() {
        // Dates on both sides of each edge: 19/4 is still Aries' third decan and 20/4 already
        // Taurus' first; 31/12 and 1/1 keep Capricorn across the year's end but move from the
        // first to the second decan.
        assertSignDecan(21, 3, AstrologicalSign.ARIES, AstrologicalDecan.FIRST);
        assertSignDecan(1, 4, AstrologicalSign.ARIES, AstrologicalDecan.SECOND);
        assertSignDecan(19, 4, AstrologicalSign.ARIES, AstrologicalDecan.THIRD);
        assertSignDecan(20, 4, AstrologicalSign.TAURUS, AstrologicalDecan.FIRST);
        assertSignDecan(12, 6, AstrologicalSign.GEMINI, AstrologicalDecan.THIRD);
        assertSignDecan(31, 12, AstrologicalSign.CAPRICORN, AstrologicalDecan.FIRST);
        assertSignDecan(1, 1, AstrologicalSign.CAPRICORN, AstrologicalDecan.SECOND);
        assertSignDecan(31, 1, AstrologicalSign.AQUARIUS, AstrologicalDecan.SECOND);
        assertSignDecan(1, 3, AstrologicalSign.PISCES, AstrologicalDecan.FIRST);
    }

    @Test
    public void combinationSplitPutsEachWordOnOneLineOnly() {
        // Four words of lengths 4, 2, 2 and 4 with the argument 3 must give the index list 0, 2;
        // the words go in as a resizable ArrayList.
        assertEquals(Arrays.asList(0, 2), new ComputerWordsIntoLinesByCombination().computeIndexes(
                new ArrayList<>(Arrays.asList("aaaa", "bb", "cc", "dddd")), 3, new ComputerLineLengthByWordsTotalLength()));
    }

    @Test
    @Config(qualifiers = "it")
    public void languageWithoutTextsShowsTheServersMissingDataError() throws Exception {
        // The wait ends once the general section's refresh button is visible; then the toast and
        // the empty text show the missing-data error.
        ActivityMain italian = MainScreen.open(null, a -> page(a).findViewById(R.id.refresh_general).getVisibility() == View.VISIBLE);
        assertEquals("This horoscope is not available yet", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(page(italian), R.id.horo_general_text));
    }

    @Test
    public void unknownHostShowsTheNetworkError() throws Exception {
        // A name under the reserved .invalid domain never resolves, so requests fail at the lookup
        // and the app must show no_internet.
        System.setProperty("http.proxyHost", "stand-in.invalid");
        ActivityMain main = MainScreen.open(null, a -> page(a).findViewById(R.id.refresh_general).getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "zh")
    public void chineseRequestsGoThroughTheProxyHost() throws Exception {
        // Written on the HTTP server's thread and read here, hence a thread-safe list.
        List<String> hosts = new CopyOnWriteArrayList<>();
        HttpServer proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        proxy.createContext("/v1/get_horoscope_data", exchange -> {
            // A request sent through an HTTP proxy carries the full URL, so this host is the site
            // the app asked for, not this server.
            hosts.add(exchange.getRequestURI().getHost());
            // A 404 with length -1 sends no body; only the host matters here.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        proxy.start();
        // The port is only known once the server is bound, so the property is set after create.
        System.setProperty("http.proxyPort", Integer.toString(proxy.getAddress().getPort()));
        try {
            MainScreen.open(null, a -> page(a).findViewById(R.id.refresh_general).getVisibility() == View.VISIBLE);
        } finally {
            // Stopped even when opening the screen throws; 0 means no wait for open exchanges.
            proxy.stop(0);
        }
        // The recorded hosts are the failure message, so a miss shows where the requests went.
        assertTrue(hosts.toString(), hosts.contains(InterceptorProxy.PROXY_DOMAIN));
    }

    @Test
    public void answersStayCachedForAStartWithoutNetwork() throws Exception {
        ActivityMain main = MainScreen.open(null);
        String today = text(page(main), R.id.horo_general_text);
        main.finish();
        // From here no request can succeed, so the next screen can only show what was stored.
        server.stop();
        // a new graph, as at the next start of the app: nothing is kept in memory
        ApplicationHoroscope application = (ApplicationHoroscope) RuntimeEnvironment.getApplication();
        // New modules in a new component drop every object the first graph held; only what was
        // written to storage remains.
        application.setProductionComponent(DaggerProductionComponent.builder()
                .productionModuleData(new ProductionModuleData(application))
                .productionModuleBehaviour(new ProductionModuleBehaviour(application))
                .productionModuleBilling(new ProductionModuleBilling(application)).build());
        ActivityMain offline = MainScreen.open(null);
        assertEquals(today, text(page(offline), R.id.horo_general_text));
    }

    @Test
    public void storedCascadeWithAnIncompleteEntryIsIgnored() throws Exception {
        // The second cascade entry has no place and the timestamp lies one hour, 3,600,000 ms,
        // ahead; the dialog's text must still start as the default cascade's does.
        RuntimeEnvironment.getApplication().getSharedPreferences("server_defined_configs", Context.MODE_PRIVATE).edit()
                .putString("ads_cascades_json", "{\"success\":true,\"content\":[{\"place\":6,\"cascade\":[2]},{\"cascade\":[4]}]}")
                .putLong("ads_cascades_jsontimestamp", System.currentTimeMillis() + 3600_000).commit();
        MainScreen.open(null);
        assertTrue(interstitialText().startsWith("Ad · dfp"));
    }

    @Test
    public void interstitialReturnsOnlyAfterItsInterval() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        long day = 24 * 3600 * 1000L;
        // One day is 86,400,000 ms; a last display 13 days ago must give no dialog on this start.
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit()
                .putLong("popup_time_display_1", System.currentTimeMillis() - 13 * day).commit();
        ActivityMain main = MainScreen.open(null);
        assertNull(ShadowDialog.getLatestDialog());
        main.finish();
        // Moved to 15 days ago, the start through the splash screen must show an interstitial, so
        // the interval lies between 13 and 15 days.
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit()
                .putLong("popup_time_display_1", System.currentTimeMillis() - 15 * day).commit();
        MainScreen.open(new Intent(context, ActivitySplashscreen.class));
        assertTrue(interstitialText().startsWith("Ad · "));
    }

    @Test
    public void premiumThemeFallsBackToTheDefaultWithoutSubscription() throws Exception {
        // A stored theme key; without a subscription the drawer must still use the first theme's
        // primary colour.
        RuntimeEnvironment.getApplication().getSharedPreferences(ProductionModuleData.PREF_MAIN, Context.MODE_PRIVATE).edit()
                .putString("pref_selected_theme_color", "jaune_sombre").commit();
        ActivityMain main = MainScreen.open(null);
        assertEquals(main.getColor(R.color.colorPrimaryTheme1), DrawerTest.primaryColour(main));
    }

    @Test
    public void acceptedPrivacyWithoutChoicesTakesThemFromTheOptOut() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PrivacyDao privacyDao = new PrivacyDao(context);
        // Privacy accepted, but nothing stored for identifiers or birthday.
        privacyDao.saveAcceptPrivacy(true);
        Activity splash = Start.launch(new Intent(context, ActivitySplashscreen.class));
        // Up to 10 seconds, until the splash screen has handed over to another activity.
        Start.runUntil(splash, a -> a != splash, 10);
        // Comparing with Boolean.TRUE fails on null as well as on false, so both choices must have
        // been written.
        assertEquals(Boolean.TRUE, privacyDao.getUseIdentifiers());
        assertEquals(Boolean.TRUE, privacyDao.getUseBirthday());
    }
}
