package com.ixdalio.horoscopepremium.billing;

import android.app.Activity;
import android.content.Intent;

/**
 * Billing contract for screens. Set the activity before initService, and call destroyService when
 * the screen is done.
 */
public interface InterfaceBillingManager {

	void setActivity(Activity activity);

	void initService();

	void destroyService();

	/**
	 * Listen for return of purchase subscription
	 * @return true if the return need to be consumed
	 */
	boolean handleOnActivityResult(int requestCode, int resultCode, Intent data);

	void launchPurchaseSubscription(Activity activity);

	boolean isValidSubscriptionActive();

	boolean areSubscriptionsAvailable();

	/**
	 * May return null when no price is known.
	 */
	String getPrice();

	void setInterfaceActivityBilling(InterfaceActivityBilling interfaceActivityBilling);

}
