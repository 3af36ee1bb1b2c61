/*
 * Supplies an android.os.Handler by delegating to provideHandler on the held module. It has no
 * other dependencies and adds only a null check.
 */
package com.ixdalio.horoscopepremium.dagger;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductionModuleData_ProvideHandlerFactory implements Factory<Handler> {
  private final ProductionModuleData module;

  public ProductionModuleData_ProvideHandlerFactory(ProductionModuleData module) {
    this.module = module;
  }

  @Override
  public Handler get() {
    return proxyProvideHandler(module);
  }

  public static ProductionModuleData_ProvideHandlerFactory create(ProductionModuleData module) {
    return new ProductionModuleData_ProvideHandlerFactory(module);
  }

  public static Handler proxyProvideHandler(ProductionModuleData instance) {
    // The Looper the Handler is bound to is decided inside provideHandler, not here, and a null
    // result throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideHandler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
