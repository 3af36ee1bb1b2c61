/*
 * Builds one native view of the given subtype per call.
 */
package com.ixdalio.android.advertising.system.native_ads;

public abstract class AbstractNativeFactory<T extends AbstractNativeView>
{
	public abstract T build();
}
