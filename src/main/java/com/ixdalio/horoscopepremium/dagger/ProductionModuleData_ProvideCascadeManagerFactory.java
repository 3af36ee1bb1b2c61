/*
 * Supplies the ManagerCascadeAdsProvider by calling provideCascadeManager on the held module. It
 * needs no other inputs, and the Cascade factories take this type as their input.
 */
package com.ixdalio.horoscopepremium.dagger;

import com.ixdalio.android.advertising.system.ManagerCascadeAdsProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductionModuleData_ProvideCascadeManagerFactory implements Factory<ManagerCascadeAdsProvider> {
  private final ProductionModuleData module;

  public ProductionModuleData_ProvideCascadeManagerFactory(ProductionModuleData module) {
    this.module = module;
  }

  @Override
  public ManagerCascadeAdsProvider get() {
    return proxyProvideCascadeManager(module);
  }

  public static ProductionModuleData_ProvideCascadeManagerFactory create(
      ProductionModuleData module) {
    return new ProductionModuleData_ProvideCascadeManagerFactory(module);
  }

  public static ManagerCascadeAdsProvider proxyProvideCascadeManager(ProductionModuleData instance) {
    // A null from the module fails fast with a NullPointerException here, so callers never get a
    // null manager.
    return Preconditions.checkNotNull(instance.provideCascadeManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
