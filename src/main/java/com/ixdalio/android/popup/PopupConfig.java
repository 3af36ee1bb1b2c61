/*
 * Holds one popup type's settings: the minimum delay in seconds between shows, a count and its
 * type. getFromJSON reads "count" and "again_min_delay"; a null argument, or a missing or
 * non-integer field, yields null after the stack trace is printed.
 */
package com.ixdalio.android.popup;

import org.json.JSONException;
import org.json.JSONObject;

public class PopupConfig {

	/**
	 * Seconds; callers multiply by 1000L to compare with millisecond timestamps.
	 */
	private int minDelay ;
	
	private int count ;
	
	private PopupType type ;
	
	enum PopupType {
		POPUP_TYPE_MOREAPPS, POPUP_TYPE_INTERSTITIAL
	}

	public static PopupConfig getFromJSON(JSONObject object, PopupType type){
		if(object!=null&&type!=null){
			try {
				PopupConfig config = new PopupConfig() ;
				config.setType(type);
				config.setCount(object.getInt("count"));
				config.setMinDelayInSeconds(object.getInt("again_min_delay"));
				return config ;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null ;
	}
	
	public int getCount() {
		return count;
	}
	
	public int getMinDelay() {
		return minDelay;
	}
	
	public PopupType getType() {
		return type;
	}
	
	public void setCount(int count) {
		this.count = count;
	}
	
	public void setMinDelayInSeconds(int minDelay) {
		this.minDelay = minDelay;
	}
	
	public void setType(PopupType type) {
		this.type = type;
	}

}
