/*
 * Gives the component the share-image generator by calling the module's provider method on every
 * get(), keeping no instance between calls.
 */
package com.ixdalio.horoscopepremium.dagger;

import com.ixdalio.horoscopepremium.sharing.GeneratorImageShare;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductionModuleData_GeneratorImageShareFactory implements Factory<GeneratorImageShare> {
  private final ProductionModuleData module;

  public ProductionModuleData_GeneratorImageShareFactory(ProductionModuleData module) {
    this.module = module;
  }

  @Override public GeneratorImageShare get() {
    return proxyGeneratorImageShare(module);
  }

  public static ProductionModuleData_GeneratorImageShareFactory create(ProductionModuleData module) {
    return new ProductionModuleData_GeneratorImageShareFactory(module);
  }

  public static GeneratorImageShare proxyGeneratorImageShare(ProductionModuleData instance) {
    // A null from the module fails here with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.generatorImageShare(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
