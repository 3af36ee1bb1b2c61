/*
 * Maps each advert provider to a native view factory and builds a new view per request. A null or
 * unregistered provider yields null, which the cascade treats as a cue to skip that provider.
 */
package com.ixdalio.android.advertising.system.native_ads;

import com.ixdalio.android.ad.common.AdvertProvider;

import java.util.HashMap;

public class SupplierNativeView {

	HashMap<AdvertProvider, AbstractNativeFactory> mapFactories;

	public SupplierNativeView() {
		mapFactories = new HashMap<AdvertProvider, AbstractNativeFactory>();
		// NONE is registered at construction, so the manager's final fallback to NONE finds a
		// factory.
		mapFactories.put(AdvertProvider.NONE, new FactoryNativeViewNone());
	}

	public AbstractNativeView getNative(final AdvertProvider advertProvider){
		if (advertProvider == null) {
			return null;
		} else if (mapFactories.containsKey(advertProvider)) {
			AbstractNativeFactory adNativeFactory = mapFactories.get(advertProvider);
			// The map holds raw factory types, so build returns the view as the base type.
			AbstractNativeView abstractNativeView = adNativeFactory.build();
			return abstractNativeView;
		} else {
			return null;
		}
	}
	
	public void setFactory(AdvertProvider advertProvider, AbstractNativeFactory abstractNativeFactory) {
		if (abstractNativeFactory != null && advertProvider != null) {
			mapFactories.put(advertProvider, abstractNativeFactory);
		}
	}

}
