package com.ixdalio.android.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;

import java.util.Locale;

public class AppUtil {

    /**
     * An intent that opens the url in the app that views it.
     */
    public static Intent getUrlIntent(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    /**
     * Makes the language the default locale and that of the context's resources.
     */
    public static void setLocale(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * True on the maker's own test devices, that is where a debuggable build runs.
     */
    public static boolean isIdmobileDevice(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * The minSdkVersion of the app's manifest, or 0 where the system doesn't tell it.
     */
    public static int getMinSdkVersion(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? context.getApplicationInfo().minSdkVersion : 0;
    }
}
