package com.ixdalio.android.userhelp;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The manager of the helpPopups.
 */
public class ManagerViewHelpPopup {

    private Activity context;
    /**
     * Both maps are keyed by popup id. mapViewReady stays false until a post on the anchor has
     * run.
     */
    private HashMap<Integer, HelpPopup> mapHelpPopups;
    private HashMap<Integer, Boolean> mapViewReady;
    /**
     * Ids waiting to be shown, in request order and without duplicates.
     */
    private ArrayList<Integer> popupThatWantToBeDisplayed;

    /**
     * At most one popup is displayed at a time; id 0 stands for none.
     */
    private boolean currentlyDisplayingPopup;
    private int currentlyDisplayedPopupID;
    private boolean enabled;

    /**
     * Constructor of the class.
     * 
     * @param context the context.
     */
    public ManagerViewHelpPopup(Activity context) {
        this.enabled = true;
        this.currentlyDisplayingPopup = false;
        this.currentlyDisplayedPopupID = 0;
        this.mapHelpPopups = new HashMap<Integer, HelpPopup>(0);
        this.mapViewReady = new HashMap<Integer, Boolean>(0);
        this.popupThatWantToBeDisplayed = new ArrayList<Integer>(0);
        this.context = context;
    }

    /**
     * Add a popup to the manager.
     *
     * @param helpPopup the Popup to add.
     */
    public void addPopup(HelpPopup helpPopup) {
        // While disabled, nothing is registered, so later calls find no popup for this id.
        if (enabled) {
            helpPopup.setManagerAndInit(this);
            // New popups start not ready, so the first request is queued until the anchor's post
            // runs.
            this.mapViewReady.put(helpPopup.identifier, false);
            this.mapHelpPopups.put(helpPopup.identifier, helpPopup);
        }
    }

    /**
     * Remove the popup regsitered with the ID.
     * 
     * @param id the ID.
     */
    public void removePopup(int id) {
        if (enabled) {
            this.cancelHelpPopup(id);

            this.mapHelpPopups.remove(id);
            this.mapViewReady.remove(id);
        }
    }

    /**
     * Showing the next popup ready to be shown in the queue.
     */
    public void onPopupDismissed() {
        if (enabled) {

            this.currentlyDisplayingPopup = false;
            this.currentlyDisplayedPopupID = 0;
            
            for (int i = 0; i < popupThatWantToBeDisplayed.size(); i++) {
                // Only the first queued popup that shows is removed; the others stay queued.
                // Passing false keeps this call from queueing again.
                if (this.showPopupWhenPossible(popupThatWantToBeDisplayed.get(i), false)) {
                    // popup was shown, remove it from the queue
                    popupThatWantToBeDisplayed.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * Try to show now a popup with the id specified.
     * 
     * @param id the popup id.
     * @param waitUntilReady if the popup must be queued.
     * 
     * @return true if the popup was successfully shown, false otherwise 
     */
    public boolean showPopupWhenPossible(final int id, boolean waitUntilReady) {
        // Unknown ids, a finishing activity, or a popup already shown or refused give false with
        // no queueing.
        if (context != null && !context.isFinishing() && enabled && this.mapHelpPopups.get(id) != null && this.mapHelpPopups.get(id).isAllowedToBeShown()) {

            if (!currentlyDisplayingPopup && this.mapViewReady.get(id) != null && this.mapViewReady.get(id)) {
                this.currentlyDisplayedPopupID = id;
                // Stays true only if the popup actually fitted on screen.
                currentlyDisplayingPopup = this.mapHelpPopups.get(id).showIfEnoughPlace();
                return currentlyDisplayingPopup;
            } else {
                // Queue only on request, when the id is not already queued and is not the popup
                // currently showing.
                if (waitUntilReady && !this.popupThatWantToBeDisplayed.contains(id) && ! (currentlyDisplayingPopup && currentlyDisplayedPopupID == id))  {
                    this.popupThatWantToBeDisplayed.add(id);
                    View anchorView = this.mapHelpPopups.get(id).getAnchorView();
                    if (anchorView != null) {
                        // The post runs after the anchor's pending layout; the popup is then
                        // marked ready and shown without queueing again. With no anchor, the id
                        // stays queued and is never marked ready.
                        anchorView.post(new Runnable() {

                            @Override
                            public void run() {
                                mapViewReady.put(id, true);
                                showPopupWhenPossible(id, false);
                            }
                        });
                    }
                }

            }
        }

        return false;
    }

    /**
     * Cancel an helpPopup with the id specified. The popup will not be shown.
     * 
     * @param id the popup id.
     */
    public void cancelHelpPopup(int id) {
        if (enabled) {
            // remove needs an Integer object so the id is removed by value, not taken as a list
            // index.
            if(this.popupThatWantToBeDisplayed.contains(id))
                this.popupThatWantToBeDisplayed.remove(Integer.valueOf(id));
            if (this.mapHelpPopups.get(id) != null) {
                if (currentlyDisplayingPopup && currentlyDisplayedPopupID == id) {
                    this.mapHelpPopups.get(id).closePopup();

                    this.currentlyDisplayingPopup = false;
                    this.currentlyDisplayedPopupID = 0; 
                }
            }
        }
    }

    /**
     * Notification to the manager than data has been changed.
     * The Manager will try to show the next popup of the queue.
     * Can be call when data has changed on the view OR if the view has been scrolled or touch to.
     */
    public void notifyManagerDataChanged() {
        for (int i = 0; i < popupThatWantToBeDisplayed.size(); i++) {
            // Passing true keeps popups that cannot show yet in the queue.
            if (this.showPopupWhenPossible(popupThatWantToBeDisplayed.get(i), true)) {
                // popup was shown, remove it from the queue
                popupThatWantToBeDisplayed.remove(i);
                break;
            }
        }
    }

    /**
     * Cancel all the views to show.
     */
    public void cancelAllHelpPopups() {
        this.popupThatWantToBeDisplayed.clear();
        // Only the displayed popup is closed; queued ids are simply dropped.
        if(this.mapHelpPopups.get(currentlyDisplayedPopupID) != null && currentlyDisplayingPopup) {
            mapHelpPopups.get(currentlyDisplayedPopupID).closePopup();
            this.currentlyDisplayingPopup = false;
            this.currentlyDisplayedPopupID = 0;
        }
    }

    /**
     * Reset the data of a list of popups that have been previously added (but not necessarly running)
     * @param ids the ids of the popups to reset.
     */
    public void resetHelpPopups(int[] ids){
        if (enabled) {
            for (int i = 0; i < ids.length; i++) {
                if (this.mapHelpPopups.get(ids[i]) != null) {
                    this.mapHelpPopups.get(ids[i]).resetUserPermissions();
                }
                else{
                    // Unregistered ids are reset directly in storage, so the reset applies when
                    // they are added later.
                    HelpDataPersistence persistence = new HelpDataPersistence();
                    persistence.resetPopupData(context, ids[i]);
                }

            }
        }
    }

    /**
     * Set the state of the popup manager.
     * @param flag the state of ActivePopup.
     */
    public void setEnabled(boolean flag) {
        // Disabling does not close a popup already shown. notifyManagerDataChanged and
        // cancelAllHelpPopups still run while disabled.
        this.enabled = flag;

    }

}
