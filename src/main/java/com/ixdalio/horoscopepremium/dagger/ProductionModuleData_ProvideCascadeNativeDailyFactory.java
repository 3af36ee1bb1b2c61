/*
 * Produces the Cascade for daily native ads: get() resolves a ManagerCascadeAdsProvider, then
 * passes it to provideCascadeNativeDaily on the module, and the result is checked for null. It
 * follows the banner cascade factory step for step, and only the module method called differs.
 */
package com.ixdalio.horoscopepremium.dagger;

import com.ixdalio.android.ad.common.Cascade;
import com.ixdalio.android.advertising.system.ManagerCascadeAdsProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProductionModuleData_ProvideCascadeNativeDailyFactory implements Factory<Cascade> {
  private final ProductionModuleData module;

  private final Provider<ManagerCascadeAdsProvider> managerCascadeAdsProvider;

  public ProductionModuleData_ProvideCascadeNativeDailyFactory(ProductionModuleData module,
      Provider<ManagerCascadeAdsProvider> managerCascadeAdsProvider) {
    this.module = module;
    this.managerCascadeAdsProvider = managerCascadeAdsProvider;
  }

  @Override
  public Cascade get() {
    // Each call resolves the manager provider again, so which manager instance is used depends on
    // that provider's scoping.
    return proxyProvideCascadeNativeDaily(module, managerCascadeAdsProvider.get());
  }

  /**
   * create only stores its arguments, and the provider is not touched until get() runs.
   */
  public static ProductionModuleData_ProvideCascadeNativeDailyFactory create(
      ProductionModuleData module, Provider<ManagerCascadeAdsProvider> managerCascadeAdsProvider) {
    return new ProductionModuleData_ProvideCascadeNativeDailyFactory(module, managerCascadeAdsProvider);
  }

  public static Cascade proxyProvideCascadeNativeDaily(ProductionModuleData instance,
      ManagerCascadeAdsProvider managerCascadeAdsProvider) {
    return Preconditions.checkNotNull(instance.provideCascadeNativeDaily(managerCascadeAdsProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
