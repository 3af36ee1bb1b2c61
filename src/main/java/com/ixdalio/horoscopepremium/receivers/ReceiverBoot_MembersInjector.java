/*
 * Dagger members injector for ReceiverBoot that sets the package-private managerNotification field
 * from a provider. It does this either on an instance through injectMembers or through the static
 * helper.
 */
package com.ixdalio.horoscopepremium.receivers;

import com.ixdalio.horoscopepremium.managers.ManagerNotification;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReceiverBoot_MembersInjector implements MembersInjector<ReceiverBoot> {
  private final Provider<ManagerNotification> managerNotificationProvider;

  public ReceiverBoot_MembersInjector(Provider<ManagerNotification> managerNotificationProvider) {
    this.managerNotificationProvider = managerNotificationProvider;
  }

  public static MembersInjector<ReceiverBoot> create(
      Provider<ManagerNotification> managerNotificationProvider) {
    return new ReceiverBoot_MembersInjector(managerNotificationProvider);
  }

  @Override
  public void injectMembers(ReceiverBoot instance) {
    // Rejects null before touching any field; the static injectManagerNotification below has no
    // such check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether instances are shared depends on how the
    // provider is bound.
    instance.managerNotification = managerNotificationProvider.get();
  }

  public static void injectManagerNotification(
      ReceiverBoot instance, Provider<ManagerNotification> managerNotificationProvider) {
    instance.managerNotification = managerNotificationProvider.get();
  }
}
