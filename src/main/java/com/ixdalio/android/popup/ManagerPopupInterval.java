/*
 * Decides whether an interstitial or a more-apps popup may be preloaded or displayed. Each type
 * has a minimum delay in seconds, read from a JSON config, and a last-shown time kept in
 * SharedPreferences. restoreConfigFromPreferencesIfNecessary must run first, or every can* method
 * throws IllegalStateException; it loads the config through inherited base methods and reads both
 * timestamps. notify*Shown records the current time and sets popupShown, after which all four can*
 * methods return false for this instance. The remaining overrides give the base class its URL,
 * parser, default config, retry intervals and preference key.
 */
package com.ixdalio.android.popup;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.ixdalio.android.ad.AdFactory;
import com.ixdalio.android.popup.PopupConfig.PopupType;
import com.ixdalio.android.util.ConfigUpdatedFromBO;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ManagerPopupInterval extends ConfigUpdatedFromBO<HashMap<PopupType, PopupConfig>>implements InterfacePopupInterval {

	 static final String PREFERENCE_KEY_FULL_CONFIG = "popup_server_config_json" ;
	 /**
	  * Stored times use this prefix plus the enum ordinal, e.g. "popup_time_display_1" for
	  * interstitial, so reordering PopupType would read another type's stored time.
	  */
	 static final String PREFERENCE_POPUP_TIME_PREFIX = "popup_time_display_";
	 /**
	  * 86,400,000 ms for 24 hours; the failed-request interval below is 43,200,000 ms for 12
	  * hours.
	  */
	 static final long INTERVAL_AFTER_SUCCESSFUL_REQUEST_IN_MS = 24 * 3600 * 1000;
	 static final long INTERVAL_AFTER_FAILED_REQUEST_IN_MS = 12 * 3600 * 1000;
	 /**
	  * 120,000 ms; preload checks subtract this, so preloading is allowed two minutes before
	  * display would be.
	  */
	 public static final long INTERVAL_PRELOAD_IN_MS = 2 * 60 * 1000;


	/**
	 * A type mapped to null (or absent) makes its can* methods return false.
	 */
	HashMap<PopupType, PopupConfig> popupConfig ;

	/**
	 * Epoch milliseconds; 0 when never shown, so the first check passes once minDelay*1000 is
	 * below the current time.
	 */
	long lastTimeMoreappsShown ;
	long lastTimeInterstitialShown ;

	/**
	 * Set by either notify method and never reset here, so at most one popup passes per instance.
	 */
	boolean popupShown = false ;

	boolean restored = false ;

	SharedPreferences preferences ;

	public ManagerPopupInterval(Context context) {
		super(context);
		preferences = this.context.getSharedPreferences(this.context.getPackageName(), Context.MODE_PRIVATE);
	}

	/**
	 * Idempotent: restored is set before loading, so later calls do nothing.
	 */
	public void restoreConfigFromPreferencesIfNecessary()  {
		if(!restored){
			restored = true ;
			restoreStateIfNeeded() ;
			popupConfig = getCurrentConfig() ;
			lastTimeMoreappsShown = retrieveLastTimeFromPreferences(PopupType.POPUP_TYPE_MOREAPPS) ;
			lastTimeInterstitialShown = retrieveLastTimeFromPreferences(PopupType.POPUP_TYPE_INTERSTITIAL) ;
		}
	}

	@Override
	public boolean canPreloadInterstitial() {
		if (AdFactory.LOG) Log.d("VENDOR", "ManagerPopupInterval canPreloadInterstitial popupShown: " + popupShown);
		if (AdFactory.LOG) Log.d("VENDOR", "ManagerPopupInterval canPreloadInterstitial restored: " + restored);
			if(!restored){
				throw new IllegalStateException("Call restoreConfigFromPreferencesIfNecessary() before using this method.") ;
			}
			PopupConfig configInterstitial = popupConfig.get(PopupType.POPUP_TYPE_INTERSTITIAL);
			if (AdFactory.LOG) Log.d("VENDOR", "ManagerPopupInterval canPreloadInterstitial configInterstitial: " + configInterstitial);
			if(configInterstitial!=null&&!popupShown){
				final long currentTime = System.currentTimeMillis() ;

				if (AdFactory.LOG) Log.d("VENDOR", "canPreloadInterstitial currentTime: " + currentTime);
				if (AdFactory.LOG) Log.d("VENDOR", "canPreloadInterstitial configInterstitial.getMinDelay(): " + configInterstitial.getMinDelay());
				if (AdFactory.LOG) Log.d("VENDOR", "canPreloadInterstitial lastTimeInterstitialShown: " + lastTimeInterstitialShown);
				if (AdFactory.LOG) Log.d("VENDOR", "canPreloadInterstitial VALUE: " + (configInterstitial.getMinDelay() * 1000L + lastTimeInterstitialShown - INTERVAL_PRELOAD_IN_MS));

				// Example: minDelay 3600 s, last shown at T; T + 3,600,000 − 120,000 < now holds
				// from T + 58 minutes on (strictly after).
				if((configInterstitial.getMinDelay() * 1000L + lastTimeInterstitialShown - INTERVAL_PRELOAD_IN_MS)<currentTime){
					return true ;
				} else {
					// stored time lies in the future (clock changed): reset it to now
					if(lastTimeInterstitialShown>currentTime){
						lastTimeInterstitialShown = currentTime ;
						// commit writes synchronously, so the corrected time survives a restart
						// and later checks count from now.
						preferences.edit().putLong(PREFERENCE_POPUP_TIME_PREFIX + Integer.toString(PopupType.POPUP_TYPE_INTERSTITIAL.ordinal()), lastTimeInterstitialShown).commit();
					}
					if (AdFactory.LOG) Log.d("VENDOR", "canPreloadInterstitial MinDelay too long ");
				}
			}
		return false;
	}

	@Override
	public boolean canDisplayInterstitial() {
		if(!restored){
			throw new IllegalStateException("Call restoreConfigFromPreferencesIfNecessary() before using this method.") ;
		}
		PopupConfig configInterstitial = popupConfig.get(PopupType.POPUP_TYPE_INTERSTITIAL);
		if (AdFactory.LOG) Log.d("VENDOR", "canDisplayInterstitial: popupInterstitial="+configInterstitial+" popupShown="+popupShown);
		if(configInterstitial!=null&&!popupShown){
			final long currentTime = System.currentTimeMillis() ;

			if (AdFactory.LOG) Log.d("VENDOR", "canDisplayInterstitial currentTime: " + currentTime);
			if (AdFactory.LOG) Log.d("VENDOR", "canDisplayInterstitial configInterstitial.getMinDelay(): " + configInterstitial.getMinDelay());
			if (AdFactory.LOG) Log.d("VENDOR", "canDisplayInterstitial lastTimeInterstitialShown: " + lastTimeInterstitialShown);
			if (AdFactory.LOG) Log.d("VENDOR", "canDisplayInterstitial VALUE: " + (configInterstitial.getMinDelay() * 1000L + lastTimeInterstitialShown));

			// Same test without the preload margin; with the default 1,209,600 s, display waits 14
			// days after the last show.
			if((configInterstitial.getMinDelay() * 1000L + lastTimeInterstitialShown)<currentTime){
				return true ;
			} else {
				// Same clock repair as in canPreloadInterstitial; without it a future timestamp
				// would keep blocking until the clock passes it plus minDelay.
				if(lastTimeInterstitialShown>currentTime){
					lastTimeInterstitialShown = currentTime ;
					preferences.edit().putLong(PREFERENCE_POPUP_TIME_PREFIX + Integer.toString(PopupType.POPUP_TYPE_INTERSTITIAL.ordinal()), lastTimeInterstitialShown).commit();
				}
			}
		}
		return false ;
	}

	@Override
	public boolean canPreloadMoreapps() {
		if (AdFactory.LOG) Log.d("VENDOR", "canPreLoadMoreApps restored: " + restored);
		if(!restored){
			throw new IllegalStateException("Call restoreConfigFromPreferencesIfNecessary() before using this method.") ;
		}
		PopupConfig popupMoreapps = popupConfig.get(PopupType.POPUP_TYPE_MOREAPPS);
		if (AdFactory.LOG) Log.d("VENDOR", "canPreLoadMoreApps popupShown: " + popupShown);
		if (AdFactory.LOG) Log.d("VENDOR", "canPreLoadMoreApps popupMoreapps: " + popupMoreapps);
		if(popupMoreapps!=null&&!popupShown){
			final long currentTime = System.currentTimeMillis() ;
			// Preload gets the same two-minute head start as the interstitial; the default
			// more-apps delay is 86,400 s.
			if((popupMoreapps.getMinDelay() * 1000L + lastTimeMoreappsShown - INTERVAL_PRELOAD_IN_MS)<currentTime){
				return true ;
			} else {
				if (AdFactory.LOG) Log.d("VENDOR", "canPreLoadMoreApps MinDelay too long ");
				if (AdFactory.LOG) Log.d("VENDOR", "canPreLoadMoreApps lastTimeMoreappsShown: " + lastTimeMoreappsShown);

				if (AdFactory.LOG) Log.d("VENDOR", "canPreLoadMoreApps currentTime: " + currentTime);

				if(lastTimeMoreappsShown>currentTime){
					lastTimeMoreappsShown = currentTime ;
					preferences.edit().putLong(PREFERENCE_POPUP_TIME_PREFIX + Integer.toString(PopupType.POPUP_TYPE_MOREAPPS.ordinal()), lastTimeMoreappsShown).commit();
				}
			}
		}
		return false ;
	}

	@Override
	public boolean canDisplayMoreapps() {
		if(!restored){
			throw new IllegalStateException("Call restoreConfigFromPreferencesIfNecessary() before using this method.") ;
		}
		PopupConfig popupMoreapps = popupConfig.get(PopupType.POPUP_TYPE_MOREAPPS);
		if(popupMoreapps!=null&&!popupShown){
			final long currentTime = System.currentTimeMillis() ;
			if((popupMoreapps.getMinDelay() * 1000L + lastTimeMoreappsShown)<currentTime){
				return true ;
			} else {
				if(lastTimeMoreappsShown>currentTime){
					lastTimeMoreappsShown = currentTime ;
					preferences.edit().putLong(PREFERENCE_POPUP_TIME_PREFIX + Integer.toString(PopupType.POPUP_TYPE_MOREAPPS.ordinal()), lastTimeMoreappsShown).commit();
				}
			}
		}
		return false ;
	}



	@Override
	public void notifyInterstitialShown() {
		// popupShown is set even if the time write below fails to persist.
		popupShown = true ;
		lastTimeInterstitialShown = System.currentTimeMillis() ;
		storeTimeIntoPreferences(PopupType.POPUP_TYPE_INTERSTITIAL, lastTimeInterstitialShown) ;
	}

	@Override
	public void notifyMoreappsShown() {
		popupShown = true ;
		lastTimeMoreappsShown = System.currentTimeMillis() ;
		storeTimeIntoPreferences(PopupType.POPUP_TYPE_MOREAPPS, lastTimeMoreappsShown) ;
	}

	/**
	 * Key format must match retrieveLastTimeFromPreferences; commit blocks the calling thread
	 * until written.
	 */
	void storeTimeIntoPreferences(PopupType popupType, long lastTime){
		preferences.edit().putLong(PREFERENCE_POPUP_TIME_PREFIX + Integer.toString(popupType.ordinal()), lastTime).commit();
	}

	long retrieveLastTimeFromPreferences(PopupType popupType){
		// Returns 0 when no time was stored for that type.
		return preferences.getLong(PREFERENCE_POPUP_TIME_PREFIX + Integer.toString(popupType.ordinal()), 0);
	}


	@Override
	protected String getUrlUpdateServer() {
		// The package name becomes the app query parameter.
		return "http://moreapps.vendor.example/popups.php?app=" + context.getPackageName() ;
	}

	@Override
	protected HashMap<PopupType, PopupConfig> parseStringIntoConfig(String config) {
		if (config==null) {
			return null ;
		}
		HashMap<PopupType, PopupConfig> popupConfig = new HashMap<PopupConfig.PopupType, PopupConfig>(0) ;
		// Both keys are pre-filled with null so a type absent from "popups" is stored as disabled;
		// getFromJSON may also return null for a malformed entry.
		popupConfig.put(PopupType.POPUP_TYPE_INTERSTITIAL, null) ;
		popupConfig.put(PopupType.POPUP_TYPE_MOREAPPS, null) ;
		try {
			JSONObject jobj = new JSONObject(config);
			if (jobj.getBoolean("success") && jobj.has("content")) {
				JSONObject jsonContent = jobj.getJSONObject("content");
				if (jsonContent.isNull("popups")) {
					return null;
				}
				JSONObject jsonPopups = jsonContent.getJSONObject("popups");

				if (jsonPopups.has("interstitial")) {
					PopupConfig pcInterstitial = PopupConfig.getFromJSON(jsonPopups.getJSONObject("interstitial"), PopupType.POPUP_TYPE_INTERSTITIAL) ;
					popupConfig.put(PopupType.POPUP_TYPE_INTERSTITIAL, pcInterstitial) ;
				}
				if (jsonPopups.has("moreapps")) {
					PopupConfig pcMoreapps = PopupConfig.getFromJSON(jsonPopups.getJSONObject("moreapps"), PopupType.POPUP_TYPE_MOREAPPS) ;
					popupConfig.put(PopupType.POPUP_TYPE_MOREAPPS, pcMoreapps) ;
				}
				return popupConfig ;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected HashMap<PopupType, PopupConfig> getDefaultConfig() {
		// Defaults are 86,400 s (one day) for more-apps and 1,209,600 s (14 days) for
		// interstitial; count stays 0 and type unset.
		HashMap<PopupConfig.PopupType, PopupConfig> defaultConfig = new HashMap<PopupConfig.PopupType, PopupConfig>();

		PopupConfig moreapps = new PopupConfig() ;
		moreapps.setMinDelayInSeconds(24 * 60 * 60);
		defaultConfig.put(PopupConfig.PopupType.POPUP_TYPE_MOREAPPS, moreapps) ;
		PopupConfig interstitial = new PopupConfig() ;
		int defaultIntervalInSeconds = 14 * 24 * 60 * 60  ;
		interstitial.setMinDelayInSeconds(defaultIntervalInSeconds);
		defaultConfig.put(PopupConfig.PopupType.POPUP_TYPE_INTERSTITIAL, interstitial) ;
		return defaultConfig ;
	}

	@Override
	protected long getIntervalFailedRequestInMillis() {
		return INTERVAL_AFTER_FAILED_REQUEST_IN_MS ;
	}

	@Override
	protected long getIntervalSuccessRequestInMillis() {
		return INTERVAL_AFTER_SUCCESSFUL_REQUEST_IN_MS ;
	}

	@Override
	protected String getPreferencesKey() {
		return PREFERENCE_KEY_FULL_CONFIG ;
	}
}
