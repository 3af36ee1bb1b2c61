/*
 * Builds a ManagerNativeDisplay from a Cascade: get() resolves the Cascade provider first and
 * passes the result to provideNativeManager on the module. Which Cascade arrives depends entirely
 * on the Provider handed to create or the constructor.
 */
package com.ixdalio.horoscopepremium.dagger;

import com.ixdalio.android.ad.common.Cascade;
import com.ixdalio.android.advertising.system.native_ads.ManagerNativeDisplay;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProductionModuleData_ProvideNativeManagerFactory implements Factory<ManagerNativeDisplay> {
  private final ProductionModuleData module;

  /**
   * Resolved on every get(), so whether the Cascade is new or shared follows that provider's
   * scope.
   */
  private final Provider<Cascade> cascadeProvider;

  public ProductionModuleData_ProvideNativeManagerFactory(ProductionModuleData module,
      Provider<Cascade> cascadeProvider) {
    this.module = module;
    this.cascadeProvider = cascadeProvider;
  }

  @Override
  public ManagerNativeDisplay get() {
    return proxyProvideNativeManager(module, cascadeProvider.get());
  }

  public static ProductionModuleData_ProvideNativeManagerFactory create(
      ProductionModuleData module, Provider<Cascade> cascadeProvider) {
    return new ProductionModuleData_ProvideNativeManagerFactory(module, cascadeProvider);
  }

  public static ManagerNativeDisplay proxyProvideNativeManager(ProductionModuleData instance,
      Cascade cascade) {
    // Rejects a null manager from the module with a NullPointerException.
    return Preconditions.checkNotNull(instance.provideNativeManager(cascade), "Cannot return null from a non-@Nullable @Provides method");
  }
}
