/*
 * Supplies the billing preferences file by calling the module method on every get(). The binding
 * has no scope, and the factory keeps nothing between calls.
 */
package com.ixdalio.horoscopepremium.dagger;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductionModuleBilling_SharedPreferencesBillingFactory implements Factory<SharedPreferences> {
  private final ProductionModuleBilling module;

  public ProductionModuleBilling_SharedPreferencesBillingFactory(ProductionModuleBilling module) {
    this.module = module;
  }

  @Override public SharedPreferences get() {
    return proxySharedPreferencesBilling(module);
  }

  public static ProductionModuleBilling_SharedPreferencesBillingFactory create(
      ProductionModuleBilling module) {
    return new ProductionModuleBilling_SharedPreferencesBillingFactory(module);
  }

  public static SharedPreferences proxySharedPreferencesBilling(ProductionModuleBilling instance) {
    // A null from the module would fail here with a NullPointerException carrying this message,
    // rather than reach an injection point.
    return Preconditions.checkNotNull(instance.sharedPreferencesBilling(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
