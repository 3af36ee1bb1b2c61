/*
 * Builds the billing persistence object by pulling a SharedPreferences from its provider and
 * passing it to the module method. get() resolves the preferences first and then delegates to the
 * static proxy, which the component can also call directly with its own argument. The factory
 * stores no result, so this @Singleton binding stays one per component only if the caller holds
 * the instance.
 */
package com.ixdalio.horoscopepremium.dagger;

import android.content.SharedPreferences;

import com.ixdalio.horoscopepremium.billing.IBillingPersistenceData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProductionModuleBilling_BillingPersistenceDataFactory implements Factory<IBillingPersistenceData> {
  private final ProductionModuleBilling module;

  private final Provider<SharedPreferences> sharedPreferencesBillingProvider;

  public ProductionModuleBilling_BillingPersistenceDataFactory(ProductionModuleBilling module,
      Provider<SharedPreferences> sharedPreferencesBillingProvider) {
    this.module = module;
    this.sharedPreferencesBillingProvider = sharedPreferencesBillingProvider;
  }

  @Override public IBillingPersistenceData get() {
    return proxyBillingPersistenceData(module, sharedPreferencesBillingProvider.get());
  }

  public static ProductionModuleBilling_BillingPersistenceDataFactory create(
      ProductionModuleBilling module,
      Provider<SharedPreferences> sharedPreferencesBillingProvider) {
    return new ProductionModuleBilling_BillingPersistenceDataFactory(module, sharedPreferencesBillingProvider);
  }

  public static IBillingPersistenceData proxyBillingPersistenceData(ProductionModuleBilling instance,
      SharedPreferences sharedPreferencesBilling) {
    // Throws a NullPointerException with this message if the module method returns null.
    return Preconditions.checkNotNull(instance.billingPersistenceData(sharedPreferencesBilling), "Cannot return null from a non-@Nullable @Provides method");
  }
}
