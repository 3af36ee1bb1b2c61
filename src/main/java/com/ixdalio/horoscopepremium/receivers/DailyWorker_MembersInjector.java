/*
 * Dagger members injector for DailyWorker: it holds providers for the notification manager and the
 * daily horoscope data manager. injectMembers fetches one instance of each and writes them into
 * the worker's package-visible fields.
 */
package com.ixdalio.horoscopepremium.receivers;

import com.ixdalio.horoscopepremium.data.DataManagerDailyHoroscope;
import com.ixdalio.horoscopepremium.managers.ManagerNotification;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DailyWorker_MembersInjector implements MembersInjector<DailyWorker> {
  private final Provider<ManagerNotification> managerNotificationProvider;

  private final Provider<DataManagerDailyHoroscope> dataManagerProvider;

  public DailyWorker_MembersInjector(Provider<ManagerNotification> managerNotificationProvider,
      Provider<DataManagerDailyHoroscope> dataManagerProvider) {
    this.managerNotificationProvider = managerNotificationProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<DailyWorker> create(
      Provider<ManagerNotification> managerNotificationProvider,
      Provider<DataManagerDailyHoroscope> dataManagerProvider) {
    return new DailyWorker_MembersInjector(managerNotificationProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(DailyWorker instance) {
    // get() runs on each injection, so every constructed worker asks both providers again; the two
    // assignments don't depend on each other.
    injectManagerNotification(instance, managerNotificationProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  /**
   * Static setters let a component fill one field without building this injector.
   */
  public static void injectManagerNotification(DailyWorker instance,
      ManagerNotification managerNotification) {
    instance.managerNotification = managerNotification;
  }

  public static void injectDataManager(DailyWorker instance,
      DataManagerDailyHoroscope dataManager) {
    instance.dataManager = dataManager;
  }
}
