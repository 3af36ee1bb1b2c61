/*
 * Keeps the chosen ThemeColour both in memory and in SharedPreferences as its tag string, loading
 * it lazily on first read, and lists either all themes or only the non-premium ones.
 */
package com.ixdalio.horoscopepremium.customization;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ManagerThemeColour {

    public static final ThemeColour DEFAULT_THEME = ThemeColour.PURPLE;

    String PREF_SELECTED_THEME_COLOUR = "pref_selected_theme_color";
    SharedPreferences sharedPreferences;

    ThemeColour selectedTheme;

    public ManagerThemeColour(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    public void setSelectedTheme(ThemeColour selectedTheme) {
        this.selectedTheme = selectedTheme;
        // The field is set before the asynchronous apply(), so a following getSelectedTheme sees
        // the new theme at once.
        sharedPreferences.edit().putString(PREF_SELECTED_THEME_COLOUR, selectedTheme.getTagThemeColour()).apply();
    }

    public ThemeColour getSelectedTheme() {
        if (selectedTheme == null) {
            // With nothing saved, getString returns null, getThemeFromTag(null) finds no entry,
            // and the default PURPLE is used. An unknown saved tag ends the same way.
            selectedTheme = ThemeColour.getThemeFromTag(sharedPreferences.getString(PREF_SELECTED_THEME_COLOUR, null));
            if (selectedTheme == null) {
                // No known theme saved in the preferences
                selectedTheme = DEFAULT_THEME;
            }
        }
        return selectedTheme;
    }

    public List<ThemeColour> getAllThemesColour() {
        return Arrays.asList(ThemeColour.values());
    }

    public List<ThemeColour> getAllFreeThemesColour() {
        List<ThemeColour> themes = new ArrayList<>(0);
        for (ThemeColour theme : ThemeColour.values()) {
            if (!theme.isPremiumTheme()) {
                themes.add(theme);
            }
        }
        return themes;
    }
}
