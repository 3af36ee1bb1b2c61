/*
 * Injects three dependencies into an ApplicationHoroscope: the resolver of the selected sign and
 * decan, the user profile manager and the astrological config manager. The injector keeps one
 * Provider for each. Each call to injectMembers asks every provider for an instance and writes it
 * straight into the matching field. The static inject methods let each field be set on its own,
 * without building an injector.
 */
package com.ixdalio.horoscopepremium.controllers;

import com.ixdalio.horoscopepremium.managers.ManagerAstrologicalConfig;
import com.ixdalio.horoscopepremium.managers.ManagerUserProfiles;
import com.ixdalio.horoscopepremium.managers.ResolverSelectionProfileSignDecan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApplicationHoroscope_MembersInjector implements MembersInjector<ApplicationHoroscope> {
  /**
   * Providers are stored rather than instances, so nothing is fetched until injectMembers runs.
   */
  private final Provider<ResolverSelectionProfileSignDecan> resolverSelectedSignDecanProvider;

  private final Provider<ManagerUserProfiles> managerUserProfilesProvider;

  private final Provider<ManagerAstrologicalConfig> managerAstrologicalConfigProvider;

  public ApplicationHoroscope_MembersInjector(
      Provider<ResolverSelectionProfileSignDecan> resolverSelectedSignDecanProvider,
      Provider<ManagerUserProfiles> managerUserProfilesProvider,
      Provider<ManagerAstrologicalConfig> managerAstrologicalConfigProvider) {
    this.resolverSelectedSignDecanProvider = resolverSelectedSignDecanProvider;
    this.managerUserProfilesProvider = managerUserProfilesProvider;
    this.managerAstrologicalConfigProvider = managerAstrologicalConfigProvider;
  }

  public static MembersInjector<ApplicationHoroscope> create(
      Provider<ResolverSelectionProfileSignDecan> resolverSelectedSignDecanProvider,
      Provider<ManagerUserProfiles> managerUserProfilesProvider,
      Provider<ManagerAstrologicalConfig> managerAstrologicalConfigProvider) {
    return new ApplicationHoroscope_MembersInjector(
        resolverSelectedSignDecanProvider,
        managerUserProfilesProvider,
        managerAstrologicalConfigProvider);
  }

  @Override
  public void injectMembers(ApplicationHoroscope instance) {
    // get() runs on every call, in a fixed order: resolver, then profiles, then config. Whether
    // repeated calls give the same object depends on how each provider is scoped.
    injectResolverSelectedSignDecan(
        instance, resolverSelectedSignDecanProvider.get());
    injectManagerUserProfiles(instance, managerUserProfilesProvider.get());
    injectManagerAstrologicalConfig(instance, managerAstrologicalConfigProvider.get());
  }

  /**
   * Writes the field directly, with no null check, so any value passed, null included, replaces
   * what the field held.
   */
  public static void injectResolverSelectedSignDecan(
      ApplicationHoroscope instance,
      ResolverSelectionProfileSignDecan resolverSelectedSignDecan) {
    instance.resolverSelectedSignDecan = resolverSelectedSignDecan;
  }

  public static void injectManagerUserProfiles(
      ApplicationHoroscope instance, ManagerUserProfiles managerUserProfiles) {
    instance.managerUserProfiles = managerUserProfiles;
  }

  public static void injectManagerAstrologicalConfig(
      ApplicationHoroscope instance, ManagerAstrologicalConfig managerAstrologicalConfig) {
    instance.managerAstrologicalConfig = managerAstrologicalConfig;
  }
}
