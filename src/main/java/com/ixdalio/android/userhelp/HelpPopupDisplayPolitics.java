package com.ixdalio.android.userhelp;

/**
 * The class which handle the rules to show or not a help popup.
 */
class HelpPopupDisplayPolitics {

    /**
     * With a limit of 1, a popup is shown at most once until its data is reset.
     */
    private static final int MAX_NUMBER_TIMES_SHOWN = 1;
    /**
     * When true, isAllowedToBeShown ignores every other rule.
     */
    private static final boolean DEBUG_ALLWAYS_SHOW = false;

    private int numberTimesShown;
    private boolean allowedByUserToShowUp;
    private boolean allowedByProgrammerToShowUp;

    private HelpPopup helpPopup;
    private HelpDataPersistence helpDataPersistence;

    /**
     * Constructor of the class.
     *
     * @param enabledByActivity true if the developper authorizes the popup.
     */
    public HelpPopupDisplayPolitics(boolean enabledByActivity) {

        this.allowedByProgrammerToShowUp = enabledByActivity;

        this.numberTimesShown = 0;
        // The user permission is false until setHelpPopup loads the stored value, which defaults
        // to true.
        this.allowedByUserToShowUp = false;

    }

    /**
     * Set the helpPopup object.
     *
     * @param helpPopup the helpPopup object.
     */
    public void setHelpPopup(HelpPopup helpPopup) {

        this.helpPopup = helpPopup;

        // Must run before any other method, since they all use helpDataPersistence and helpPopup.
        this.helpDataPersistence = new HelpDataPersistence();

        this.allowedByUserToShowUp = helpDataPersistence.getUserPermission(this.helpPopup.getContext(), this.helpPopup.getId());
        this.numberTimesShown = helpDataPersistence.getNumberTimeShown(this.helpPopup.getContext(), this.helpPopup.getId());
    }

    /**
     * Reset the permission to show the popup.
     *
     */
    public void resetPopupPermissions() {
        this.allowedByUserToShowUp = true;
        this.numberTimesShown = 0;
        this.helpDataPersistence.resetPopupData(this.helpPopup.getContext(), this.helpPopup.getId());
    }

    /**
     * Increase the numberTimesShown counter by 1.
     *
     */
    public void increaseNumberTimeShown() {
        // Each increment is written at once, so the count survives a restart of the app.
        this.numberTimesShown = this.numberTimesShown + 1;
        this.helpDataPersistence.setNumberTimeShown(this.helpPopup.getContext(), this.numberTimesShown, this.helpPopup.getId());
    }

    /**
     * Set the permission for User to display to user a help popup.
     *
     * @param permission the permission.
     */
    public void setUserPermission(boolean permission) {
        this.allowedByUserToShowUp = permission;
        this.helpDataPersistence.setUserPermission(this.helpPopup.getContext(), this.allowedByUserToShowUp, this.helpPopup.getId());
    }

    /**
     * Return true if the help popup can be shown, false otherwise.
     *
     * @return true if the help popup can be shown, false otherwise.
     */
    public boolean isAllowedToBeShown() {
        if (DEBUG_ALLWAYS_SHOW) {
            return true;
        }
        // All three rules must hold. With both permissions granted, a count of 0 gives true and a
        // count of 1 gives false.
        if ( this.allowedByUserToShowUp && this.allowedByProgrammerToShowUp && numberTimesShown < MAX_NUMBER_TIMES_SHOWN) {
            return true;
        }
        else {
            return false;
        }

    }
 

}
