/*
 * Builds the ResolverSelectionProfileSignDecan from two inputs, a ManagerAstrologicalConfig and a
 * ManagerUserProfiles, by passing both to resolverSelectionProfileSignDecan on the module. get()
 * resolves the config provider first and then the profiles provider, because Java evaluates
 * arguments left to right. An exception from the first provider stops the second from being
 * resolved. The result is checked for null before it is returned.
 */
package com.ixdalio.horoscopepremium.dagger;

import com.ixdalio.horoscopepremium.managers.ManagerAstrologicalConfig;
import com.ixdalio.horoscopepremium.managers.ManagerUserProfiles;
import com.ixdalio.horoscopepremium.managers.ResolverSelectionProfileSignDecan;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProductionModuleData_ResolverSelectionProfileSignDecanFactory implements Factory<ResolverSelectionProfileSignDecan> {
  private final ProductionModuleData module;

  private final Provider<ManagerAstrologicalConfig> managerAstrologicalConfigProvider;

  /**
   * Held as a Provider so the profiles manager is fetched only when get() runs, not when the
   * factory is built.
   */
  private final Provider<ManagerUserProfiles> managerUserProfilesProvider;

  public ProductionModuleData_ResolverSelectionProfileSignDecanFactory(
      ProductionModuleData module,
      Provider<ManagerAstrologicalConfig> managerAstrologicalConfigProvider,
      Provider<ManagerUserProfiles> managerUserProfilesProvider) {
    this.module = module;
    this.managerAstrologicalConfigProvider = managerAstrologicalConfigProvider;
    this.managerUserProfilesProvider = managerUserProfilesProvider;
  }

  @Override
  public ResolverSelectionProfileSignDecan get() {
    return proxyResolverSelectionProfileSignDecan(module, managerAstrologicalConfigProvider.get(), managerUserProfilesProvider.get());
  }

  public static ProductionModuleData_ResolverSelectionProfileSignDecanFactory create(
      ProductionModuleData module,
      Provider<ManagerAstrologicalConfig> managerAstrologicalConfigProvider,
      Provider<ManagerUserProfiles> managerUserProfilesProvider) {
    // create and the constructor take the providers in the same order, config before profiles.
    // Swapping them would not compile, because the two Provider types differ.
    return new ProductionModuleData_ResolverSelectionProfileSignDecanFactory(module, managerAstrologicalConfigProvider, managerUserProfilesProvider);
  }

  public static ResolverSelectionProfileSignDecan proxyResolverSelectionProfileSignDecan(
      ProductionModuleData instance, ManagerAstrologicalConfig managerAstrologicalConfig,
      ManagerUserProfiles managerUserProfiles) {
    // The arguments are forwarded in the module method's order, config then profiles, and a null
    // result throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.resolverSelectionProfileSignDecan(managerAstrologicalConfig, managerUserProfiles), "Cannot return null from a non-@Nullable @Provides method");
  }
}
