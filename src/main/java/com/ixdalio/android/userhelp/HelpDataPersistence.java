package com.ixdalio.android.userhelp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The persistence of data of the Help System.
 */
public class HelpDataPersistence {

    /**
     * All popup data lives in one private preferences file. Each key is a prefix followed by the
     * popup id, so id 7 gives "prefs_number_display7" and "prefs_allowed_user7".
     */
    public static final String PREFERENCES_NAME = "prefs_help_popup";
    public static final String PREF_NUMBER_DISPLAY = "prefs_number_display";
    public static final String PREF_ALLOWED_BY_USER = "prefs_allowed_user";

    /**
     * Reset permission for a popup id.
     *
     * @param context the context.
     * @param id the id of the popup.
     */
    public void resetPopupData(Context context, int id) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Both keys are written in one commit, so permission and count are reset together. The
        // values equal the getters' defaults for an id never stored.
        preferences.edit()
                .putBoolean(PREF_ALLOWED_BY_USER + id, true)
                .putInt(PREF_NUMBER_DISPLAY + id, 0)
                .commit();
    }

    /**
     * Set the number of times the popup has been shown for a popup id.
     *
     * @param context the context.
     * @param numberTimeShown the number of times shown.
     * @param id the id of the popup.
     */
    public void setNumberTimeShown(Context context, int numberTimeShown, int id) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // commit() writes synchronously, so the value is stored before the method returns.
        preferences.edit().putInt(PREF_NUMBER_DISPLAY + id, numberTimeShown).commit();
    }

    /**
     * Set the user permission.
     * 
     * @param context the context.
     * @param b the permission.
     * @param id the id of the popup.
     */
    public void setUserPermission(Context context, boolean b, int id) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        preferences.edit().putBoolean(PREF_ALLOWED_BY_USER + id, b).commit();
    }

    /**
     * Get the user permission
     * 
     * @param context the context.
     * @param id the id of the popup.
     *
     * @return the user permission.
     */
    public boolean getUserPermission(Context context, int id) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // An id with no stored value counts as allowed by the user.
        return preferences.getBoolean(PREF_ALLOWED_BY_USER + id, true);
    }

    /**
     * Get the number of times the popup have been shown.
     * 
     * @param context the context.
     * @param id the id of the popup.
     *
     * @return the number of times the popup have been shown.
     */
    public int getNumberTimeShown(Context context, int id) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // A missing count reads as zero, i.e. never shown.
        return preferences.getInt(PREF_NUMBER_DISPLAY + id, 0);
    }

}
