/*
 * A Dagger factory that supplies the okhttp3 Cache by calling the module's cache method. The
 * static create and proxyCache helpers let generated components build the factory or call the
 * module directly.
 */
package com.ixdalio.horoscopepremium.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Cache;

/**
 * Supplies the HTTP cache. Each get() calls cache again; the component keeps it single.
 */
public final class ProductionModuleData_CacheFactory implements Factory<Cache> {
  private final ProductionModuleData module;

  public ProductionModuleData_CacheFactory(ProductionModuleData module) {
    this.module = module;
  }

  @Override
  public Cache get() {
    // No caching happens here, so every call reaches the module.
    return proxyCache(module);
  }

  public static ProductionModuleData_CacheFactory create(ProductionModuleData module) {
    return new ProductionModuleData_CacheFactory(module);
  }

  public static Cache proxyCache(ProductionModuleData instance) {
    // A null from the module throws a NullPointerException with this message instead of being
    // injected.
    return Preconditions.checkNotNull(instance.cache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
