/*
 * Answers popup checks from two flags given to the constructor, with preload and display sharing
 * one flag per type. Notifying a show clears only that type's flag, so afterwards that type
 * reports false while the other keeps its constructed value.
 */
package com.ixdalio.android.popup;

public class ManagerPopupIntervalDebug implements InterfacePopupInterval {

	private boolean allowedToDisplayInterstitial ;
	
	/** more apps **/
	private boolean allowedToDisplayMoreapps ;

	public ManagerPopupIntervalDebug(boolean displayInterstitial, boolean displayMoreApps){
		allowedToDisplayInterstitial = displayInterstitial;
		allowedToDisplayMoreapps = displayMoreApps ;
	}
	
	@Override
	public boolean canDisplayInterstitial() {
		return allowedToDisplayInterstitial ;
	}

	@Override
	public boolean canDisplayMoreapps() {
		return allowedToDisplayMoreapps ;
	}
	
	@Override
	public boolean canPreloadInterstitial() {
		return allowedToDisplayInterstitial ;
	}

	@Override
	public boolean canPreloadMoreapps() {
		return allowedToDisplayMoreapps ;
	}

	@Override
	public void notifyInterstitialShown() {
		// Unlike ManagerPopupInterval, more-apps stays as constructed after an interstitial show.
		allowedToDisplayInterstitial = false ;
	}

	@Override
	public void notifyMoreappsShown() {
		allowedToDisplayMoreapps = false ;
	}
}
