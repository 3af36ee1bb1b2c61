/*
 * Per-network helpers for sharing: one returns the localized "app not installed" message, and the
 * other checks through PackageManager whether the network's app package is installed.
 */
package com.ixdalio.horoscopepremium.sharing;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.ixdalio.horoscopepremium.R;

public class ShareUtil {

    public static String getNetworkNotInstalledText(Context context, GeneratorImageShare.SocialNetwork socialNetwork) {
        // A null network throws NullPointerException at the switch; null is returned only for a
        // constant without a case, and all three constants have one.
        switch (socialNetwork) {
            case WHATSAPP :
                return context.getString(R.string.whatsapp_not_installed);
            case FACEBOOK:
                return context.getString(R.string.facebook_not_installed);
            case TWITTER:
                return context.getString(R.string.twitter_not_installed);
        }
        return null;
    }

    /**
     * On Android 11 and later, getApplicationInfo sees these packages only if the manifest makes
     * them visible, for example through a queries element.
     */
    public static boolean socialNetworkAppInstalled(Context context, GeneratorImageShare.SocialNetwork socialNetwork) {
        PackageManager manager = context.getPackageManager();
        switch (socialNetwork) {
            case WHATSAPP :
                try {
                    String packageName = "com.whatsapp";
                    // getApplicationInfo throws NameNotFoundException for a missing package, which
                    // becomes false; the null check sends a null result down the same path.
                    ApplicationInfo appInfo = manager.getApplicationInfo(packageName, 0);
                    if (appInfo == null) {
                        throw new PackageManager.NameNotFoundException();
                    }
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            case FACEBOOK:
                try {
                    String packageName = "com.facebook.katana";
                    ApplicationInfo appInfo = manager.getApplicationInfo(packageName, 0);
                    if (appInfo == null) {
                        throw new PackageManager.NameNotFoundException();
                    }
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            case TWITTER:
                try {
                    String packageName = "com.twitter.android";
                    ApplicationInfo appInfo = manager.getApplicationInfo(packageName, 0);
                    if (appInfo == null) {
                        throw new PackageManager.NameNotFoundException();
                    }
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
        }
        // Reached only for a constant without a case, and it reports that app as installed.
        return true;
    }

}
