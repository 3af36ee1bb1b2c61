package com.ixdalio.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The user's privacy choices, in the default preferences. A choice never made reads as null.
 */
public class PrivacyDao {

    static final String KEY_ACCEPT_PRIVACY = "privacy_accepted";
    static final String KEY_USE_IDENTIFIERS = "privacy_use_identifiers";
    static final String KEY_USE_BIRTHDAY = "privacy_use_birthday";
    static final String KEY_OPT_OUT = "privacy_opt_out";

    private final SharedPreferences preferences;

    public PrivacyDao(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean getAcceptPrivacy() {
        return preferences.getBoolean(KEY_ACCEPT_PRIVACY, false);
    }

    public void saveAcceptPrivacy(boolean accept) {
        preferences.edit().putBoolean(KEY_ACCEPT_PRIVACY, accept).apply();
    }

    public Boolean getUseIdentifiers() {
        return getBoolean(KEY_USE_IDENTIFIERS);
    }

    public void setUseIdentifiers(boolean use) {
        preferences.edit().putBoolean(KEY_USE_IDENTIFIERS, use).apply();
    }

    public Boolean getUseBirthday() {
        return getBoolean(KEY_USE_BIRTHDAY);
    }

    public void setUseBirthday(boolean use) {
        preferences.edit().putBoolean(KEY_USE_BIRTHDAY, use).apply();
    }

    /**
     * Opting out of analytics is not using the device identifiers; before that choice was made,
     * the older opt-out flag answers.
     */
    public boolean getOptOut() {
        Boolean useIdentifiers = getUseIdentifiers();
        return useIdentifiers != null ? !useIdentifiers : preferences.getBoolean(KEY_OPT_OUT, false);
    }

    private Boolean getBoolean(String key) {
        return preferences.contains(key) ? preferences.getBoolean(key, false) : null;
    }
}
