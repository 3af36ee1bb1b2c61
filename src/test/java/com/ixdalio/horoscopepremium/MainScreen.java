package com.ixdalio.horoscopepremium;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixdalio.android.util.PrivacyDao;
import com.ixdalio.horoscopepremium.controllers.ActivityFacebookLogin;
import com.ixdalio.horoscopepremium.controllers.ActivityMain;
import com.ixdalio.horoscopepremium.controllers.ActivitySplashscreen;

import org.robolectric.RuntimeEnvironment;

import java.util.function.Predicate;

/** Test helper: reaches the main screen the way a user does, and reads it. */
public class MainScreen {

    /** A start with privacy accepted, from the splash (the login screen skipped if it shows). */
    public static ActivityMain open(Intent intent) throws Exception {
        return open(intent, MainScreen::loaded);
    }

    /** As open, waiting for the main screen to meet the condition. */
    public static ActivityMain open(Intent intent, Predicate<Activity> ready) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PrivacyDao privacyDao = new PrivacyDao(context);
        privacyDao.saveAcceptPrivacy(true);
        privacyDao.setUseBirthday(true);
        privacyDao.setUseIdentifiers(true);
        if (intent == null) {
            intent = new Intent(context, ActivitySplashscreen.class);
        }
        Activity activity = Start.runUntil(Start.launch(intent),
                a -> (a instanceof ActivityMain && !a.isFinishing()) || a instanceof ActivityFacebookLogin, 15);
        if (activity instanceof ActivityFacebookLogin) {
            activity.findViewById(R.id.button_skip_login).performClick();
        }
        return (ActivityMain) Start.runUntil(activity, a -> a instanceof ActivityMain && !a.isFinishing() && ready.test(a), 15);
    }

    /** The page of the pager on screen. */
    public static View page(Activity activity) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page on screen");
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static boolean loaded(Activity activity) {
        return activity.findViewById(R.id.viewpager) != null && !text(page(activity), R.id.horo_general_text).isEmpty();
    }
}
