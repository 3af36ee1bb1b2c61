/*
 * Base for the billing managers: it stores the activity callback and a context, and leaves service
 * setup, purchase, price lookup and the subscription check abstract for subclasses.
 */
package com.ixdalio.horoscopepremium.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public abstract class AbstractBillingManager implements InterfaceBillingManager {

	protected InterfaceActivityBilling interfaceActivityBilling;
	protected Context context;

	@Override
	public abstract void destroyService();

	@Override
	public abstract String getPrice();

	@Override
	public abstract boolean handleOnActivityResult(int requestCode, int resultCode, Intent data);

	@Override
	public abstract void initService();

	@Override
	public abstract boolean isValidSubscriptionActive();

	@Override
	public abstract void launchPurchaseSubscription(Activity activity);

	/**
	 * Replaces any earlier callback, and a null argument is stored as is.
	 */
	public void setInterfaceActivityBilling(InterfaceActivityBilling interfaceActivityBilling) {
		this.interfaceActivityBilling = interfaceActivityBilling;
	}

}
