/*
 * Implements ProductionComponent by building a provider graph from three modules once, at
 * construction, and then filling fields of activities, fragments, dialogs, receivers, a worker, a
 * service and the application from that graph. The Builder must receive ProductionModuleData,
 * ProductionModuleBehaviour and ProductionModuleBilling before build(). Nearly every provider is
 * wrapped in DoubleCheck, so one component hands the same instance to every injection target. The
 * billing SharedPreferences provider is unwrapped, and the billing manager is requested anew for
 * each ActivityMain. Most inject overloads call a private method that uses the targets' static
 * setters, while ReceiverBoot and ServiceDailyNotification go through a newly created
 * MembersInjector.
 */
package com.ixdalio.horoscopepremium.dagger;

import android.content.SharedPreferences;
import android.os.Handler;

import com.ixdalio.horoscopepremium.billing.IBillingPersistenceData;
import com.ixdalio.horoscopepremium.billing.InterfaceBillingManager;
import com.ixdalio.horoscopepremium.controllers.ActivityFacebookLogin;
import com.ixdalio.horoscopepremium.controllers.ActivityFacebookLogin_MembersInjector;
import com.ixdalio.horoscopepremium.controllers.ActivityMain;
import com.ixdalio.horoscopepremium.controllers.ActivityMain_MembersInjector;
import com.ixdalio.horoscopepremium.controllers.ActivityManageUsersProfiles;
import com.ixdalio.horoscopepremium.controllers.ActivityManageUsersProfiles_MembersInjector;
import com.ixdalio.horoscopepremium.controllers.ApplicationHoroscope;
import com.ixdalio.horoscopepremium.controllers.ApplicationHoroscope_MembersInjector;
import com.ixdalio.horoscopepremium.controllers.FragmentHoroscope;
import com.ixdalio.horoscopepremium.controllers.FragmentHoroscope_MembersInjector;
import com.ixdalio.horoscopepremium.customization.ManagerThemeColour;
import com.ixdalio.horoscopepremium.data.DataManagerDailyHoroscope;
import com.ixdalio.horoscopepremium.data.RestClientNetwork;
import com.ixdalio.horoscopepremium.dialogs.DialogFragmentEditProfile;
import com.ixdalio.horoscopepremium.dialogs.DialogFragmentEditProfile_MembersInjector;
import com.ixdalio.horoscopepremium.dialogs.DialogFragmentSelectProfile;
import com.ixdalio.horoscopepremium.dialogs.DialogFragmentSelectProfile_MembersInjector;
import com.ixdalio.horoscopepremium.dialogs.DialogManagerNotifications;
import com.ixdalio.horoscopepremium.dialogs.DialogManagerNotifications_MembersInjector;
import com.ixdalio.horoscopepremium.dialogs.DialogThemesSelection;
import com.ixdalio.horoscopepremium.dialogs.DialogThemesSelection_MembersInjector;
import com.ixdalio.horoscopepremium.managers.InterfaceManagerBehaviourTracker;
import com.ixdalio.horoscopepremium.managers.ManagerAstrologicalConfig;
import com.ixdalio.horoscopepremium.managers.ManagerNotification;
import com.ixdalio.horoscopepremium.managers.ManagerUserProfiles;
import com.ixdalio.horoscopepremium.managers.ResolverSelectionProfileSignDecan;
import com.ixdalio.horoscopepremium.receivers.BootCompletedReceiver;
import com.ixdalio.horoscopepremium.receivers.BootCompletedReceiver_MembersInjector;
import com.ixdalio.horoscopepremium.receivers.DailyWorker;
import com.ixdalio.horoscopepremium.receivers.DailyWorker_MembersInjector;
import com.ixdalio.horoscopepremium.receivers.ReceiverBoot;
import com.ixdalio.horoscopepremium.receivers.ReceiverBoot_MembersInjector;
import com.ixdalio.horoscopepremium.services.ServiceDailyNotification;
import com.ixdalio.horoscopepremium.services.ServiceDailyNotification_MembersInjector;
import com.ixdalio.horoscopepremium.sharing.GeneratorImageShare;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

