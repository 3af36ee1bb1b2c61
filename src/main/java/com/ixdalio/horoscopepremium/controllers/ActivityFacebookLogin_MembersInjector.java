/*
 * Injects the three managers into a login screen instance by asking each provider for a value and
 * writing it straight into the matching field. create builds an injector from the providers. Each
 * static inject method can also set a single field on its own.
 */
package com.ixdalio.horoscopepremium.controllers;

import com.ixdalio.horoscopepremium.managers.InterfaceManagerBehaviourTracker;
import com.ixdalio.horoscopepremium.managers.ManagerAstrologicalConfig;
import com.ixdalio.horoscopepremium.managers.ManagerUserProfiles;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityFacebookLogin_MembersInjector implements MembersInjector<ActivityFacebookLogin> {
  /**
   * Providers are kept and asked again on every injectMembers call, not only once.
   */
  private final Provider<ManagerAstrologicalConfig> managerAstrologicalConfigProvider;

  private final Provider<InterfaceManagerBehaviourTracker> managerBehaviourTrackerProvider;

  private final Provider<ManagerUserProfiles> managerUserProfilesProvider;

  /**
   * Argument order matters: the astrological config provider comes first, the tracker second and
   * the profiles third.
   */
  public ActivityFacebookLogin_MembersInjector(
      Provider<ManagerAstrologicalConfig> managerAstrologicalConfigProvider,
      Provider<InterfaceManagerBehaviourTracker> managerBehaviourTrackerProvider,
      Provider<ManagerUserProfiles> managerUserProfilesProvider) {
    this.managerAstrologicalConfigProvider = managerAstrologicalConfigProvider;
    this.managerBehaviourTrackerProvider = managerBehaviourTrackerProvider;
    this.managerUserProfilesProvider = managerUserProfilesProvider;
  }

  public static MembersInjector<ActivityFacebookLogin> create(
      Provider<ManagerAstrologicalConfig> managerAstrologicalConfigProvider,
      Provider<InterfaceManagerBehaviourTracker> managerBehaviourTrackerProvider,
      Provider<ManagerUserProfiles> managerUserProfilesProvider) {
    return new ActivityFacebookLogin_MembersInjector(
        managerAstrologicalConfigProvider,
        managerBehaviourTrackerProvider,
        managerUserProfilesProvider);
  }

  /**
   * Fields are set in this order, and if a provider throws, the fields after it stay unset.
   */
  @Override
  public void injectMembers(ActivityFacebookLogin instance) {
    injectManagerAstrologicalConfig(instance, managerAstrologicalConfigProvider.get());
    injectManagerBehaviourTracker(instance, managerBehaviourTrackerProvider.get());
    injectManagerUserProfiles(instance, managerUserProfilesProvider.get());
  }

  public static void injectManagerAstrologicalConfig(ActivityFacebookLogin instance,
      ManagerAstrologicalConfig managerAstrologicalConfig) {
    // Writes the package-visible field directly, so that field must stay non-private.
    instance.managerAstrologicalConfig = managerAstrologicalConfig;
  }

  public static void injectManagerBehaviourTracker(ActivityFacebookLogin instance,
      InterfaceManagerBehaviourTracker managerBehaviourTracker) {
    instance.managerBehaviourTracker = managerBehaviourTracker;
  }

  public static void injectManagerUserProfiles(ActivityFacebookLogin instance,
      ManagerUserProfiles managerUserProfiles) {
    // No null check is made, so a null manager is stored as is.
    instance.managerUserProfiles = managerUserProfiles;
  }
}
