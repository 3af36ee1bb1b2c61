/*
 * Contract for launch bookkeeping: whether the login screen or the first-run animation should
 * show, and when to ask the user for an app rating.
 */
package com.ixdalio.horoscopepremium.managers;

public interface InterfaceManagerBehaviourTracker {

    boolean isItFirstLaunchOfMainActivity();

    void neverShowRateDialog();

    void reportAnimationAsPlayed();

    void reportLaunchOfLoginActivity();

    void reportLaunchOfMainActivity();

    boolean shouldDisplayDialogRateApp();

    boolean shouldDisplayLoginActivity();

    boolean shouldWePlayAnimation();

    void showRatingAppInterface();
}