@SuppressWarnings("unchecked")
public final class DaggerProductionComponent implements ProductionComponent {
  /**
   * Provider fields are assigned once, in initialize, and are only read after that.
   */
  private Provider<ManagerAstrologicalConfig> managerAstrologicalConfigProvider;

  private Provider<ManagerUserProfiles> managerUserProfilesProvider;

  private Provider<ResolverSelectionProfileSignDecan> resolverSelectionProfileSignDecanProvider;

  /**
   * Supplies the InterfaceManagerBehaviourTracker that targets receive through their
   * injectManagerBehaviourTracker setters.
   */
  private Provider<InterfaceManagerBehaviourTracker> interfaceManagerRedirectionLoginProvider;

  private Provider<SharedPreferences> sharedPreferencesBillingProvider;

  private Provider<IBillingPersistenceData> billingPersistenceDataProvider;

  /**
   * Kept after construction, unlike the data and behaviour modules, because
   * getInterfaceBillingManager calls into it again each time.
   */
  private final ProductionModuleBilling productionModuleBilling;

  private Provider<ManagerThemeColour> managerThemeColourProvider;

  private Provider<Cache> cacheProvider;

  private Provider<OkHttpClient> provideOkHTTPProvider;

  private Provider<RestClientNetwork> retrofitRestClientProvider;

  private Provider<Handler> provideHandlerProvider;

  private Provider<DataManagerDailyHoroscope> dataManagerDailyHoroscopeProvider;

  private Provider<GeneratorImageShare> generatorImageShareProvider;

  private Provider<ManagerNotification> managerNotificationProvider;

