/*
 * Placeholder native view: setup and destroy do nothing, its view is null, and it reports neither
 * load nor failure.
 */
package com.ixdalio.android.advertising.system.native_ads;

import android.view.View;

class NativeViewNone extends AbstractNativeView
{
	@Override 
	protected void setupNativeSpecific() {
		// Nothing
	}

	@Override 
	protected View getNativeViewSpecific() {
		return null;
	}

	@Override
	protected void destroySpecific() {
		// Nothing
	}

}
