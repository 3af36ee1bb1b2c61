/*
 * Fills the theme-manager field of DialogThemesSelection from a Provider for the
 * dependency-injection component used by inject(this). injectMembers asks the provider for an
 * instance on each call and passes it to the static helper, which writes the package-visible field
 * directly. create is a factory around the same constructor.
 */
package com.ixdalio.horoscopepremium.dialogs;

import com.ixdalio.horoscopepremium.customization.ManagerThemeColour;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DialogThemesSelection_MembersInjector implements MembersInjector<DialogThemesSelection> {
  private final Provider<ManagerThemeColour> themeColourManagerProvider;

  public DialogThemesSelection_MembersInjector(Provider<ManagerThemeColour> themeColourManagerProvider) {
    this.themeColourManagerProvider = themeColourManagerProvider;
  }

  @Override
  public void injectMembers(DialogThemesSelection instance) {
    injectThemeColourManager(instance, themeColourManagerProvider.get());
  }

  public static MembersInjector<DialogThemesSelection> create(Provider<ManagerThemeColour> themeColourManagerProvider) {
    return new DialogThemesSelection_MembersInjector(themeColourManagerProvider);
  }

  public static void injectThemeColourManager(DialogThemesSelection instance, ManagerThemeColour themeColourManager) {
    instance.themeColourManager = themeColourManager;
  }
}
