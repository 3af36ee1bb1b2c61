/*
 * Drives the choice of sign and decan through the screen: the drawer menu, the decan buttons and
 * the bottom sheet's grid each change the general text, and the last choice comes back on the next
 * start. Extras on the splash screen's intent set both directly. After each action Start.runUntil
 * waits up to 10 seconds for the expected text, and the checks go on with the activity it returns.
 */
package com.ixdalio.horoscopepremium;

import static com.ixdalio.horoscopepremium.MainScreen.page;
import static com.ixdalio.horoscopepremium.MainScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdalio.horoscopepremium.controllers.ActivityMain;
import com.ixdalio.horoscopepremium.controllers.ActivitySplashscreen;
import com.ixdalio.horoscopepremium.views.ViewActivityMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import standin.StandInServer;

/** J3: choosing the sign and decan, kept for the next start, or given by the notification. */
@RunWith(RobolectricTestRunner.class)
public class SignDecanTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // Built before each test, on a free port, and stopped after it.
        server = new StandInServer(0, new File("target/test-reports.txt")).useAsProxy();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void drawerSignAndDecanButtonAreShownAndKept() throws Exception {
        ActivityMain main = MainScreen.open(null);
        // The content frame's first child is the main view, which holds the navigation drawer.
        ViewActivityMain root = (ViewActivityMain) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        // Selects Leo as a tap on the drawer item would.
        root.navigationView.getMenu().performIdentifierAction(R.id.nav_leo, 0);
        Activity shown = Start.runUntil(main, a -> text(page(a), R.id.horo_general_text).startsWith("Leo, first decan"), 10);
        assertEquals(R.id.nav_leo, root.navigationView.getCheckedItem().getItemId());
        assertEquals("Leo", text(shown.findViewById(R.id.bottom_sheet), R.id.selected_sign_name));

        // The third decan button must switch both the text and the decan description.
        page(shown).findViewById(R.id.button_decan3).performClick();
        shown = Start.runUntil(shown, a -> text(page(a), R.id.horo_general_text).startsWith("Leo, third decan"), 10);
        assertTrue(text(page(shown), R.id.description_decan).startsWith("3rd decan"));

        // The choice must be stored: a new main screen shows Leo's third decan again.
        shown.finish();
        ActivityMain again = MainScreen.open(null);
        assertTrue(text(page(again), R.id.horo_general_text).startsWith("Leo, third decan"));
    }

    @Test
    public void signPickedInTheBottomSheetGridIsShown() throws Exception {
        ActivityMain main = MainScreen.open(null);
        // Opens the bottom sheet and runs the looper for a second so the grid is laid out.
        main.findViewById(R.id.bottom_sheet_head).performClick();
        Start.run(main, 1);
        RecyclerView grid = main.findViewById(R.id.recycler_view_signs);
        // Child 3 is the fourth cell, which the expected text shows is Cancer.
        View cancer = grid.getChildAt(3);
        float x = cancer.getLeft() + cancer.getWidth() / 2f, y = cancer.getTop() + cancer.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the cell's centre, 50 ms apart, make one tap.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Activity shown = Start.runUntil(main, a -> text(page(a), R.id.horo_general_text).startsWith("Cancer, first decan"), 10);
        assertEquals("Cancer", text(shown.findViewById(R.id.bottom_sheet), R.id.selected_sign_name));
    }

    @Test
    public void notificationExtrasChooseSignAndDecan() throws Exception {
        // Ordinals count from zero: sign 11 and decan 1 must give Pisces' second decan.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitySplashscreen.class)
                .putExtra("arg_sign_ordinal", 11).putExtra("arg_decanate_ordinal", 1);
        ActivityMain main = MainScreen.open(intent);
        assertTrue(text(page(main), R.id.horo_general_text).startsWith("Pisces, second decan"));
    }
}
