/*
 * Supplies the ManagerUserProfiles instance by calling managerUserProfiles() on the held
 * ProductionModuleData each time get() runs. Nothing is cached here, so each get() call invokes
 * the module method again.
 */
package com.ixdalio.horoscopepremium.dagger;

import com.ixdalio.horoscopepremium.managers.ManagerUserProfiles;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductionModuleData_ManagerUserProfilesFactory implements Factory<ManagerUserProfiles> {
  private final ProductionModuleData module;

  public ProductionModuleData_ManagerUserProfilesFactory(ProductionModuleData module) {
    this.module = module;
  }

  @Override
  public ManagerUserProfiles get() {
    return proxyManagerUserProfiles(module);
  }

  public static ProductionModuleData_ManagerUserProfilesFactory create(ProductionModuleData module) {
    return new ProductionModuleData_ManagerUserProfilesFactory(module);
  }

  public static ManagerUserProfiles proxyManagerUserProfiles(ProductionModuleData instance) {
    // checkNotNull turns a null result from the module into a NullPointerException with this
    // message, so callers never receive null.
    return Preconditions.checkNotNull(instance.managerUserProfiles(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
