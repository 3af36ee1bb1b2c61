/*
 * Tests the login screen reached from the splash screen: skipping it, a login answered with a
 * granted token, and the profile built from the answer that ShadowGraphRequest supplies for the
 * Graph request. loginScreen saves the privacy choices, then waits from the splash until an
 * ActivityFacebookLogin is in front. logIn plays the SDK login activity's result back into that
 * screen. The server is built per instance, so once per test, and it and the optional picture
 * server are stopped after each test.
 */
package com.ixdalio.horoscopepremium;

import static com.ixdalio.horoscopepremium.MainScreen.page;
import static com.ixdalio.horoscopepremium.MainScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.login.LoginResults;
import com.ixdalio.android.util.PrivacyDao;
import com.ixdalio.horoscopepremium.controllers.ActivityFacebookLogin;
import com.ixdalio.horoscopepremium.controllers.ActivityMain;
import com.ixdalio.horoscopepremium.controllers.ActivitySplashscreen;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Date;

import standin.StandInServer;

/** J5: the login screen, shown once, and the profile made from the Graph answer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowGraphRequest.class)
public class FacebookLoginTest {

    /**
     * Made in the constructor; JUnit creates a new instance for every test method, so each test
     * gets its own.
     */
    private final StandInServer server;
    /**
     * Only the picture test starts it, so it stays null in the others, and stopServers checks for
     * that.
     */
    private HttpServer pictures;

    public FacebookLoginTest() throws Exception {
        server = new StandInServer(0, new File("target/test-reports.txt")).useAsProxy();
    }

    @After
    public void stopServers() {
        server.stop();
        if (pictures != null) {
            pictures.stop(0);
        }
    }

    private static ActivityFacebookLogin loginScreen() throws Exception {
        PrivacyDao privacyDao = new PrivacyDao(RuntimeEnvironment.getApplication());
        privacyDao.saveAcceptPrivacy(true);
        privacyDao.setUseIdentifiers(true);
        // Privacy acceptance and identifier use are saved before the launch, and the wait ends on
        // the login screen, with a limit of 15 passed to Start.runUntil.
        return (ActivityFacebookLogin) Start.runUntil(Start.launch(new Intent(RuntimeEnvironment.getApplication(), ActivitySplashscreen.class)),
                a -> a instanceof ActivityFacebookLogin, 15);
    }

    /** Taps the login button and answers as Facebook's login screen does when the user accepts. */
    private static void logIn(ActivityFacebookLogin login) {
        AccessToken.setCurrentAccessToken(null); // the SDK keeps an earlier test's login in the JVM
        login.findViewById(R.id.button_facebook_login).performClick();
        Intent request = shadowOf(login).getNextStartedActivityForResult().intent;
        // The click must start the SDK's FacebookActivity for a result; that intent is reused as
        // the key for the reply.
        assertEquals("com.facebook.FacebookActivity", request.getComponent().getClassName());
        // The token grants public_profile and user_birthday and expires 3600_000 ms, one hour,
        // from now, so it is still valid when the screen reads it.
        AccessToken token = new AccessToken("token", "000000000000000", "42", Arrays.asList("public_profile", "user_birthday"),
                null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, new Date(System.currentTimeMillis() + 3600_000), null, null);
        // Delivered with RESULT_OK as the answer to the request captured above.
        shadowOf(login).receiveResult(request, Activity.RESULT_OK, LoginResults.granted(request, token));
    }

    @Test
    public void skipOpensMainAndTheScreenIsNotShownAgain() throws Exception {
        ActivityFacebookLogin login = loginScreen();
        login.findViewById(R.id.button_skip_login).performClick();
        Activity main = Start.runUntil(login, a -> a instanceof ActivityMain && MainScreen.loaded(a), 15);
        // Skip finishes the login screen as it opens the main one.
        assertTrue(login.isFinishing());
        main.finish();
        // The second start waits for either screen, so the assert can tell that the login screen
        // was not shown again.
        Activity again = Start.runUntil(Start.launch(new Intent(main, ActivitySplashscreen.class)),
                a -> a instanceof ActivityFacebookLogin || (a instanceof ActivityMain && MainScreen.loaded(a)), 15);
        assertTrue(again instanceof ActivityMain);
    }

    @Test
    public void loginAddsTheProfileFromTheGraphAnswer() throws Exception {
        // A 50 by 50 bitmap in one colour, encoded as PNG, is the body the picture server returns.
        Bitmap picture = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF2E7D32);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system choose a free port, which is read back below to build the picture
        // URL.
        pictures = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pictures.createContext("/carol.png", exchange -> {
            // The stated length is the PNG's byte count, so the client reads the body to its end.
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        pictures.start();
        // The answer carries an id, a name, a birthday in month/day/year form (25 March 1990) and
        // a picture URL on the local server.
        ShadowGraphRequest.answer = new JSONObject().put("id", "42").put("name", "Carol").put("birthday", "03/25/1990")
                .put("picture", new JSONObject().put("data", new JSONObject()
                        .put("url", "http://127.0.0.1:" + pictures.getAddress().getPort() + "/carol.png")));

        ActivityFacebookLogin login = loginScreen();
        logIn(login);

        Activity main = Start.runUntil(login, a -> a instanceof ActivityMain && MainScreen.loaded(a), 20);
        // A 25 March birthday gives Aries, first decan, so the profile from the login drives the
        // horoscope.
        assertTrue(text(page(main), R.id.horo_general_text).startsWith("Aries, first decan"));
        main.findViewById(R.id.selected_profile_image).performClick();
        Start.run(main, 1);
        RecyclerView profiles = ((DialogFragment) ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentByTag("dia_select_profile")).getDialog().findViewById(R.id.recycler_users);
        // Login has made exactly one profile, named Carol.
        assertEquals(1, profiles.getAdapter().getItemCount());
        assertEquals("Carol", text(profiles.getChildAt(0), R.id.profile_name));
    }

    @Test
    public void birthdayWithoutDayAndMonthHidesTheSpinnerAndKeepsTheScreen() throws Exception {
        // A birthday holding only the year gives no day or month to use.
        ShadowGraphRequest.answer = new JSONObject().put("id", "42").put("name", "Carol").put("birthday", "1990");
        ActivityFacebookLogin login = loginScreen();
        logIn(login);
        Start.run(login, 1);
        // The latest dialog has closed and the login screen stays open instead of moving on.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(login.isFinishing());
    }
}
