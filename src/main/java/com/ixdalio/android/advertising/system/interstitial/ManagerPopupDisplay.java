/*
 * Decides whether an interstitial may be preloaded or shown, and forwards lifecycle calls to an
 * interstitial display helper and a more-apps helper. The interval policy is checked before any
 * request is handed to the interstitial helper. Once destroy has run, the destroyed flag and the
 * nulled references make the later public calls do nothing or return false.
 */
package com.ixdalio.android.advertising.system.interstitial;

import android.content.Context;
import android.util.Log;

import com.ixdalio.android.TaskListener;
import com.ixdalio.android.ad.AdFactory;
import com.ixdalio.android.ad.common.AdvertProvider;
import com.ixdalio.android.popup.InterfacePopupInterval;

public class ManagerPopupDisplay {
	
	/**
	 * Set to true when showInterstitialIfPossible hands a show request to the helper.
	 */
	boolean attemptingToShowInterstitial;
	/**
	 * While true, showInterstitialIfPossible refuses to show an interstitial.
	 */
	boolean attemptingToShowMoreapps;
	/**
	 * Once true, pause, resume, preloading and showing return early.
	 */
	boolean destroyed;
	Context context;
	
	InterfacePopupInterval managerPopupInterval;
	public HelperInterstitialDisplay helperInterstitialDisplay;
	public HelperMoreappsDisplay helperMoreappsDisplay;
	
	public ManagerPopupDisplay(Context ctx, InterfacePopupInterval managerPopupInterval, HelperInterstitialDisplay helperInterstitialDisplay, HelperMoreappsDisplay helperMoreappsDisplay) {
		this.context = ctx;
		this.managerPopupInterval = managerPopupInterval;
		this.helperInterstitialDisplay = helperInterstitialDisplay;
		this.helperMoreappsDisplay = helperMoreappsDisplay;
		
		attemptingToShowInterstitial = false;
		attemptingToShowMoreapps = false;
		destroyed = false;
	}

	public void setDefaultAdvertProvider(AdvertProvider advertProvider) {
		if (advertProvider != null) {
			if (helperInterstitialDisplay != null) {
				helperInterstitialDisplay.setDefaultAdvertProvider(advertProvider);
			}
		}
	}
	
	public void pause() {
		if (destroyed) {
			return;
		}
		// pause ads
		if (helperInterstitialDisplay != null) {
			helperInterstitialDisplay.pause();
		}
	}

	public void resume() {
		if (destroyed) {
			return;
		}
		// resume ads
		if (helperInterstitialDisplay != null) {
			helperInterstitialDisplay.resume();
		}
	}

	/**
	 * The flag is set before teardown, so a second destroy returns at once. Unlike pause and
	 * resume, the helpers are not null-checked here, so both must be non-null on the first call.
	 */
	public void destroy() {
		if (destroyed) {
			return;
		}
		destroyed = true;
		helperMoreappsDisplay.destroy();
		
		helperInterstitialDisplay.destroy();
		// With the helper nulled, a later setDefaultAdvertProvider finds no helper and does
		// nothing.
		helperInterstitialDisplay = null;
		helperMoreappsDisplay = null;
		managerPopupInterval = null;
		context = null;
	}
	
	/**
	 * Returns true only when the preload was handed to the helper. It returns false when destroyed
	 * or when the interval policy forbids preloading. With logging on, canPreloadInterstitial is
	 * evaluated twice.
	 */
	public boolean preloadInterstitial(final TaskListener preloadingListener) {
		if(AdFactory.LOG){
			Log.d("IDMOBILE", "ComboInterstitialAd: destroyed="+destroyed);
		}
		if (!destroyed) {
			if(AdFactory.LOG){
				Log.d("IDMOBILE", "ComboInterstitialAd: managerPopupInterval.canPreloadInterstitial()="+managerPopupInterval.canPreloadInterstitial());
			}
			if (managerPopupInterval.canPreloadInterstitial()) {
				helperInterstitialDisplay.preloadInterstitialInCascade(preloadingListener);
				return true;
			}
		}
		return false;
	}
	
	public boolean showInterstitialIfPossible(final TaskListener displayInterstitialListener) {
		if(AdFactory.LOG){
			Log.d("IDMOBILE", "showInterstitialIfPossible : destroyed "+ destroyed);
		}
		if (!destroyed) {
			if(AdFactory.LOG){
				Log.d("IDMOBILE", "showInterstitialIfPossible : managerPopupInterval.canDisplayInterstitial() " + managerPopupInterval.canDisplayInterstitial());
				
			}
			if(AdFactory.LOG){
				Log.d("IDMOBILE", "showInterstitialIfPossible : helperInterstitialDisplay.isReadyToBeDisplayed() " + helperInterstitialDisplay.isReadyToBeDisplayed());
				
			}
			if(AdFactory.LOG){
				Log.d("IDMOBILE", "showInterstitialIfPossible : attemptingToShowMoreapps " + attemptingToShowMoreapps);
			}
			// The conditions short-circuit in order: the interval policy first, then helper
			// readiness, then the absence of a more-apps attempt.
			if (managerPopupInterval.canDisplayInterstitial() && helperInterstitialDisplay.isReadyToBeDisplayed() && !attemptingToShowMoreapps) {
				attemptingToShowInterstitial = true;
				helperInterstitialDisplay.showInterstitial(displayInterstitialListener);
				return true;
			}
		}
		return false;
	}

	Context getContext(){
		return context;
	}
	
	public void notifyOfUserAction() {
	}
	
}
