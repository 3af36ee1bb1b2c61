/*
 * Dagger members injector for BootCompletedReceiver: it keeps a ManagerNotification provider, and
 * injectMembers takes one instance from it and writes it into the receiver's package-visible field
 * through the static helper.
 */
package com.ixdalio.horoscopepremium.receivers;

import com.ixdalio.horoscopepremium.managers.ManagerNotification;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BootCompletedReceiver_MembersInjector implements MembersInjector<BootCompletedReceiver> {
  private final Provider<ManagerNotification> managerNotificationProvider;

  public BootCompletedReceiver_MembersInjector(
      Provider<ManagerNotification> managerNotificationProvider) {
    this.managerNotificationProvider = managerNotificationProvider;
  }

  public static MembersInjector<BootCompletedReceiver> create(
      Provider<ManagerNotification> managerNotificationProvider) {
    return new BootCompletedReceiver_MembersInjector(managerNotificationProvider);
  }

  @Override
  public void injectMembers(BootCompletedReceiver instance) {
    // Calls get() on every injection; whether instances are shared depends on how the provider is
    // bound.
    injectManagerNotification(instance, managerNotificationProvider.get());
  }

  /**
   * Static, so the field can be set without building an injector instance.
   */
  public static void injectManagerNotification(BootCompletedReceiver instance,
      ManagerNotification managerNotification) {
    instance.managerNotification = managerNotification;
  }
}
