/*
 * Shares the general section to Twitter: without the app installed, a tap only shows a toast; once
 * the package exists, the tap sends an ACTION_SEND intent to it whose stream is a FileProvider
 * URI. The test reads that image back and checks it is 1024 by 512.
 */
package com.ixdalio.horoscopepremium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import com.ixdalio.horoscopepremium.controllers.ActivityMain;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;

import standin.StandInServer;

/** J6: a section shared as a generated card image, through the FileProvider. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareImageTest {

    private final StandInServer server;

    public ShareImageTest() throws Exception {
        // A new server for each test instance, on a free port.
        server = new StandInServer(0, new File("target/test-reports.txt")).useAsProxy();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void sharesTheCardToTwitterOnceInstalled() throws Exception {
        ActivityMain main = MainScreen.open(null);
        View twitter = MainScreen.page(main).findViewById(R.id.buttons_share_general).findViewById(R.id.share_twitter);
        twitter.performClick();
        // No such package yet, so the tap must stop at this toast.
        assertEquals("Twitter is not installed", ShadowToast.getTextOfLatestToast());

        PackageInfo app = new PackageInfo();
        app.packageName = "com.twitter.android";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        // Registers the package with the shadow package manager, so the app finds it installed.
        shadowOf(main.getPackageManager()).installPackage(app);
        // othersStarted is static and kept across tests in the JVM; cleared so that get(0) is this
        // tap's intent.
        Start.othersStarted.clear();
        twitter.performClick();
        // Up to 10 seconds for the image to be made and the intent to another app recorded.
        Start.runUntil(main, a -> !Start.othersStarted.isEmpty(), 10);

        Intent send = Start.othersStarted.get(0);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.twitter.android", send.getComponent().getPackageName());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(image.toString().startsWith("content://com.ixdalio.horoscopepremium.fileprovider/images/"));
        // Reads the shared image back through the content resolver, as the receiving app would.
        try (InputStream in = main.getContentResolver().openInputStream(image)) {
            Bitmap card = BitmapFactory.decodeStream(in);
            assertEquals(1024, card.getWidth());
            assertEquals(512, card.getHeight());
        }
    }
}
