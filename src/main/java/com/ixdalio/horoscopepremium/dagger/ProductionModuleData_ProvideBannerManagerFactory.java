/*
 * Builds a ManagerBannerDisplay by first pulling a Cascade from the injected provider and then
 * passing it to provideBannerManager on the module. The Cascade is fetched on every get(), so
 * whether displays share one Cascade depends on how that provider is scoped.
 */
package com.ixdalio.horoscopepremium.dagger;

import com.ixdalio.android.ad.common.Cascade;
import com.ixdalio.android.advertising.system.banner.ManagerBannerDisplay;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProductionModuleData_ProvideBannerManagerFactory implements Factory<ManagerBannerDisplay> {
  private final ProductionModuleData module;

  private final Provider<Cascade> cascadeProvider;

  public ProductionModuleData_ProvideBannerManagerFactory(ProductionModuleData module,
      Provider<Cascade> cascadeProvider) {
    this.module = module;
    this.cascadeProvider = cascadeProvider;
  }

  @Override
  public ManagerBannerDisplay get() {
    // The Cascade provider is resolved before the module call, so if it throws, the module method
    // is never reached.
    return proxyProvideBannerManager(module, cascadeProvider.get());
  }

  public static ProductionModuleData_ProvideBannerManagerFactory create(ProductionModuleData module,
      Provider<Cascade> cascadeProvider) {
    return new ProductionModuleData_ProvideBannerManagerFactory(module, cascadeProvider);
  }

  public static ManagerBannerDisplay proxyProvideBannerManager(ProductionModuleData instance,
      Cascade cascade) {
    // A null from provideBannerManager fails here with a NullPointerException instead of reaching
    // the caller.
    return Preconditions.checkNotNull(instance.provideBannerManager(cascade), "Cannot return null from a non-@Nullable @Provides method");
  }
}
