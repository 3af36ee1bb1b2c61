/*
 * Builds the placeholder view registered for AdvertProvider.NONE.
 */
package com.ixdalio.android.advertising.system.native_ads;

public class FactoryNativeViewNone extends AbstractNativeFactory<NativeViewNone> {

	@Override
	public NativeViewNone build() {
		return new NativeViewNone();
	}

}
