/*
 * Fills six fields of a main screen instance by taking one value from each provider: astrological
 * config, user profiles, sign and decan resolution, behaviour tracking, billing and theme colour.
 * injectMembers calls the six static setters in a fixed order. Each setter can also be called
 * alone to set a single field.
 */
package com.ixdalio.horoscopepremium.controllers;

import com.ixdalio.horoscopepremium.billing.InterfaceBillingManager;
import com.ixdalio.horoscopepremium.customization.ManagerThemeColour;
import com.ixdalio.horoscopepremium.managers.InterfaceManagerBehaviourTracker;
import com.ixdalio.horoscopepremium.managers.ManagerAstrologicalConfig;
import com.ixdalio.horoscopepremium.managers.ManagerUserProfiles;
import com.ixdalio.horoscopepremium.managers.ResolverSelectionProfileSignDecan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityMain_MembersInjector implements MembersInjector<ActivityMain> {
  /**
   * Each provider is kept for the injector's lifetime and asked again on every injectMembers call.
   */
  private final Provider<ManagerAstrologicalConfig> managerAstrologicalConfigProvider;

  private final Provider<ManagerUserProfiles> managerUserProfilesProvider;

  private final Provider<ResolverSelectionProfileSignDecan> resolverSelectedSignDecanProvider;

  private final Provider<InterfaceManagerBehaviourTracker> managerBehaviourTrackerProvider;

  /**
   * Holds the billing interface, so whichever billing manager the component binds is what the main
   * screen receives.
   */
  private final Provider<InterfaceBillingManager> interfaceBillingManagerProvider;

  private final Provider<ManagerThemeColour> managerThemeColourProvider;

  /**
   * The six providers come in the same order as the fields and as create's parameters; swapped
   * arguments fail type checking because all six types differ.
   */
  public ActivityMain_MembersInjector(
      Provider<ManagerAstrologicalConfig> managerAstrologicalConfigProvider,
      Provider<ManagerUserProfiles> managerUserProfilesProvider,
      Provider<ResolverSelectionProfileSignDecan> resolverSelectedSignDecanProvider,
      Provider<InterfaceManagerBehaviourTracker> managerBehaviourTrackerProvider,
      Provider<InterfaceBillingManager> interfaceBillingManagerProvider,
      Provider<ManagerThemeColour> managerThemeColourProvider) {
    this.managerAstrologicalConfigProvider = managerAstrologicalConfigProvider;
    this.managerUserProfilesProvider = managerUserProfilesProvider;
    this.resolverSelectedSignDecanProvider = resolverSelectedSignDecanProvider;
    this.managerBehaviourTrackerProvider = managerBehaviourTrackerProvider;
    this.interfaceBillingManagerProvider = interfaceBillingManagerProvider;
    this.managerThemeColourProvider = managerThemeColourProvider;
  }

  /**
   * Returns a new injector that holds the given providers.
   */
  public static MembersInjector<ActivityMain> create(
      Provider<ManagerAstrologicalConfig> managerAstrologicalConfigProvider,
      Provider<ManagerUserProfiles> managerUserProfilesProvider,
      Provider<ResolverSelectionProfileSignDecan> resolverSelectedSignDecanProvider,
      Provider<InterfaceManagerBehaviourTracker> managerBehaviourTrackerProvider,
      Provider<InterfaceBillingManager> interfaceBillingManagerProvider,
      Provider<ManagerThemeColour> managerThemeColourProvider) {
    return new ActivityMain_MembersInjector(
        managerAstrologicalConfigProvider,
        managerUserProfilesProvider,
        resolverSelectedSignDecanProvider,
        managerBehaviourTrackerProvider,
        interfaceBillingManagerProvider,
        managerThemeColourProvider);
  }

  /**
   * Asks each provider once per call, in field order; an exception from one provider leaves the
   * fields after it unset, while those before it are already written.
   */
  @Override
  public void injectMembers(ActivityMain instance) {
    injectManagerAstrologicalConfig(instance, managerAstrologicalConfigProvider.get());
    injectManagerUserProfiles(instance, managerUserProfilesProvider.get());
    injectResolverSelectedSignDecan(instance, resolverSelectedSignDecanProvider.get());
    injectManagerBehaviourTracker(instance, managerBehaviourTrackerProvider.get());
    // The billing manager is injected before the theme colour, so it is already set if the theme
    // provider throws.
    injectInterfaceBillingManager(instance, interfaceBillingManagerProvider.get());
    injectManagerThemeColour(instance, managerThemeColourProvider.get());
  }

  public static void injectManagerAstrologicalConfig(ActivityMain instance,
      ManagerAstrologicalConfig managerAstrologicalConfig) {
    // Direct field writes need those fields to be non-private and the injector to be in the same
    // package as the activity.
    instance.managerAstrologicalConfig = managerAstrologicalConfig;
  }

  public static void injectManagerUserProfiles(ActivityMain instance,
      ManagerUserProfiles managerUserProfiles) {
    instance.managerUserProfiles = managerUserProfiles;
  }

  public static void injectResolverSelectedSignDecan(ActivityMain instance,
      ResolverSelectionProfileSignDecan resolverSelectedSignDecan) {
    instance.resolverSelectedSignDecan = resolverSelectedSignDecan;
  }

  public static void injectManagerBehaviourTracker(ActivityMain instance,
      InterfaceManagerBehaviourTracker managerBehaviourTracker) {
    instance.managerBehaviourTracker = managerBehaviourTracker;
  }

  public static void injectInterfaceBillingManager(ActivityMain instance,
      InterfaceBillingManager interfaceBillingManager) {
    // Replaces any billing manager already in the field, and no null check is made.
    instance.interfaceBillingManager = interfaceBillingManager;
  }

  public static void injectManagerThemeColour(ActivityMain instance,
      ManagerThemeColour managerThemeColour) {
    // Like the other setters, this overwrites the field on each call, so injecting again stores
    // whatever the providers now return.
    instance.managerThemeColour = managerThemeColour;
  }
}
