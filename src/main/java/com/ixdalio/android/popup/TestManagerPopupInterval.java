/*
 * Skips restore and all delay checks: the interstitial is allowed for preload and display until
 * any show is notified, and more-apps never is. The inherited notify methods still write times to
 * preferences.
 */
package com.ixdalio.android.popup;

import android.content.Context;

public class TestManagerPopupInterval extends ManagerPopupInterval {

	public TestManagerPopupInterval(Context context){
		super(context);
	}

	@Override
	public boolean canPreloadInterstitial() {
		return !popupShown ;
	}
	
	@Override
	public boolean canDisplayInterstitial() {
		return !popupShown ;
	}

	@Override
	public boolean canPreloadMoreapps() {
		return false ;
	}

	@Override
	public boolean canDisplayMoreapps() {
		return false ;
	}
	
}
