/*
 * Base class for native ad views. setupNative stores the manager and then runs subclass setup.
 * Subclasses report outcomes through onNativeLoaded or onNativeFailedToLoad, which forward to the
 * manager.
 */
package com.ixdalio.android.advertising.system.native_ads;

import android.view.View;

public abstract class AbstractNativeView
{
	protected ManagerNativeDisplay managerNativeDisplay;

	/*
	 * 
	 * All functions to override Setup and destroy
	 */

	public void setupNative(ManagerNativeDisplay managerNativeDisplayP)
	{
		// The manager is stored before subclass setup, so a result reported during setup reaches
		// it.
		this.managerNativeDisplay = managerNativeDisplayP;
		setupNativeSpecific();
	}

	protected abstract void setupNativeSpecific();

	protected abstract View getNativeViewSpecific();

	protected abstract void destroySpecific();

	public void destroyNative()
	{
		destroySpecific();
		// After destroy, the callbacks find no manager and are dropped.
		managerNativeDisplay = null;
	}

	/*
	 * 
	 * All listeners to notify success and fail
	 */

	protected final void onNativeFailedToLoad(boolean tryNext)
	{
		// When tryNext is false, the failure is swallowed and the cascade does not advance.
		if (tryNext && managerNativeDisplay != null)
		{
			managerNativeDisplay.onNativeLoadingError();
		}
	}

	protected final void onNativeLoaded(View nativeView)
	{
		if (managerNativeDisplay != null)
		{
			managerNativeDisplay.onNativeReadyToBeDisplayed(nativeView);
		}
	}

}
