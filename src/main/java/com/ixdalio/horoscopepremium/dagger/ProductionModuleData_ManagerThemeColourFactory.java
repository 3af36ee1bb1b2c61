/*
 * Supplies the theme colour manager, which reads the main preferences file it shares with the
 * behaviour tracker, by calling the module method on every get().
 */
package com.ixdalio.horoscopepremium.dagger;

import com.ixdalio.horoscopepremium.customization.ManagerThemeColour;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductionModuleData_ManagerThemeColourFactory implements Factory<ManagerThemeColour> {
  private final ProductionModuleData module;

  public ProductionModuleData_ManagerThemeColourFactory(ProductionModuleData module) {
    this.module = module;
  }

  @Override public ManagerThemeColour get() {
    return proxyManagerThemeColour(module);
  }

  public static ProductionModuleData_ManagerThemeColourFactory create(ProductionModuleData module) {
    return new ProductionModuleData_ManagerThemeColourFactory(module);
  }

  public static ManagerThemeColour proxyManagerThemeColour(ProductionModuleData instance) {
    // Rejects a null result with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.managerThemeColour(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
