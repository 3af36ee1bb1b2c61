/*
 * Injects ActivityManageUsersProfiles for Dagger. It keeps one Provider for each of the activity's
 * three injected manager fields. injectMembers takes a value from each provider and assigns it
 * straight to the field, so those fields must not be private and must be reachable from this
 * package. The static inject methods set one field at a time without an injector instance, and
 * create is a factory that does the same as the constructor.
 */
package com.ixdalio.horoscopepremium.controllers;

import com.ixdalio.horoscopepremium.customization.ManagerThemeColour;
import com.ixdalio.horoscopepremium.managers.ManagerAstrologicalConfig;
import com.ixdalio.horoscopepremium.managers.ManagerUserProfiles;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityManageUsersProfiles_MembersInjector implements MembersInjector<ActivityManageUsersProfiles> {
  private final Provider<ManagerUserProfiles> managerUserProfilesProvider;

  private final Provider<ManagerThemeColour> managerThemeColourProvider;

  private final Provider<ManagerAstrologicalConfig> managerAstrologicalConfigProvider;

  public ActivityManageUsersProfiles_MembersInjector(
      Provider<ManagerUserProfiles> managerUserProfilesProvider,
      Provider<ManagerThemeColour> managerThemeColourProvider,
      Provider<ManagerAstrologicalConfig> managerAstrologicalConfigProvider) {
    this.managerUserProfilesProvider = managerUserProfilesProvider;
    this.managerThemeColourProvider = managerThemeColourProvider;
    this.managerAstrologicalConfigProvider = managerAstrologicalConfigProvider;
  }

  public static MembersInjector<ActivityManageUsersProfiles> create(
      Provider<ManagerUserProfiles> managerUserProfilesProvider,
      Provider<ManagerThemeColour> managerThemeColourProvider,
      Provider<ManagerAstrologicalConfig> managerAstrologicalConfigProvider) {
    return new ActivityManageUsersProfiles_MembersInjector(
        managerUserProfilesProvider,
        managerThemeColourProvider,
        managerAstrologicalConfigProvider);
  }

  @Override
  public void injectMembers(ActivityManageUsersProfiles instance) {
    // get() runs once per field on each call; whether the activity shares instances with other
    // code depends on how each provider is scoped.
    injectManagerUserProfiles(instance, managerUserProfilesProvider.get());
    injectManagerThemeColour(instance, managerThemeColourProvider.get());
    injectManagerAstrologicalConfig(instance, managerAstrologicalConfigProvider.get());
  }

  public static void injectManagerUserProfiles(
      ActivityManageUsersProfiles instance, ManagerUserProfiles managerUserProfiles) {
    instance.managerUserProfiles = managerUserProfiles;
  }

  public static void injectManagerThemeColour(
      ActivityManageUsersProfiles instance, ManagerThemeColour managerThemeColour) {
    instance.managerThemeColour = managerThemeColour;
  }

  public static void injectManagerAstrologicalConfig(
      ActivityManageUsersProfiles instance,
      ManagerAstrologicalConfig managerAstrologicalConfig) {
    instance.managerAstrologicalConfig = managerAstrologicalConfig;
  }
}
