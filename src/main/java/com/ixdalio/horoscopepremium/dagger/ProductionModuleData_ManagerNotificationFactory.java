/*
 * Supplies the notification manager, built from the module's context, by delegating each get() to
 * the module method with no caching in this class.
 */
package com.ixdalio.horoscopepremium.dagger;

import com.ixdalio.horoscopepremium.managers.ManagerNotification;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductionModuleData_ManagerNotificationFactory implements Factory<ManagerNotification> {
  private final ProductionModuleData module;

  public ProductionModuleData_ManagerNotificationFactory(ProductionModuleData module) {
    this.module = module;
  }

  @Override public ManagerNotification get() {
    return proxyManagerNotification(module);
  }

  public static ProductionModuleData_ManagerNotificationFactory create(ProductionModuleData module) {
    return new ProductionModuleData_ManagerNotificationFactory(module);
  }

  public static ManagerNotification proxyManagerNotification(ProductionModuleData instance) {
    // A null from the module is rejected here with a NullPointerException and this message.
    return Preconditions.checkNotNull(instance.managerNotification(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
