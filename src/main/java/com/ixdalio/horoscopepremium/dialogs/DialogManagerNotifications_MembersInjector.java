/*
 * Fills the notification-manager field of DialogManagerNotifications from a Provider for the
 * dependency-injection component used by inject(this). injectMembers asks the provider for an
 * instance on each call and passes it to the static helper, which writes the package-visible field
 * directly. create is a factory around the same constructor.
 */
package com.ixdalio.horoscopepremium.dialogs;

import com.ixdalio.horoscopepremium.managers.ManagerNotification;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DialogManagerNotifications_MembersInjector implements MembersInjector<DialogManagerNotifications> {
  private final Provider<ManagerNotification> managerNotificationProvider;

  public DialogManagerNotifications_MembersInjector(Provider<ManagerNotification> managerNotificationProvider) {
    this.managerNotificationProvider = managerNotificationProvider;
  }

  @Override
  public void injectMembers(DialogManagerNotifications instance) {
    injectManagerNotification(instance, managerNotificationProvider.get());
  }

  public static MembersInjector<DialogManagerNotifications> create(Provider<ManagerNotification> managerNotificationProvider) {
    return new DialogManagerNotifications_MembersInjector(managerNotificationProvider);
  }

  public static void injectManagerNotification(DialogManagerNotifications instance, ManagerNotification managerNotification) {
    instance.managerNotification = managerNotification;
  }
}
