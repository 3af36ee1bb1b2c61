package com.ixdalio.android.advertising.system.interstitial;

import com.ixdalio.android.ad.common.AdvertProvider;
import com.ixdalio.android.ad.common.Cascade;

/**
 * Tries an ordered cascade of providers, keeping one interstitial at a time. pointerProvider is
 * the index of the next provider to try.
 */
public class SimpleManagerInterstitialDisplay {

	public interface InterstitialManagerListener {
		public void onInterstitialLoaded();
		public void onInterstitialLoadingError();
	}

	SupplierInterstitialView supplierInterstitialView;
	Cascade cascadeProviders;
	AdvertProvider defaultAdvertProvider = AdvertProvider.DFP;
	int pointerProvider;
	boolean lastInterstitialConstructed;
	AbstractInterstitial abstractInterstitial;
	InterstitialManagerListener interstitialManagerListener;
	boolean interstitialLoaded;

	public SimpleManagerInterstitialDisplay(Cascade cascadeProvidersP, SupplierInterstitialView supplierInterstitialView) {
		this.cascadeProviders = cascadeProvidersP;
		this.supplierInterstitialView = supplierInterstitialView;
	}
	
	/**
	 * Resets the interstitial
	 */
	public void loadInterstitialCascade() {
		// Restarts from the first provider. lastInterstitialConstructed is left as is, so the fallback
		// branch runs at most once per instance.
		this.pointerProvider = 0;
		this.interstitialLoaded = false;
		updateInterstitialIfNecessary();
	}

	/**
	 * Sets up the next interstitial available in the cascade.
	 * When the cascade is exhausted, falls back once to the default provider, else to
	 * AdvertProvider.NONE (which is there to allow the user to check the integration).
	 */
	void updateInterstitialIfNecessary() {
		AbstractInterstitial nextInterstitial = getNextInterstitialFromCascade();
		
		if (nextInterstitial != null) {
			if (abstractInterstitial != null) {
				// The previous interstitial is destroyed before it is replaced, so only one is
				// live.
				abstractInterstitial.destroy();
			}
			this.abstractInterstitial = nextInterstitial;
			this.abstractInterstitial.setupInterstitial(this);
			
		} else if (!lastInterstitialConstructed) {//none of the implementations works, display the advert.None
			lastInterstitialConstructed = true;
			AbstractInterstitial defaultInterstitial = supplierInterstitialView.getInterstitial(defaultAdvertProvider);
			if (abstractInterstitial != null) {
				abstractInterstitial.destroy();
			}
			if (defaultInterstitial == null) {
				// NONE is the last resort when the default provider can't be built either.
				defaultInterstitial = supplierInterstitialView.getInterstitial(AdvertProvider.NONE);
			}
			this.abstractInterstitial = defaultInterstitial;
			this.abstractInterstitial.setupInterstitial(this);
		} 
		
	}

	/**
	 * @return Next non-null interstitial in the cascade
	 */
	AbstractInterstitial getNextInterstitialFromCascade() {
		// Each call advances pointerProvider, so the recursion over unregistered providers stops
		// after getSize() steps. Example: cascade [A, B, C] with only C registered returns C and
		// leaves pointerProvider at 3.
		if (pointerProvider < cascadeProviders.getSize()) {
			AdvertProvider adv = this.cascadeProviders.get(pointerProvider++);
			AbstractInterstitial interstitial = supplierInterstitialView.getInterstitial(adv);
			if (interstitial != null) {
				return interstitial;
			} else {//if current provider fails, look for the next one.
				return getNextInterstitialFromCascade();
			}
		} 
		return null;
	}

	public void destroy() {
		if (abstractInterstitial != null) {
			abstractInterstitial.destroy();
		} 
	}

	void onInterstitialLoaded() {
		// Set before notifying, so the listener can read getCurrentlyLoadedInterstitial() and get
		// the instance.
		this.interstitialLoaded = true;
		// inform the listener that we are ready to display
		if (interstitialManagerListener != null) {
			interstitialManagerListener.onInterstitialLoaded();
		}
	}

	/**
	 * The cascade is not advanced here; the listener decides what follows a failure.
	 */
	void onInterstitialLoadingError() {
		// inform the listener that loading failed
		if (interstitialManagerListener != null) {
			interstitialManagerListener.onInterstitialLoadingError();
		}
	}
	
	/*
	 * Getter Setter
	 */

	/**
	 * @return The current loaded interstitial, if it's ready
	 */
	public AbstractInterstitial getCurrentlyLoadedInterstitial() {
		// Null until the current interstitial has reported loaded.
		return this.interstitialLoaded ? abstractInterstitial : null;
	}

	public void setDefaultAdvertProvider(AdvertProvider defaultAdvertProvider) {
		// A null provider is ignored and the previous default is kept.
		if (defaultAdvertProvider != null) {
			this.defaultAdvertProvider = defaultAdvertProvider;
		}
	}

	public void setInterstitialManagerListener(InterstitialManagerListener interstitialManagerListener) {
		this.interstitialManagerListener = interstitialManagerListener; 
	}
	
}
