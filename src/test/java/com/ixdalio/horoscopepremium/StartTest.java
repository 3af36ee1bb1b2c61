/*
 * Drives a first start under Robolectric: the privacy page is accepted, the birthday question
 * answered yes and the device-identifier question no, then PrivacyDao must return those answers,
 * ActivityMain must have been started and the splash screen must be finishing. The main looper is
 * idled after each answer so the next dialog is up before getLatestDialog looks for it.
 */
package com.ixdalio.horoscopepremium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.Button;
import android.widget.TextView;

import com.ixdalio.android.util.PrivacyDao;
import com.ixdalio.horoscopepremium.controllers.ActivityMain;
import com.ixdalio.horoscopepremium.controllers.ActivitySplashscreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartAsksPrivacyQuestionsThenOpensMain() {
        ActivityController<ActivitySplashscreen> controller = Robolectric.buildActivity(ActivitySplashscreen.class).setup();
        ActivitySplashscreen splash = controller.get();
        // Runs what was posted to the main looper during setup before the privacy views are looked
        // up.
        ShadowLooper.idleMainLooper();
        TextView title = splash.findViewById(R.id.privacy_title);
        assertEquals("Privacy policy", title.getText().toString());
        Button ok = splash.findViewById(R.id.privacy_button_ok);
        ok.performClick();

        // The birthday question must be the last dialog shown after OK; its positive button is
        // what makes getUseBirthday return TRUE below.
        AlertDialog birthday = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        birthday.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog device = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The negative button here is what makes getUseIdentifiers return FALSE below.
        device.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();

        PrivacyDao privacyDao = new PrivacyDao(splash);
        assertTrue(privacyDao.getAcceptPrivacy());
        assertEquals(Boolean.TRUE, privacyDao.getUseBirthday());
        assertEquals(Boolean.FALSE, privacyDao.getUseIdentifiers());
        // getNextStartedActivity returns the oldest intent the splash screen started, which must
        // name ActivityMain.
        assertEquals(ActivityMain.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