  /**
   * The billing module field is set before initialize, although initialize reads all three modules
   * from the builder. Nothing reads this field until an injection asks for a billing manager.
   */
  private DaggerProductionComponent(Builder builder) {
    this.productionModuleBilling = builder.productionModuleBilling;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * No provider caches this value. Every call goes through the module's factory method again and
   * passes the single shared persistence object, so whether ActivityMain instances share a billing
   * manager depends on that module method.
   */
  private InterfaceBillingManager getInterfaceBillingManager() {
    return ProductionModuleBilling_InterfaceBillingManagerFactory.proxyInterfaceBillingManager(
        productionModuleBilling, billingPersistenceDataProvider.get());
  }

  /**
   * Providers are assigned in dependency order, because each factory captures the provider fields
   * passed to it at this moment. The resolver needs config and profiles, OkHttp needs the cache,
   * the REST client needs OkHttp, and the data manager needs the REST client and the handler.
   * Moving a line above its dependencies would hand a null provider to the factory.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // DoubleCheck creates the object on the first get() and returns that same object afterwards.
    // It locks so that concurrent first calls still create only one.
    this.managerAstrologicalConfigProvider =
        DoubleCheck.provider(
            ProductionModuleData_ManagerAstrologicalConfigFactory.create(
                builder.productionModuleData));

    this.managerUserProfilesProvider =
        DoubleCheck.provider(
            ProductionModuleData_ManagerUserProfilesFactory.create(
                builder.productionModuleData));

    // Both inputs are DoubleCheck providers, so the resolver works on the same config and profile
    // managers that ActivityMain and the application receive.
    this.resolverSelectionProfileSignDecanProvider =
        DoubleCheck.provider(
            ProductionModuleData_ResolverSelectionProfileSignDecanFactory.create(
                builder.productionModuleData,
                managerAstrologicalConfigProvider,
                managerUserProfilesProvider));

    this.interfaceManagerRedirectionLoginProvider =
        DoubleCheck.provider(
            ProductionModuleBehaviour_InterfaceManagerRedirectionLoginFactory.create(
                builder.productionModuleBehaviour));

    // Not wrapped, so each get() calls the module again. Its only reader is the DoubleCheck
    // persistence provider below, which asks once, so in practice it is fetched a single time.
    this.sharedPreferencesBillingProvider =
        ProductionModuleBilling_SharedPreferencesBillingFactory.create(
            builder.productionModuleBilling);

    this.billingPersistenceDataProvider =
        DoubleCheck.provider(
            ProductionModuleBilling_BillingPersistenceDataFactory.create(
                builder.productionModuleBilling, sharedPreferencesBillingProvider));

    this.managerThemeColourProvider =
        DoubleCheck.provider(
            ProductionModuleData_ManagerThemeColourFactory.create(builder.productionModuleData));

    // Cache, OkHttp client and REST client form a chain of single instances: one cache backs one
    // client, which backs one REST client.
    this.cacheProvider =
        DoubleCheck.provider(
            ProductionModuleData_CacheFactory.create(builder.productionModuleData));

    this.provideOkHTTPProvider =
        DoubleCheck.provider(
            ProductionModuleData_ProvideOkHTTPFactory.create(
                builder.productionModuleData, cacheProvider));

    this.retrofitRestClientProvider =
        DoubleCheck.provider(
            ProductionModuleData_RetrofitRestClientFactory.create(
                builder.productionModuleData, provideOkHTTPProvider));

    // One Handler per component, given to the data manager together with the REST client.
    this.provideHandlerProvider =
        DoubleCheck.provider(
            ProductionModuleData_ProvideHandlerFactory.create(builder.productionModuleData));

    this.dataManagerDailyHoroscopeProvider =
        DoubleCheck.provider(
            ProductionModuleData_DataManagerDailyHoroscopeFactory.create(
                builder.productionModuleData,
                retrofitRestClientProvider,
                provideHandlerProvider));

    this.generatorImageShareProvider =
        DoubleCheck.provider(
            ProductionModuleData_GeneratorImageShareFactory.create(builder.productionModuleData));

    // The notification manager is shared by the notification dialog, the worker, both boot
    // receivers and the daily service.
    this.managerNotificationProvider =
        DoubleCheck.provider(
            ProductionModuleData_ManagerNotificationFactory.create(builder.productionModuleData));
  }

  /**
   * These are the public entry points, one per target type. Java picks the overload from the
   * argument's static type, so a subclass passed as its parent type receives only the parent's
   * fields.
   */
  @Override
  public void inject(ActivityMain activityMain) {
    injectActivityMain(activityMain);
  }

  @Override
  public void inject(FragmentHoroscope fragmentHoroscope) {
    injectFragmentHoroscope(fragmentHoroscope);
  }

  @Override
  public void inject(ApplicationHoroscope applicationHoroscope) {
    injectApplicationHoroscope(applicationHoroscope);
  }

  @Override
  public void inject(ActivityFacebookLogin activityFacebookLogin) {
    injectActivityFacebookLogin(activityFacebookLogin);
  }

  @Override
  public void inject(ActivityManageUsersProfiles activityManageUsersProfiles) {
    injectActivityManageUsersProfiles(activityManageUsersProfiles);
  }

  @Override
  public void inject(DialogFragmentSelectProfile dialogFragmentSelectProfile) {
    injectDialogFragmentSelectProfile(dialogFragmentSelectProfile);
  }

  @Override
  public void inject(DialogManagerNotifications dialogManagerNotifications) {
    injectDialogManagerNotifications(dialogManagerNotifications);
  }

  @Override
  public void inject(DialogFragmentEditProfile dialogFragmentEditProfile) {
    injectDialogFragmentEditProfile(dialogFragmentEditProfile);
  }

  @Override
  public void inject(DailyWorker dailyWorker) {
    injectDailyWorker(dailyWorker);
  }

  @Override
  public void inject(BootCompletedReceiver bootCompletedReceiver) {
    injectBootCompletedReceiver(bootCompletedReceiver);
  }

  /**
   * Builds a throwaway MembersInjector on each call. It wraps the same scoped provider, so the
   * receiver gets the same notification manager as the private-method paths.
   */
  @Override
  public void inject(ReceiverBoot receiverBoot) {
    ReceiverBoot_MembersInjector.create(managerNotificationProvider).injectMembers(receiverBoot);
  }

  /**
   * Same pattern with two providers, so the service shares the notification manager and the data
   * manager with the worker and the fragment.
   */
  @Override
  public void inject(ServiceDailyNotification serviceDailyNotification) {
    ServiceDailyNotification_MembersInjector.create(managerNotificationProvider, dataManagerDailyHoroscopeProvider)
        .injectMembers(serviceDailyNotification);
  }

  @Override
  public void inject(DialogThemesSelection dialogThemesSelection) {
    injectDialogThemesSelection(dialogThemesSelection);
  }

  /**
   * Sets six fields. Five come from shared singleton providers, while the billing manager comes
   * from a fresh module call.
   */
  private ActivityMain injectActivityMain(ActivityMain instance) {
    ActivityMain_MembersInjector.injectManagerAstrologicalConfig(
        instance, managerAstrologicalConfigProvider.get());
    ActivityMain_MembersInjector.injectManagerUserProfiles(
        instance, managerUserProfilesProvider.get());
    ActivityMain_MembersInjector.injectResolverSelectedSignDecan(
        instance, resolverSelectionProfileSignDecanProvider.get());
    ActivityMain_MembersInjector.injectManagerBehaviourTracker(
        instance, interfaceManagerRedirectionLoginProvider.get());
    ActivityMain_MembersInjector.injectInterfaceBillingManager(instance, getInterfaceBillingManager());
    ActivityMain_MembersInjector.injectManagerThemeColour(instance, managerThemeColourProvider.get());
    return instance;
  }

  /**
   * Sets the same five fields, in the same order, as
   * FragmentHoroscope_MembersInjector.injectMembers would, without creating that object.
   */
  private FragmentHoroscope injectFragmentHoroscope(FragmentHoroscope instance) {
    FragmentHoroscope_MembersInjector.injectDataManager(instance, dataManagerDailyHoroscopeProvider.get());
    FragmentHoroscope_MembersInjector.injectGeneratorImageShare(instance, generatorImageShareProvider.get());
    FragmentHoroscope_MembersInjector.injectResolverSelectedSignDecan(instance, resolverSelectionProfileSignDecanProvider.get());
    FragmentHoroscope_MembersInjector.injectManagerThemeColour(instance, managerThemeColourProvider.get());
    FragmentHoroscope_MembersInjector.injectManagerBehaviourTracker(instance, interfaceManagerRedirectionLoginProvider.get());
    return instance;
  }

  /**
   * The application receives the same resolver, profile and config instances as the activities, so
   * any state held in them is shared with every other target of this component.
   */
  private ApplicationHoroscope injectApplicationHoroscope(ApplicationHoroscope instance) {
    ApplicationHoroscope_MembersInjector.injectResolverSelectedSignDecan(
        instance, resolverSelectionProfileSignDecanProvider.get());
    ApplicationHoroscope_MembersInjector.injectManagerUserProfiles(
        instance, managerUserProfilesProvider.get());
    ApplicationHoroscope_MembersInjector.injectManagerAstrologicalConfig(
        instance, managerAstrologicalConfigProvider.get());
    return instance;
  }

  /**
   * This activity shares the config, tracker and profile singletons with ActivityMain.
   */
  private ActivityFacebookLogin injectActivityFacebookLogin(ActivityFacebookLogin instance) {
    ActivityFacebookLogin_MembersInjector.injectManagerAstrologicalConfig(instance, managerAstrologicalConfigProvider.get());
    ActivityFacebookLogin_MembersInjector.injectManagerBehaviourTracker(instance, interfaceManagerRedirectionLoginProvider.get());
    ActivityFacebookLogin_MembersInjector.injectManagerUserProfiles(instance, managerUserProfilesProvider.get());
    return instance;
  }

  /**
   * The profile and theme managers here are the same instances that ActivityMain and the fragment
   * use, so any state these managers hold is shared with those screens.
   */
  private ActivityManageUsersProfiles injectActivityManageUsersProfiles(ActivityManageUsersProfiles instance) {
    ActivityManageUsersProfiles_MembersInjector.injectManagerUserProfiles(instance, managerUserProfilesProvider.get());
    ActivityManageUsersProfiles_MembersInjector.injectManagerThemeColour(instance, managerThemeColourProvider.get());
    ActivityManageUsersProfiles_MembersInjector.injectManagerAstrologicalConfig(instance, managerAstrologicalConfigProvider.get());
    return instance;
  }

  /**
   * Single-field targets: each one gets the shared manager from its provider.
   */
  private DialogFragmentSelectProfile injectDialogFragmentSelectProfile(DialogFragmentSelectProfile instance) {
    DialogFragmentSelectProfile_MembersInjector.injectManagerUserProfiles(instance, managerUserProfilesProvider.get());
    return instance;
  }

  private DialogManagerNotifications injectDialogManagerNotifications(DialogManagerNotifications instance) {
    DialogManagerNotifications_MembersInjector.injectManagerNotification(instance, managerNotificationProvider.get());
    return instance;
  }

  private DialogFragmentEditProfile injectDialogFragmentEditProfile(DialogFragmentEditProfile instance) {
    DialogFragmentEditProfile_MembersInjector.injectManagerUserProfiles(instance, managerUserProfilesProvider.get());
    return instance;
  }

  /**
   * The worker's data manager is the same instance that the fragment and the daily service
   * receive.
   */
  private DailyWorker injectDailyWorker(DailyWorker instance) {
    DailyWorker_MembersInjector.injectManagerNotification(instance, managerNotificationProvider.get());
    DailyWorker_MembersInjector.injectDataManager(instance, dataManagerDailyHoroscopeProvider.get());
    return instance;
  }

  private BootCompletedReceiver injectBootCompletedReceiver(BootCompletedReceiver instance) {
    BootCompletedReceiver_MembersInjector.injectManagerNotification(instance, managerNotificationProvider.get());
    return instance;
  }

  /**
   * The theme dialog shares the one ManagerThemeColour instance, so its in-memory selection is the
   * one every other target reads.
   */
  private DialogThemesSelection injectDialogThemesSelection(DialogThemesSelection instance) {
    DialogThemesSelection_MembersInjector.injectThemeColourManager(instance, managerThemeColourProvider.get());
    return instance;
  }

  /**
   * Each setter rejects null via Preconditions.checkNotNull and returns this for chaining. Calling
   * a setter twice keeps the later module.
   */
  public static final class Builder {
    private ProductionModuleData productionModuleData;

    private ProductionModuleBehaviour productionModuleBehaviour;

    private ProductionModuleBilling productionModuleBilling;

    private Builder() {}

    public Builder productionModuleData(ProductionModuleData productionModuleData) {
      this.productionModuleData = Preconditions.checkNotNull(productionModuleData);
      return this;
    }

    public Builder productionModuleBehaviour(ProductionModuleBehaviour productionModuleBehaviour) {
      this.productionModuleBehaviour = Preconditions.checkNotNull(productionModuleBehaviour);
      return this;
    }

    public Builder productionModuleBilling(ProductionModuleBilling productionModuleBilling) {
      this.productionModuleBilling = Preconditions.checkNotNull(productionModuleBilling);
      return this;
    }

    /**
     * Fails if any of the three modules was never set. Each call makes a new component with its
     * own provider graph, so two components give two separate sets of singletons.
     */
    public ProductionComponent build() {
      Preconditions.checkBuilderRequirement(productionModuleData, ProductionModuleData.class);
      Preconditions.checkBuilderRequirement(productionModuleBehaviour, ProductionModuleBehaviour.class);
      Preconditions.checkBuilderRequirement(productionModuleBilling, ProductionModuleBilling.class);
      return new DaggerProductionComponent(this);
    }
  }
}
