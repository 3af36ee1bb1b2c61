/*
 * Creates a billing manager on each get() by asking its provider for the persistence object and
 * handing it to the module method. The binding is unscoped, so every injection point gets a new
 * manager. Whether those managers share one store depends on the persistence provider, and in this
 * component that binding is @Singleton.
 */
package com.ixdalio.horoscopepremium.dagger;

import com.ixdalio.horoscopepremium.billing.IBillingPersistenceData;
import com.ixdalio.horoscopepremium.billing.InterfaceBillingManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProductionModuleBilling_InterfaceBillingManagerFactory implements Factory<InterfaceBillingManager> {
  private final ProductionModuleBilling module;

  private final Provider<IBillingPersistenceData> billingPersistenceDataProvider;

  public ProductionModuleBilling_InterfaceBillingManagerFactory(ProductionModuleBilling module,
      Provider<IBillingPersistenceData> billingPersistenceDataProvider) {
    this.module = module;
    this.billingPersistenceDataProvider = billingPersistenceDataProvider;
  }

  @Override public InterfaceBillingManager get() {
    // The provider is called on every get(), so the persistence object is resolved before the
    // manager is built, or created if this is its first use.
    return proxyInterfaceBillingManager(module, billingPersistenceDataProvider.get());
  }

  public static ProductionModuleBilling_InterfaceBillingManagerFactory create(
      ProductionModuleBilling module,
      Provider<IBillingPersistenceData> billingPersistenceDataProvider) {
    return new ProductionModuleBilling_InterfaceBillingManagerFactory(module, billingPersistenceDataProvider);
  }

  public static InterfaceBillingManager proxyInterfaceBillingManager(ProductionModuleBilling instance,
      IBillingPersistenceData billingPersistenceData) {
    return Preconditions.checkNotNull(instance.interfaceBillingManager(billingPersistenceData), "Cannot return null from a non-@Nullable @Provides method");
  }
}
