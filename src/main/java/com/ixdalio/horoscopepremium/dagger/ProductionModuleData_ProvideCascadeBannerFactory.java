/*
 * Produces a Cascade for banners: get() obtains a ManagerCascadeAdsProvider from its provider and
 * hands it to provideCascadeBanner on the module. The native-daily factory returns the same
 * Cascade type from the same kind of input and differs only in which module method it calls.
 */
package com.ixdalio.horoscopepremium.dagger;

import com.ixdalio.android.ad.common.Cascade;
import com.ixdalio.android.advertising.system.ManagerCascadeAdsProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProductionModuleData_ProvideCascadeBannerFactory implements Factory<Cascade> {
  private final ProductionModuleData module;

  /**
   * Held as a Provider rather than an instance, so the manager is looked up on each get() call and
   * not at construction.
   */
  private final Provider<ManagerCascadeAdsProvider> managerCascadeAdsProvider;

  public ProductionModuleData_ProvideCascadeBannerFactory(ProductionModuleData module,
      Provider<ManagerCascadeAdsProvider> managerCascadeAdsProvider) {
    this.module = module;
    this.managerCascadeAdsProvider = managerCascadeAdsProvider;
  }

  @Override
  public Cascade get() {
    return proxyProvideCascadeBanner(module, managerCascadeAdsProvider.get());
  }

  public static ProductionModuleData_ProvideCascadeBannerFactory create(ProductionModuleData module,
      Provider<ManagerCascadeAdsProvider> managerCascadeAdsProvider) {
    return new ProductionModuleData_ProvideCascadeBannerFactory(module, managerCascadeAdsProvider);
  }

  public static Cascade proxyProvideCascadeBanner(ProductionModuleData instance,
      ManagerCascadeAdsProvider managerCascadeAdsProvider) {
    // The static form lets a caller run the module method with an already resolved manager, and
    // the null check still applies.
    return Preconditions.checkNotNull(instance.provideCascadeBanner(managerCascadeAdsProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
