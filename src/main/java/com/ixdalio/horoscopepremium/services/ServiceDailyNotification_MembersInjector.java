/*
 * Dagger members injector for ServiceDailyNotification that fills the managerNotification and
 * dataManager fields from two providers. It sets them either together through injectMembers or one
 * at a time through the static helpers. The service asks for injection in onCreate, before
 * onStartCommand reads either field.
 */
package com.ixdalio.horoscopepremium.services;

import com.ixdalio.horoscopepremium.data.DataManagerDailyHoroscope;
import com.ixdalio.horoscopepremium.managers.ManagerNotification;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServiceDailyNotification_MembersInjector
    implements MembersInjector<ServiceDailyNotification> {
  private final Provider<ManagerNotification> managerNotificationProvider;

  private final Provider<DataManagerDailyHoroscope> dataManagerProvider;

  public ServiceDailyNotification_MembersInjector(
      Provider<ManagerNotification> managerNotificationProvider,
      Provider<DataManagerDailyHoroscope> dataManagerProvider) {
    this.managerNotificationProvider = managerNotificationProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<ServiceDailyNotification> create(
      Provider<ManagerNotification> managerNotificationProvider,
      Provider<DataManagerDailyHoroscope> dataManagerProvider) {
    return new ServiceDailyNotification_MembersInjector(
        managerNotificationProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(ServiceDailyNotification instance) {
    // A null instance fails with a NullPointerException before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field gets its own provider call, so whether instances are shared depends on each
    // provider's binding.
    instance.managerNotification = managerNotificationProvider.get();
    instance.dataManager = dataManagerProvider.get();
  }

  /**
   * The static helpers each set a single field and skip the null check.
   */
  public static void injectManagerNotification(
      ServiceDailyNotification instance,
      Provider<ManagerNotification> managerNotificationProvider) {
    instance.managerNotification = managerNotificationProvider.get();
  }

  public static void injectDataManager(
      ServiceDailyNotification instance, Provider<DataManagerDailyHoroscope> dataManagerProvider) {
    instance.dataManager = dataManagerProvider.get();
  }
}
