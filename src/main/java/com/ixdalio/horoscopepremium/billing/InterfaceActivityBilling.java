/*
 * Callbacks to the activity about subscription service setup and subscription status changes.
 */
package com.ixdalio.horoscopepremium.billing;

public interface InterfaceActivityBilling {

	void onSubscriptionServiceSetup();
	
	void onSubscriptionStatusChanged();
	
}
