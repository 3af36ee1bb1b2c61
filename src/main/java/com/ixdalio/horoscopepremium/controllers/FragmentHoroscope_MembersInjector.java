/*
 * Copies five dependencies into a FragmentHoroscope's fields. An instance holds one Provider per
 * dependency, set by the constructor or by create. injectMembers calls get() on each provider and
 * hands the result to the matching static inject method, which assigns it straight to the fragment
 * field. DaggerProductionComponent calls the static methods directly with values from its own
 * providers, so the fields are filled without creating an injector instance. The assignments
 * compile only because the target fields are visible within this package.
 */
package com.ixdalio.horoscopepremium.controllers;

import com.ixdalio.horoscopepremium.customization.ManagerThemeColour;
import com.ixdalio.horoscopepremium.data.DataManagerDailyHoroscope;
import com.ixdalio.horoscopepremium.managers.InterfaceManagerBehaviourTracker;
import com.ixdalio.horoscopepremium.managers.ResolverSelectionProfileSignDecan;
import com.ixdalio.horoscopepremium.sharing.GeneratorImageShare;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FragmentHoroscope_MembersInjector implements MembersInjector<FragmentHoroscope> {
  /**
   * Each provider is asked again on every injectMembers call. Whether that returns a shared object
   * or a new one is decided by the provider, not by this class.
   */
  private final Provider<DataManagerDailyHoroscope> dataManagerProvider;

  private final Provider<GeneratorImageShare> generatorImageShareProvider;

  private final Provider<ResolverSelectionProfileSignDecan> resolverSelectedSignDecanProvider;

  private final Provider<ManagerThemeColour> managerThemeColourProvider;

  private final Provider<InterfaceManagerBehaviourTracker> managerBehaviourTrackerProvider;

  public FragmentHoroscope_MembersInjector(
      Provider<DataManagerDailyHoroscope> dataManagerProvider,
      Provider<GeneratorImageShare> generatorImageShareProvider,
      Provider<ResolverSelectionProfileSignDecan> resolverSelectedSignDecanProvider,
      Provider<ManagerThemeColour> managerThemeColourProvider,
      Provider<InterfaceManagerBehaviourTracker> managerBehaviourTrackerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.generatorImageShareProvider = generatorImageShareProvider;
    this.resolverSelectedSignDecanProvider = resolverSelectedSignDecanProvider;
    this.managerThemeColourProvider = managerThemeColourProvider;
    this.managerBehaviourTrackerProvider = managerBehaviourTrackerProvider;
  }

  /**
   * Static factory that returns the same object the constructor would, typed as Dagger's
   * MembersInjector interface.
   */
  public static MembersInjector<FragmentHoroscope> create(
      Provider<DataManagerDailyHoroscope> dataManagerProvider,
      Provider<GeneratorImageShare> generatorImageShareProvider,
      Provider<ResolverSelectionProfileSignDecan> resolverSelectedSignDecanProvider,
      Provider<ManagerThemeColour> managerThemeColourProvider,
      Provider<InterfaceManagerBehaviourTracker> managerBehaviourTrackerProvider) {
    return new FragmentHoroscope_MembersInjector(
        dataManagerProvider,
        generatorImageShareProvider,
        resolverSelectedSignDecanProvider,
        managerThemeColourProvider,
        managerBehaviourTrackerProvider);
  }

  /**
   * Overwrites all five fields on every call. A null instance fails with NullPointerException at
   * the first assignment, after the data manager provider has already been asked for its value.
   */
  @Override
  public void injectMembers(FragmentHoroscope instance) {
    injectDataManager(instance, dataManagerProvider.get());
    injectGeneratorImageShare(instance, generatorImageShareProvider.get());
    injectResolverSelectedSignDecan(instance, resolverSelectedSignDecanProvider.get());
    injectManagerThemeColour(instance, managerThemeColourProvider.get());
    injectManagerBehaviourTracker(instance, managerBehaviourTrackerProvider.get());
  }

  /**
   * The static setters do no null checks, so a null value simply leaves the field null. Each
   * setter can also be called alone to inject one field.
   */
  public static void injectDataManager(
      FragmentHoroscope instance, DataManagerDailyHoroscope dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectGeneratorImageShare(
      FragmentHoroscope instance, GeneratorImageShare generatorImageShare) {
    instance.generatorImageShare = generatorImageShare;
  }

  public static void injectResolverSelectedSignDecan(
      FragmentHoroscope instance, ResolverSelectionProfileSignDecan resolverSelectedSignDecan) {
    instance.resolverSelectedSignDecan = resolverSelectedSignDecan;
  }

  public static void injectManagerThemeColour(
      FragmentHoroscope instance, ManagerThemeColour managerThemeColour) {
    instance.managerThemeColour = managerThemeColour;
  }

  public static void injectManagerBehaviourTracker(
      FragmentHoroscope instance, InterfaceManagerBehaviourTracker managerBehaviourTracker) {
    instance.managerBehaviourTracker = managerBehaviourTracker;
  }
}
