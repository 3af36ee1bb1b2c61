/*
 * Fills the ManagerUserProfiles field of DialogFragmentEditProfile. injectMembers takes an
 * instance from the provider on each call and writes it straight into the package-private field,
 * which is why that field cannot be private. The static injectManagerUserProfiles sets the field
 * without going through a provider.
 */
package com.ixdalio.horoscopepremium.dialogs;

import com.ixdalio.horoscopepremium.managers.ManagerUserProfiles;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DialogFragmentEditProfile_MembersInjector
    implements MembersInjector<DialogFragmentEditProfile> {
  private final Provider<ManagerUserProfiles> managerUserProfilesProvider;

  public DialogFragmentEditProfile_MembersInjector(
      Provider<ManagerUserProfiles> managerUserProfilesProvider) {
    this.managerUserProfilesProvider = managerUserProfilesProvider;
  }

  public static MembersInjector<DialogFragmentEditProfile> create(
      Provider<ManagerUserProfiles> managerUserProfilesProvider) {
    return new DialogFragmentEditProfile_MembersInjector(managerUserProfilesProvider);
  }

  @Override
  public void injectMembers(DialogFragmentEditProfile instance) {
    // get() is called on every injection. Whether it returns the same manager each time depends on
    // how the provider is bound.
    injectManagerUserProfiles(instance, managerUserProfilesProvider.get());
  }

  public static void injectManagerUserProfiles(DialogFragmentEditProfile instance,
      ManagerUserProfiles managerUserProfiles) {
    instance.managerUserProfiles = managerUserProfiles;
  }
}
