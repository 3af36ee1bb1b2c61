/*
 * Keeps the yearly no-ads flag in shared preferences, with an in-memory copy that is read on the
 * first query and updated together with the stored value.
 */
package com.ixdalio.horoscopepremium.billing;

import android.content.SharedPreferences;

public class BillingPersistenceData implements IBillingPersistenceData {
	
	static final String PREF_SUB_YEARLY_NOADS = "sub_yearly_noads";

	SharedPreferences sharedPreferences;
	/**
	 * Null means the preference has not been read yet; a missing preference reads as false.
	 */
	private Boolean userSubscribedYearly;

	public BillingPersistenceData(SharedPreferences sharedPreferences) {
		this.sharedPreferences = sharedPreferences;
	}
	
	@Override
	public boolean isUserSubscribedForNoAds() {
		if (userSubscribedYearly == null) {
			userSubscribedYearly = sharedPreferences.getBoolean(PREF_SUB_YEARLY_NOADS, false);
		}
		return userSubscribedYearly;
	}

	@Override
	public void updateSubscriptionsYear(boolean yearly) {
		userSubscribedYearly = yearly;
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(PREF_SUB_YEARLY_NOADS, yearly);
		editor.apply();
	}

}
