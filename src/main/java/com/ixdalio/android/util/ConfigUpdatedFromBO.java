/*
 * Keeps a configuration of type K that a server can replace, in one SharedPreferences file shared
 * by all subclasses, under keys built from getPreferencesKey(). restoreStateIfNeeded runs once: it
 * parses the stored text or falls back on the subclass default. If the stored next-refresh time
 * has passed, it starts a thread that fetches, parses and stores a new config. After each attempt,
 * the next refresh time is saved using either the success interval or the failure interval.
 * getCurrentConfig returns null until restoreStateIfNeeded has run.
 */
package com.ixdalio.android.util;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class ConfigUpdatedFromBO<K> {
	static String PREFERENCES_NAME = "server_defined_configs";
	static String KEY_PREFERENCES_TIMESTAMP = "timestamp";
	
	protected Context context;
	/**
	 * The longer of the two intervals, set in restoreStateIfNeeded; configNeedsUpdate uses it to
	 * pull back a refresh time that lies too far ahead.
	 */
	long MAX_INTERVAL;
	
	/**
	 * Volatile because the refresh thread writes it while other threads read it through
	 * getCurrentConfig.
	 */
	volatile K currentConfig;
	SharedPreferences sharedPreferences;
	boolean stateRestored;
	
	public ConfigUpdatedFromBO(Context context) {
		this.context = context;
		sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		stateRestored = false;
	}
	
	public void restoreStateIfNeeded() {
		if (!stateRestored) {
			stateRestored = true;
			
			// Both helpers throw IllegalStateException on a non-positive interval, so a faulty
			// subclass fails on the first restore.
			MAX_INTERVAL = Math.max(getIntervalSuccessHelper(), getIntervalFailureHelper());
			
			String encodedConfig = retrieveConfigFromPreferences();
			K parsedConfig = parseStringIntoConfig(encodedConfig);
			if (parsedConfig != null) {
				currentConfig = parsedConfig;
			} else {
				currentConfig = getDefaultConfigHelper();
			}
			if (configNeedsUpdate()) {
				refreshConfigFromServer();
			}	
		}
	}

	/**
	 * Example: intervals of one hour and ten minutes give a MAX_INTERVAL of one hour. A stored
	 * time five hours ahead, as after the device clock was set back, is reset to one hour from now
	 * without a fetch. With no stored time, the default of 0 makes the first call return true.
	 */
	boolean configNeedsUpdate() {
		long currentTime = System.currentTimeMillis();
		long nextRefreshTime = getNextRefreshTime();
		// scheduled refresh time has passed => update
		if (currentTime > nextRefreshTime)
			return true;
		
		// valid state not longer than MAX_INTERVAL from now
		if (nextRefreshTime <= currentTime + MAX_INTERVAL) {
			return false;
		}
		
		// scheduled refresh lies further ahead than MAX_INTERVAL: bring it back to MAX_INTERVAL from now
		setNextRefreshDelay(MAX_INTERVAL);
		return false;
	}
	
	void refreshConfigFromServer() {
		Runnable r = new Runnable() {
			
			@Override
			public void run() {
				boolean requestSuccess = true;
				
				String url = getUrlUpdateServer();
				String streamConfig = NetworkUtil.makeHttpRequest(url);
				// A null parse result leaves the current config and the stored text unchanged, and
				// the next try is scheduled with the failure interval.
				K parsedConfig = parseStringIntoConfig(streamConfig);
				if (parsedConfig!=null) {
					// The raw text is stored rather than K, so restoreStateIfNeeded parses it
					// again on the next start.
					storeConfigIntoPreferences(streamConfig);
					currentConfig = parsedConfig;
				} else {
					requestSuccess = false;
				}
				
				long interval = requestSuccess ? getIntervalSuccessHelper() : getIntervalFailureHelper();
				setNextRefreshDelay(interval);
			}
		};
		
		Thread t = new Thread(r);
		t.start();
	}
	
	void setNextRefreshDelay(long millisecondsFromNow) {
		if (millisecondsFromNow<0) {
			throw new IllegalStateException();
		}
		long nextRefresh = System.currentTimeMillis() + millisecondsFromNow;
		// commit writes synchronously, so the time is saved before the refresh thread ends.
		sharedPreferences.edit().putLong(getPreferencesKey()+KEY_PREFERENCES_TIMESTAMP, nextRefresh).commit();
	}
	
	long getNextRefreshTime() {
		return sharedPreferences.getLong(getPreferencesKey() + KEY_PREFERENCES_TIMESTAMP, 0);
	}
	
	String retrieveConfigFromPreferences() {
		return sharedPreferences.getString(getPreferencesKey(), null);
	}
	
	void storeConfigIntoPreferences(String streamConfig) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(getPreferencesKey(), streamConfig);
		editor.commit();
	}
	
	long getIntervalSuccessHelper() {
		long intervalSuccess = getIntervalSuccessRequestInMillis();
		if (intervalSuccess<=0) {
			throw new IllegalStateException("Interval should be strictly positive");
		}
		return intervalSuccess;
	}
	
	long getIntervalFailureHelper() {
		long intervalFailure = getIntervalFailedRequestInMillis();
		if (intervalFailure<=0) {
			throw new IllegalStateException("Interval should be strictly positive");
		}
		return intervalFailure;
	}
	
	K getDefaultConfigHelper() {
		K defaultConfig = getDefaultConfig();
		if (defaultConfig==null) {
			throw new IllegalStateException("The default config should not be null");
		}
		return defaultConfig;
	}
	
	public K getCurrentConfig() {
		return currentConfig; 
	}
		
	protected abstract long getIntervalSuccessRequestInMillis();
	protected abstract long getIntervalFailedRequestInMillis();
	protected abstract K getDefaultConfig();
	protected abstract String getUrlUpdateServer();
	protected abstract K parseStringIntoConfig(String streamConfig);
	protected abstract String getPreferencesKey();
}
