/*
 * Holds the user's chosen sign and decan, mirrors each manual change into the given preferences,
 * and tells one optional listener about it. restoreLastState must run before the getters, because
 * both fields start null. After that call the class also reports whether a sign had ever been
 * stored.
 */
package com.ixdalio.horoscopepremium.managers;

import android.content.SharedPreferences;

import com.ixdalio.horoscopepremium.data.AstrologicalDecan;
import com.ixdalio.horoscopepremium.data.AstrologicalSign;

public class ManagerAstrologicalConfig {
    /**
     * Values are stored under these exact keys, so changing a string orphans values that were
     * already saved.
     */
    public static final String STATE_DECAN_ORDINAL = "state_decan_orinal";
    public static final String STATE_SIGN_ORDINAL = "state_sign_orinal";
    /**
     * Set only by restoreLastState; it is true when no sign ordinal was stored.
     */
    boolean astrologicalSignWasNotDetermined;
    OnManualSignDecanChangedListener onManualSignDecanChangedListener;
    AstrologicalSign selectedAstrologicalSign;
    AstrologicalDecan selectedDecan;
    SharedPreferences preferencesMainActivity;

    public ManagerAstrologicalConfig(SharedPreferences preferencesMainActivity) {
        this.preferencesMainActivity = preferencesMainActivity;
    }

    public void restoreLastState() {
        // -1 marks a missing sign. The decan default of 0 selects the first decan without setting
        // any flag.
        int signOrdinal = preferencesMainActivity.getInt(STATE_SIGN_ORDINAL, -1);
        int decanOrdinal = preferencesMainActivity.getInt(STATE_DECAN_ORDINAL, 0);
        astrologicalSignWasNotDetermined = signOrdinal == -1;
        // Stored ordinals index values(), so reordering either enum would change what a saved
        // value restores. Example: with no key the read gives -1, the flag becomes true and the
        // sign becomes ARIES.
        selectedAstrologicalSign = astrologicalSignWasNotDetermined ? AstrologicalSign.ARIES : AstrologicalSign.values()[signOrdinal];
        selectedDecan = AstrologicalDecan.values()[decanOrdinal];
    }

    public void setDecanManually(AstrologicalDecan selectedDecan) {
        this.selectedDecan = selectedDecan;
        // The listener fires before the new value is written to the preferences.
        if (this.onManualSignDecanChangedListener != null) {
            this.onManualSignDecanChangedListener.decanChangedManually();
        }
        this.preferencesMainActivity.edit().putInt(STATE_DECAN_ORDINAL, selectedDecan.ordinal()).apply();
    }

    public void setSignManually(AstrologicalSign selectedAstrologicalSign) {
        this.selectedAstrologicalSign = selectedAstrologicalSign;
        if (this.onManualSignDecanChangedListener != null) {
            this.onManualSignDecanChangedListener.signChangedManually();
        }
        this.preferencesMainActivity.edit().putInt(STATE_SIGN_ORDINAL, selectedAstrologicalSign.ordinal()).apply();
    }

    AstrologicalDecan getDecan() {
        return this.selectedDecan;
    }

    AstrologicalSign getSign() {
        return this.selectedAstrologicalSign;
    }

    public void setOnManualSignDecanChangedListener(OnManualSignDecanChangedListener onManualSignDecanChangedListener) {
        this.onManualSignDecanChangedListener = onManualSignDecanChangedListener;
    }

    /**
     * Reflects the preferences at the last restoreLastState call. Later setSignManually calls do
     * not change it.
     */
    public boolean wasSignDeterminedInPreferencesAtApplicationLaunch() {
        return !this.astrologicalSignWasNotDetermined;
    }

    public interface OnManualSignDecanChangedListener {

        void decanChangedManually();

        void signChangedManually();

    }
}
