/*
 * Wires billing over the pref_billing_persistence preferences file. Dagger resolves the chain
 * backwards from a request for InterfaceBillingManager. That request needs the singleton
 * persistence object, which in turn needs the preferences from sharedPreferencesBilling, and each
 * step receives the previous one's result as a parameter.
 */
package com.ixdalio.horoscopepremium.dagger;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixdalio.horoscopepremium.billing.BillingManagerV2;
import com.ixdalio.horoscopepremium.billing.BillingPersistenceData;
import com.ixdalio.horoscopepremium.billing.IBillingPersistenceData;
import com.ixdalio.horoscopepremium.billing.InterfaceBillingManager;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class ProductionModuleBilling {

    public static final String PREF_FILENAME = "pref_billing_persistence";

    private static final String SIGNATURE_BASE64 =
            "YOUR_BASE64_PUBLIC_KEY";

    Context context;

    public ProductionModuleBilling(Context context){
        this.context = context;
    }

    /**
     * Unscoped, so each injection gets a new BillingManagerV2. All of them share the one singleton
     * persistence object.
     */
    @Provides InterfaceBillingManager interfaceBillingManager(IBillingPersistenceData billingPersistenceData) {
        InterfaceBillingManager billingManager = new BillingManagerV2(billingPersistenceData);
        return billingManager;
    }

    @Provides @Singleton
    IBillingPersistenceData billingPersistenceData(SharedPreferences sharedPreferencesBilling) {
        IBillingPersistenceData billingPersistenceData = new BillingPersistenceData(sharedPreferencesBilling);
        return billingPersistenceData;
    }

    /**
     * This binding is unscoped and is the only unqualified SharedPreferences binding in the
     * component's three modules, so any target that injects a plain SharedPreferences gets this
     * billing file.
     */
    @Provides
    SharedPreferences sharedPreferencesBilling() {
        return context.getSharedPreferences(PREF_FILENAME, Context.MODE_PRIVATE);
    }

}
