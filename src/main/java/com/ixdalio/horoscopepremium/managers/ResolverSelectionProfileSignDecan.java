/*
 * Chooses whether the sign and decan come from the last selected user profile or from the values
 * set manually in ManagerAstrologicalConfig. Two priority flags hold that choice: a manual sign
 * change clears both, a manual decan change clears only the decan flag, and selecting a profile
 * sets both again. The resolve methods use the profile only while its flags are set and a profile
 * is selected, and otherwise fall back to the config.
 */
package com.ixdalio.horoscopepremium.managers;

import com.ixdalio.horoscopepremium.data.AstrologicalDecan;
import com.ixdalio.horoscopepremium.data.AstrologicalSign;

import java.util.ArrayList;

public class ResolverSelectionProfileSignDecan implements ManagerUserProfiles.ProfileUsersListener, ManagerAstrologicalConfig.OnManualSignDecanChangedListener {

    ManagerUserProfiles managerUserProfiles;
    ManagerAstrologicalConfig managerAstrologicalConfig;
    /**
     * Starts true, so a selected profile is used until the sign is changed manually.
     */
    boolean userProfileHasPriority=true;
    boolean decanUserProfileHasPriority =true;

    public ResolverSelectionProfileSignDecan(ManagerAstrologicalConfig managerAstrologicalConfig, ManagerUserProfiles managerUserProfiles) {
        this.managerAstrologicalConfig = managerAstrologicalConfig;
        this.managerUserProfiles = managerUserProfiles;
    }

    public UserProfile getProfileSelected()
    {
        // Returns null after a manual sign change, even while a profile is still selected.
        if (userProfileHasPriority) return managerUserProfiles.getLastSelectedProfile();
        return null;
    }

    /**
     * Whether an user has been selected or not
     * @return true if you can use {@link #getProfileSelected()} to get the sign and decan of the user. Return false if
     * no user is selected.
     */
    public boolean isProfileSelected()
    {
        return userProfileHasPriority && managerUserProfiles.getLastSelectedProfile() != null;
    }

    public AstrologicalSign resolveSign()
    {
        if (userProfileHasPriority)
        {
            UserProfile lastSelectedProfile = managerUserProfiles.getLastSelectedProfile();
            if (lastSelectedProfile != null) return lastSelectedProfile.getSign();
        }
        return managerAstrologicalConfig.getSign();
    }

    public AstrologicalDecan resolveDecan()
    {
        // Both flags must hold; for example, after only decanChangedManually the sign still comes
        // from the profile while the decan comes from the config.
        if (userProfileHasPriority && decanUserProfileHasPriority)
        {
            UserProfile lastSelectedProfile = managerUserProfiles.getLastSelectedProfile();
            if (lastSelectedProfile != null) return lastSelectedProfile.getDecan();
        }
        return managerAstrologicalConfig.getDecan();
    }

    @Override
    public void decanChangedManually() {
        decanUserProfileHasPriority =false;
    }

    @Override
    public void onUserProfileEdited(UserProfile newUserProfile) {

    }

    @Override
    public void onUserProfilesChanged(ArrayList<UserProfile> usersList) {

    }

    @Override
    public void onSelectedUserChanged(UserProfile userProfile) {
        // Selecting any profile undoes earlier manual sign or decan changes.
        userProfileHasPriority=true;
        decanUserProfileHasPriority =true;
    }

    @Override
    public void onUsersProfilesSaved(boolean result) {

    }

    @Override
    public void signChangedManually() {
        // Clearing the decan flag too keeps the decan consistent with the manually chosen sign.
        userProfileHasPriority=false;
        decanUserProfileHasPriority =false;
    }
}
