/*
 * Fills the profile-manager field of DialogFragmentSelectProfile from a Provider for the
 * dependency-injection component used by inject(this). injectMembers asks the provider for an
 * instance on each call and passes it to the static helper, which writes the package-visible field
 * directly. create is a factory around the same constructor.
 */
package com.ixdalio.horoscopepremium.dialogs;

import com.ixdalio.horoscopepremium.managers.ManagerUserProfiles;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DialogFragmentSelectProfile_MembersInjector implements MembersInjector<DialogFragmentSelectProfile> {
  private final Provider<ManagerUserProfiles> managerUserProfilesProvider;

  public DialogFragmentSelectProfile_MembersInjector(Provider<ManagerUserProfiles> managerUserProfilesProvider) {
    this.managerUserProfilesProvider = managerUserProfilesProvider;
  }

  @Override
  public void injectMembers(DialogFragmentSelectProfile instance) {
    injectManagerUserProfiles(instance, managerUserProfilesProvider.get());
  }

  public static MembersInjector<DialogFragmentSelectProfile> create(Provider<ManagerUserProfiles> managerUserProfilesProvider) {
    return new DialogFragmentSelectProfile_MembersInjector(managerUserProfilesProvider);
  }

  public static void injectManagerUserProfiles(DialogFragmentSelectProfile instance, ManagerUserProfiles managerUserProfiles) {
    instance.managerUserProfiles = managerUserProfiles;
  }
}
