package com.ixdalio.android.util;

import android.util.Log;

/**
 * Logging facility, on encloses the standard Log class to provide an option to completely switch
 * off logging in public releases
 */
public class LogC {
	
	/**
	 * Activate or deactivate log in application
	 */
	public final static boolean DEBUG = false;

	/**
	 * This is the tag used by the one-argument overloads.
	 */
	private static String DEFAULT_TAG = "IDMOBILE";
	
	/**
	 * DEBUG is the constant false, so every method here returns without logging. Callers still
	 * build their message strings.
	 */
	public static boolean getDebugEnabled() {
		return DEBUG;
	}

	public static void d(String message) {
		if (DEBUG) Log.d(DEFAULT_TAG, message);
	}
	
	public static void d(String tag, String message) {
		if (DEBUG) Log.d(tag, message);
	}
	
	public static void e(String message) {
		if (DEBUG) {
			Log.e(DEFAULT_TAG, message);
		}
	}
	
	public static void e(String tag, String message) {
		if (DEBUG) {
			Log.e(tag, message);
		}
	}
	
	public static void i(String message) {
		if (DEBUG) Log.i(DEFAULT_TAG, message);
	}
	
	public static void i(String tag, String message) {
		if (DEBUG) Log.i(tag, message);
	}
	
	public static void v(String message) {
		if (DEBUG) Log.v(DEFAULT_TAG, message);
	}
	
	public static void v(String tag, String message) {
		if (DEBUG) Log.v(tag, message);
	}

	public static void w(String message) {
		if (DEBUG) Log.w(DEFAULT_TAG, message);
	}
	
	public static void w(String tag, String message) {
		if (DEBUG) Log.w(tag, message);
	}

}
