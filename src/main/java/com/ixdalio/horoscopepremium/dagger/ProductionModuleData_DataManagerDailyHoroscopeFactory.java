/*
 * Produces the daily horoscope data manager by resolving a network client and a handler from their
 * providers and passing both to the module method. Each get() runs the module method again, which
 * would build a second manager with its own memory cache and point the client's listener at it.
 * The @Singleton binding therefore relies on the component calling get() only once.
 */
package com.ixdalio.horoscopepremium.dagger;

import android.os.Handler;

import com.ixdalio.horoscopepremium.data.DataManagerDailyHoroscope;
import com.ixdalio.horoscopepremium.data.RestClientNetwork;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProductionModuleData_DataManagerDailyHoroscopeFactory implements Factory<DataManagerDailyHoroscope> {
  private final ProductionModuleData module;

  private final Provider<RestClientNetwork> retrofitRestClientProvider;

  private final Provider<Handler> handlerProvider;

  public ProductionModuleData_DataManagerDailyHoroscopeFactory(ProductionModuleData module,
      Provider<RestClientNetwork> retrofitRestClientProvider,
      Provider<Handler> handlerProvider) {
    this.module = module;
    this.retrofitRestClientProvider = retrofitRestClientProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override public DataManagerDailyHoroscope get() {
    // Java evaluates arguments left to right, so the network client, with its OkHttp stack, is
    // resolved before the handler is requested.
    return proxyDataManagerDailyHoroscope(module, retrofitRestClientProvider.get(), handlerProvider.get());
  }

  public static ProductionModuleData_DataManagerDailyHoroscopeFactory create(
      ProductionModuleData module, Provider<RestClientNetwork> retrofitRestClientProvider,
      Provider<Handler> handlerProvider) {
    return new ProductionModuleData_DataManagerDailyHoroscopeFactory(module, retrofitRestClientProvider, handlerProvider);
  }

  public static DataManagerDailyHoroscope proxyDataManagerDailyHoroscope(ProductionModuleData instance,
      RestClientNetwork restClientNetwork, Handler handler) {
    return Preconditions.checkNotNull(instance.dataManagerDailyHoroscope(restClientNetwork, handler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
