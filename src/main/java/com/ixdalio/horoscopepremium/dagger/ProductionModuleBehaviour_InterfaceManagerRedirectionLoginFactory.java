/*
 * Lets the component obtain the behaviour tracker by calling the module's provider method. The
 * factory keeps no instance, so each get() builds a new tracker unless the caller holds on to it.
 */
package com.ixdalio.horoscopepremium.dagger;

import com.ixdalio.horoscopepremium.managers.InterfaceManagerBehaviourTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductionModuleBehaviour_InterfaceManagerRedirectionLoginFactory implements Factory<InterfaceManagerBehaviourTracker> {
  private final ProductionModuleBehaviour module;

  public ProductionModuleBehaviour_InterfaceManagerRedirectionLoginFactory(
      ProductionModuleBehaviour module) {
    this.module = module;
  }

  @Override public InterfaceManagerBehaviourTracker get() {
    return proxyInterfaceManagerRedirectionLogin(module);
  }

  public static ProductionModuleBehaviour_InterfaceManagerRedirectionLoginFactory create(
      ProductionModuleBehaviour module) {
    return new ProductionModuleBehaviour_InterfaceManagerRedirectionLoginFactory(module);
  }

  public static InterfaceManagerBehaviourTracker proxyInterfaceManagerRedirectionLogin(
      ProductionModuleBehaviour instance) {
    // checkNotNull throws a NullPointerException with this message if the module method returns
    // null, since the binding is not marked @Nullable.
    return Preconditions.checkNotNull(instance.interfaceManagerRedirectionLogin(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
