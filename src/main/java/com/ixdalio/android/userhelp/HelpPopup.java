package com.ixdalio.android.userhelp;

import android.app.Activity;
import android.view.View;

/**
 * Representation of the Help Popup.
 */
public class HelpPopup {

    /**
     * Enum representing the position the popup must have relative to the view
     * that represent the help.
     */
    public static enum PopupRelativePosition {
        /**
         * Each value selects its own help_popup_* layout in HelpPopupView. The pointer points back
         * toward the anchor, and CENTER sets no pointer direction.
         */
        RIGHT,
        LEFT,
        TOP,
        BOTTOM,
        CENTER
    }

    private Activity context;
    private HelpPopupDisplayPolitics helpPopupDisplayPolitics;

    private HelpPopupView helpPopupView;
    /**
     * Stays null until setManagerAndInit is called; onPopupDismissedByUser relies on it.
     */
    private ManagerViewHelpPopup managerViewPopup;
    /**
     * Used as the key in the manager's maps and in the stored preference keys, so each popup needs
     * its own id.
     */
    public int identifier;

    /**
     * Create a new object of type HelpPopup.
     * 
     * @param context the context.
     * @param id the id of the popup.
     * @param anchor the anchor, i.e. the view that must be seen by User (the
     * other view being the Help popup).
     * @param idLayout the Layout associated with the popup. This view must INCLUDE a View with id "button_ok" of type View.
     * It must include only one child view.
     * For layout, see corresponding layout help_popup_*.xml.
     * No translation is provided: the developper must provide the layout.
     * @param relativePosition the relative position of the Help Popup.
     * @param enabledByActivity true if the developper wants to authorize the popup.
     */
    public HelpPopup(Activity context, int id, View anchor, int idLayout, PopupRelativePosition relativePosition, boolean enabledByActivity) {

        this.context = context;
        // Stored permission and count are not read here; setManagerAndInit loads them.
        this.helpPopupDisplayPolitics = new HelpPopupDisplayPolitics(enabledByActivity);
        this.helpPopupView = new HelpPopupView(anchor, idLayout, relativePosition);
        this.identifier = id;

    }

    /**
     * Create a new object of type HelpPopup.
     * It will be enabled by default, this constructor will be the most used.
     * 
     * @param context the context.
     * @param id the id of the popup.
     * @param anchor the anchor, i.e. the view that must be seen by User (the
     * other view being the Help popup).
     * @param idLayout the Layout associated with the popup. This view must INCLUDE a View with id "button_ok" of type View.
     * It must include only one child view.
     * For layout, see corresponding layout help_popup_*.xml.
     * No translation is provided: the developper must provide the layout.
     * @param relativePosition the relative position of the Help Popup.
     */
    public HelpPopup(Activity context, int id, View anchor, int idLayout, PopupRelativePosition relativePosition) {
        this(context, id, anchor, idLayout, relativePosition, true);
    }

    /**
     * Create a new object of type HelpPopup.
     * It will be enabled by default if you use this constructor.
     * 
     * @param context the context.
     * @param id the id of the popup.
     * @param anchor the anchor, i.e. the view that must be seen by User (the
     * other view being the Help popup).
     * @param idLayout the Layout associated with the popup. This view must INCLUDE a View with id "button_ok" of type View.
     * It must include only one child view.
     * For layout, see corresponding layout help_popup_*.xml.
     * No translation is provided: the developper must provide the layout.
     */
    public HelpPopup(Activity context, int id, View anchor, int idLayout) {
        this(context, id, anchor, idLayout, PopupRelativePosition.CENTER, true);
    }

    /**
     * Called when a popup is dismissed by User.
     */
    public void onPopupDismissedByUser() {
        // Order matters: close both windows, store the refusal so this popup is not allowed again,
        // then let the manager show the next queued popup.
        helpPopupView.close();
        helpPopupDisplayPolitics.setUserPermission(false);
        managerViewPopup.onPopupDismissed();
    }

    /**
     * Set the manager of the view Popups.
     * 
     * @param managerViewPopup the manager.
     */
    public void setManagerAndInit(ManagerViewHelpPopup managerViewPopup) {
        this.managerViewPopup = managerViewPopup;
        // Both helpers need this back reference before use. The politics object also loads the
        // stored data here, so isAllowedToBeShown only reflects storage after this call.
        this.helpPopupDisplayPolitics.setHelpPopup(this);
        this.helpPopupView.setHelpPopup(this);
    }

    /**
     * Return the anchor view.
     *
     * @return the view anchor.
     */
    public View getAnchorView() {
        return helpPopupView.getViewAnchor();
    }

    /**
     * Tell if the popup is authorized by the User AND by the developper.
     * The User is consulted at first show of the Help Popup, he can prevent
     * any popup from being shown from now on. By calling the method
     * setUserPermission(boolean) with "false" parameter.
     *
     * @return true if the popup is authorized to be shown.
     */
    public boolean isAllowedToBeShown() {
        return helpPopupDisplayPolitics.isAllowedToBeShown();
    }

    /**
     * Check if the popup view can be shown, and show it if possible.
     * The method will NOT check if the popup must be shown though.
     * If the place is not enough, the popup will NOT be seen but an
     * exception won't be thrown.
     * 
     * @return true if the popup was shown, false otherwise.
     */
    public boolean showIfEnoughPlace() {

        // A missing or finishing activity cannot host new windows. The method returns without
        // counting a show.
        if (context == null || context.isFinishing()) {
            return false;
        }

        // The count is stored before the view checks for space, so an attempt that fails for lack
        // of room still counts as a show.
        helpPopupDisplayPolitics.increaseNumberTimeShown();
        return helpPopupView.showIfEnoughPlace();
    }

    /**
     * Close the popup.
     */
    public void closePopup() {
        helpPopupView.close();
    }

    /**
     * Reset the user permission for this popup. From now on, the popup will
     * be shown if NEVER shown before.
     */
    public void resetUserPermissions() {
        // Clears both the in-memory state and the stored data for this id.
        helpPopupDisplayPolitics.resetPopupPermissions();
    }

    /**
     * Getter for the context.
     * 
     * @return the context.
     */
    public Activity getContext() {
        return context;
    }

    /**
     * Getter for the unique id.
     * 
     * @return the unique id of the popup.
     */
    public int getId() {
        return identifier;
    }

}
