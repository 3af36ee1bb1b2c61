/*
 * Lets the component obtain the astrological config manager, which the module builds over the
 * shared main preferences file. Each get() calls the module method again, with no caching.
 */
package com.ixdalio.horoscopepremium.dagger;

import com.ixdalio.horoscopepremium.managers.ManagerAstrologicalConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductionModuleData_ManagerAstrologicalConfigFactory implements Factory<ManagerAstrologicalConfig> {
  private final ProductionModuleData module;

  public ProductionModuleData_ManagerAstrologicalConfigFactory(ProductionModuleData module) {
    this.module = module;
  }

  @Override public ManagerAstrologicalConfig get() {
    return proxyManagerAstrologicalConfig(module);
  }

  public static ProductionModuleData_ManagerAstrologicalConfigFactory create(
      ProductionModuleData module) {
    return new ProductionModuleData_ManagerAstrologicalConfigFactory(module);
  }

  public static ManagerAstrologicalConfig proxyManagerAstrologicalConfig(ProductionModuleData instance) {
    // Throws a NullPointerException with this message if the module method ever returns null,
    // since the binding is not marked @Nullable.
    return Preconditions.checkNotNull(instance.managerAstrologicalConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
