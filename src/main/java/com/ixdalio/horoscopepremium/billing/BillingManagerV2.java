/*
 * Connects the yearly no-ads subscription to the Billing library and records the result through
 * the persistence object. setActivity must come before initService, because initService passes the
 * stored activity to a new Billing and registers this object as its listener. The setup callback
 * then records whether the yearly SKU is among the reported SKUs and allows purchasing.
 * Subscription checks read the persisted flag, and destroyService drops both helpers and blocks
 * purchasing again.
 */
package com.ixdalio.horoscopepremium.billing;

import android.app.Activity;
import android.content.Intent;

import com.ixdalio.android.billing.Billing;
import com.ixdalio.android.billing.BillingListener;

import java.util.Arrays;
import java.util.List;

public class BillingManagerV2 extends AbstractBillingManager implements BillingListener {

    private static final boolean LOG = false;

    public static final String SKU_SUB_YEARLY_FREE_AD = "sub_yearly_no_ads";

    static private List<String> INAPP = null;
    static private List<String> SUBS = Arrays.asList(SKU_SUB_YEARLY_FREE_AD);
    Billing billing;
    IBillingPersistenceData billingPersistenceData;
    Activity activity;
    /**
     * Only onBillingSetup sets this, and only while persistence is present; destroyService clears
     * it, so purchase requests are ignored until setup has reported back.
     */
    private boolean readyForPurchase = false;

    public BillingManagerV2(IBillingPersistenceData billingPersistence) {
        super();
        this.billingPersistenceData = billingPersistence;
    }

    @Override
    public String getPrice() {
        String price = null;
        if (billing != null) {
            price = billing.getPrice(SKU_SUB_YEARLY_FREE_AD);
        }
        return price;
    }

    @Override
    public void onBillingSetup(List<String> newSkus) {
        boolean yearly = false;
        // ORs a match test over every reported SKU, so ["other", "sub_yearly_no_ads"] gives true;
        // an empty list gives false, and false is still written to persistence.
        for (int i=0; i<newSkus.size(); i++) {
            yearly |= newSkus.get(i).equals(SKU_SUB_YEARLY_FREE_AD);
        }
        if (billingPersistenceData != null) {
            billingPersistenceData.updateSubscriptionsYear(yearly);
            readyForPurchase = true;
        }
    }

    @Override
    public void onPurchase(String purchasedSkus) {
        // Stores true only when the purchased SKU equals the yearly one; any other SKU stores
        // false.
        boolean yearly = purchasedSkus.equals(SKU_SUB_YEARLY_FREE_AD);
        billingPersistenceData.updateSubscriptionsYear(yearly);
    }

    @Override
    public void initService() {
        // Creates the library at most once, until destroyService nulls it.
        if (billing == null) {
            billing = new Billing(activity);
            billing.setup(activity, INAPP, SUBS, this);
        }
    }

    @Override
    public void launchPurchaseSubscription(Activity activity) {
        if (readyForPurchase) {
            billing.purchase(activity, SKU_SUB_YEARLY_FREE_AD);
        }
    }

    @Override
    public boolean isValidSubscriptionActive() {
        return billingPersistenceData.isUserSubscribedForNoAds();
    }

    @Override
    public boolean areSubscriptionsAvailable() {
        return true;
    }

    @Override
    public void destroyService() {
        billing = null;
        billingPersistenceData = null;
        readyForPurchase = false;
    }

    @Override
    public boolean handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

}
