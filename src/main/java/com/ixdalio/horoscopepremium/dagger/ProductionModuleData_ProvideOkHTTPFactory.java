/*
 * A Dagger factory that builds an OkHttpClient by handing the Cache from its provider to the
 * module's provideOkHTTP. Because the cache is obtained through a Provider, whichever scoping the
 * component gives the cache factory decides whether clients share one cache.
 */
package com.ixdalio.horoscopepremium.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * Builds the OkHttpClient on top of the cache. Each get() calls provideOkHTTP again; the
 * component keeps it single.
 */
public final class ProductionModuleData_ProvideOkHTTPFactory implements Factory<OkHttpClient> {
  private final ProductionModuleData module;

  private final Provider<Cache> cacheProvider;

  public ProductionModuleData_ProvideOkHTTPFactory(ProductionModuleData module,
      Provider<Cache> cacheProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public OkHttpClient get() {
    // The cache is requested on every call, before the module builds the client.
    return proxyProvideOkHTTP(module, cacheProvider.get());
  }

  public static ProductionModuleData_ProvideOkHTTPFactory create(ProductionModuleData module,
      Provider<Cache> cacheProvider) {
    return new ProductionModuleData_ProvideOkHTTPFactory(module, cacheProvider);
  }

  public static OkHttpClient proxyProvideOkHTTP(ProductionModuleData instance, Cache cache) {
    // A null client from the module throws a NullPointerException rather than reaching the code
    // that injected it.
    return Preconditions.checkNotNull(instance.provideOkHTTP(cache), "Cannot return null from a non-@Nullable @Provides method");
  }
}
