/*
 * Billing manager with no store behind it: every query reports no active subscription, no
 * subscriptions available and a null price, and the lifecycle and purchase calls do nothing.
 */
package com.ixdalio.horoscopepremium.billing;

import android.app.Activity;
import android.content.Intent;

public class BillingManager extends AbstractBillingManager {

	public BillingManager() {
	}

	/**
	 * The persistence argument is ignored, so no subscription state is read or written here.
	 */
	public BillingManager(IBillingPersistenceData billingPersistence) {
	}

	@Override
	public void setActivity(Activity activity) {
	}

	@Override
	public void initService() {
	}

	@Override
	public void destroyService() {
	}

	@Override
	public boolean handleOnActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	@Override
	public void launchPurchaseSubscription(Activity activity) {
	}

	@Override
	public boolean isValidSubscriptionActive() {
		return false;
	}

	@Override
	public boolean areSubscriptionsAvailable() {
		return false;
	}

	@Override
	public String getPrice() {
		return null;
	}

}
