/*
 * Builds the RestClientNetwork from an OkHttpClient: get() resolves the OkHttpClient provider and
 * passes the client to retrofitRestClient on the module. HTTP settings such as timeouts or
 * interceptors come from that OkHttpClient, not from this class.
 */
package com.ixdalio.horoscopepremium.dagger;

import com.ixdalio.horoscopepremium.data.RestClientNetwork;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ProductionModuleData_RetrofitRestClientFactory implements Factory<RestClientNetwork> {
  private final ProductionModuleData module;

  /**
   * The OkHttpClient is requested on each get(), so whether the same client is reused depends on
   * that provider's scope.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  public ProductionModuleData_RetrofitRestClientFactory(ProductionModuleData module,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public RestClientNetwork get() {
    return proxyRetrofitRestClient(module, okHttpClientProvider.get());
  }

  public static ProductionModuleData_RetrofitRestClientFactory create(ProductionModuleData module,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new ProductionModuleData_RetrofitRestClientFactory(module, okHttpClientProvider);
  }

  public static RestClientNetwork proxyRetrofitRestClient(ProductionModuleData instance,
      OkHttpClient okHttpClient) {
    // A null from retrofitRestClient becomes a NullPointerException here instead of a null client.
    return Preconditions.checkNotNull(instance.retrofitRestClient(okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
