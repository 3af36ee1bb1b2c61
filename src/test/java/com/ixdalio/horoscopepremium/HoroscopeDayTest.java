/*
 * Checks the day pages of the main screen against a local server on port 0. Today's and tomorrow's
 * pages load with their text, toolbar title and heart rating. With the server down, the refresh
 * buttons and a toast show, and a refresh loads the page once the server is back on the same port.
 * Each test starts its own server, and the @After method stops it.
 */
package com.ixdalio.horoscopepremium;

import static com.ixdalio.horoscopepremium.MainScreen.page;
import static com.ixdalio.horoscopepremium.MainScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.ixdalio.horoscopepremium.controllers.ActivityMain;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** J2: the day's horoscope, fetched from the web service (its stand-in on this machine). */
@RunWith(RobolectricTestRunner.class)
public class HoroscopeDayTest {

    private StandInServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void showsTodayAndTomorrowFromTheWebService() throws Exception {
        server = new StandInServer(0, new File("target/test-reports.txt")).useAsProxy();
        ActivityMain main = MainScreen.open(null);
        View today = page(main);
        assertTrue(text(today, R.id.horo_general_text).startsWith("Aries, first decan: "));
        assertTrue(((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString().startsWith("Today, "));
        // Counts the heart images created from ic_heart, read through the drawable's shadow; the
        // rating must be from 1 to 5.
        int hearts = 0;
        for (int id : new int[]{R.id.heart1, R.id.heart2, R.id.heart3, R.id.heart4, R.id.heart5}) {
            if (shadowOf(((ImageView) today.findViewById(id)).getDrawable()).getCreatedFromResId() == R.drawable.ic_heart) {
                hearts++;
            }
        }
        assertTrue(hearts >= 1 && hearts <= 5);

        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(3, false);
        // Page 3 was set without animation and must be tomorrow, a different page view from today;
        // runUntil waits for its text to load.
        Activity after = Start.runUntil(main, MainScreen::loaded, 10);
        assertTrue(((Toolbar) after.findViewById(R.id.toolbar)).getTitle().toString().startsWith("Tomorrow, "));
        assertNotSame(today, page(after));
        assertTrue(text(page(after), R.id.horo_general_text).startsWith("Aries, first decan: "));
    }

    @Test
    public void retryLoadsOnceTheServerIsBack() throws Exception {
        server = new StandInServer(0, new File("target/test-reports.txt")).useAsProxy();
        // The port is kept so the server restarted below listens where the app has been sending
        // its requests.
        int port = server.getPort();
        server.stop();
        // The ready test waits for the general refresh button, since the text never loads while
        // the server is down.
        Activity main = MainScreen.open(null, a -> page(a).findViewById(R.id.refresh_general).getVisibility() == View.VISIBLE);
        View today = page(main);
        for (int id : new int[]{R.id.refresh_general, R.id.refresh_love, R.id.refresh_work}) {
            assertEquals(View.VISIBLE, today.findViewById(id).getVisibility());
        }
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());

        server = new StandInServer(port, new File("target/test-reports.txt")).useAsProxy();
        // Tapping any one section's refresh reloads the page; afterwards the general refresh
        // button is hidden again.
        today.findViewById(R.id.refresh_love).performClick();
        main = Start.runUntil(main, MainScreen::loaded, 10);
        assertTrue(text(page(main), R.id.horo_general_text).startsWith("Aries, first decan: "));
        assertEquals(View.GONE, page(main).findViewById(R.id.refresh_general).getVisibility());
    }
}
