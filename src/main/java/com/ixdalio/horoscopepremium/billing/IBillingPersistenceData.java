/*
 * Storage contract for the single flag that marks the no-ads subscription.
 */
package com.ixdalio.horoscopepremium.billing;

public interface IBillingPersistenceData {

	boolean isUserSubscribedForNoAds();

	void updateSubscriptionsYear(boolean yearly);

}
