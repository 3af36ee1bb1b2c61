/*
 * Maps each advert provider to a factory and builds a new interstitial on each request. A null or
 * unregistered provider yields null, and the cascade manager takes null as a sign to try the next
 * provider.
 */
package com.ixdalio.android.advertising.system.interstitial;

import com.ixdalio.android.ad.common.AdvertProvider;

import java.util.HashMap;

public class SupplierInterstitialView {

	HashMap<AdvertProvider, AbstractInterstitialFactory> mapFactories;

	public SupplierInterstitialView() {
		mapFactories = new HashMap<AdvertProvider, AbstractInterstitialFactory>();
	}

	public AbstractInterstitial getInterstitial(AdvertProvider advertProvider){
		if (advertProvider == null) {
			return null;
		} else if (mapFactories.containsKey(advertProvider)) {
			AbstractInterstitialFactory adInterstitialFactory = mapFactories.get(advertProvider);
			// Each call asks the factory for a new instance, so callers never share one.
			AbstractInterstitial abstractInterstitial = adInterstitialFactory.build();
			return abstractInterstitial;
		} else {
			return null;
		}
	}
	
	public void setFactory(AdvertProvider advertProvider, AbstractInterstitialFactory abstractInterstitialFactory) {
		// A null provider or factory is ignored. Registering the same provider again replaces its
		// earlier factory.
		if (abstractInterstitialFactory != null && advertProvider != null) {
			mapFactories.put(advertProvider, abstractInterstitialFactory);
		}
	}

}
