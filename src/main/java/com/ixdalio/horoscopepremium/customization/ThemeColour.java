/*
 * Lists the app's colour themes. Each constant pairs a style resource with primary, dark and
 * accent colour resources, a premium flag, a display name and a tag string. A static map built
 * during class initialisation turns a stored tag back into its constant, which ManagerThemeColour
 * uses to restore the saved choice.
 */
package com.ixdalio.horoscopepremium.customization;

import com.ixdalio.horoscopepremium.R;

import java.util.HashMap;
import java.util.Map;

public enum ThemeColour {

    /**
     * The arguments are style, primary, primary dark, accent, premium flag, display name and tag.
     * Resource numbering does not follow declaration order: PURPLE uses set 1 and BROWN uses set
     * 2. Only the first three constants are free.
     */
    PURPLE(R.style.ActivityTheme1, R.color.colorPrimaryTheme1, R.color.colorPrimaryDarkTheme1, R.color.colorAccentTheme1, false, "Lavender", "violet_sombre"),

    GREEN(R.style.ActivityTheme3, R.color.colorPrimaryTheme3, R.color.colorPrimaryDarkTheme3, R.color.colorAccentTheme3, false, "Emerald", "vert_sombre"),

    BLUE(R.style.ActivityTheme4, R.color.colorPrimaryTheme4, R.color.colorPrimaryDarkTheme4, R.color.colorAccentTheme4, false, "Nightfall", "bleu_sombre"),

    BROWN(R.style.ActivityTheme2, R.color.colorPrimaryTheme2, R.color.colorPrimaryDarkTheme2, R.color.colorAccentTheme2, true, "Acajou", "brun_sombre"),

    PINK(R.style.ActivityTheme5, R.color.colorPrimaryTheme5, R.color.colorPrimaryDarkTheme5, R.color.colorAccentTheme5, true, "Hollywood", "rose_sombre"),

    YELLOW(R.style.ActivityTheme6, R.color.colorPrimaryTheme6, R.color.colorPrimaryDarkTheme6, R.color.colorAccentTheme6, true, "Gold", "jaune_sombre"),

    CYAN(R.style.ActivityTheme7, R.color.colorPrimaryTheme7, R.color.colorPrimaryDarkTheme7, R.color.colorAccentTheme7, true, "Blue lagoon", "cyan_sombre"),

    RED(R.style.ActivityTheme8, R.color.colorPrimaryTheme8, R.color.colorPrimaryDarkTheme8, R.color.colorAccentTheme8, true, "Carmine", "rouge_sombre"),

    BLACK(R.style.ActivityTheme9, R.color.colorPrimaryTheme9, R.color.colorPrimaryDarkTheme9, R.color.colorAccentTheme9, true, "Onyx", "noir_sombre"),

    COQUELICOT(R.style.ActivityTheme10, R.color.colorPrimaryTheme10, R.color.colorPrimaryDarkTheme10, R.color.colorAccentTheme10, true, "Coquelicot", "rouge_moyen");

    /**
     * The static block runs after all constants are constructed, so every tag is present. Tags
     * must be unique, because a duplicate would replace the earlier entry and make that constant
     * unreachable by tag.
     */
    private static final Map<String, ThemeColour> valuesByCode = new HashMap<>(values().length);
    static {
        for (ThemeColour theme : values()) {
            valuesByCode.put(theme.tagThemeColour, theme);
        }
    }
    /**
     * Returns null for a null or unknown tag, since no key in the map is null.
     */
    public static ThemeColour getThemeFromTag(String searchedTag) {
        return valuesByCode.get(searchedTag);
    }

    String displayName;
    private int idTheme;
    private int idColorPrimary;
    private int idColorPrimaryDark;
    private int idColorAccent;
    boolean premiumTheme;

    /**
     * This tag is what gets persisted, so changing a constant's tag makes earlier saved selections
     * fall back to the default theme.
     */
    private final String tagThemeColour;

    ThemeColour(int idTheme, int idColorPrimary, int idColorPrimaryDark, int idColorAccent, boolean pPremiumTheme, String pDisplayName, String pTagThemeColour) {
        this.idTheme = idTheme;
        this.idColorPrimary = idColorPrimary;
        this.idColorPrimaryDark = idColorPrimaryDark;
        this.idColorAccent = idColorAccent;
        this.premiumTheme = pPremiumTheme;
        this.displayName = pDisplayName;
        this.tagThemeColour = pTagThemeColour;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getIdColorAccent() {
        return idColorAccent;
    }

    public int getIdColorPrimary() {
        return idColorPrimary;
    }

    public int getIdColorPrimaryDark() {
        return idColorPrimaryDark;
    }

    public int getIdTheme() {
        return idTheme;
    }

    public String getTagThemeColour() {
        return tagThemeColour;
    }

    public boolean isPremiumTheme() {
        return premiumTheme;
    }

}
