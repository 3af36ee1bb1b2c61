package com.ixdalio.horoscopepremium;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

public class Util {

    /**
     * @return true on Android 12 and later if the app is ignoring battery optimizations
     */
    public static boolean isBatteryOptimizationOffNeeded(Context context) {
        // Always false below Android 12. From Android 12 on it is true when this package is
        // already exempt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

            return pm.isIgnoringBatteryOptimizations(context.getPackageName());
        }

        return false;
    }
}
