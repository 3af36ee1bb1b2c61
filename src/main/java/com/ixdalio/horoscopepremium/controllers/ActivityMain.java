/*
 * Hosts the main horoscope screen: a pager of daily readings from two days back to seven days
 * ahead, a navigation drawer, and a bottom sheet for picking a sign or profile. Startup depends on
 * privacy consent. onCreate either builds the UI through setupUi or opens the privacy screen, and
 * that screen's result in onActivityResult either calls setupUi or finishes. The main body of
 * setupUi runs once per instance: it injects the managers, applies language and theme, calls
 * initializeStates, then wires the views, so injected fields stay null until consent is given.
 * Sign, decan and profile changes all lead to updateUISign and updateViewData, and billing
 * callbacks push ad visibility to every FragmentHoroscope.
 */
package com.ixdalio.horoscopepremium.controllers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.navigation.NavigationView;
import com.ixdalio.android.ad.AdFactory;
import com.ixdalio.android.analytics.Analytics;
import com.ixdalio.android.popup.PopupManager;
import com.ixdalio.android.util.AppUtil;
import com.ixdalio.android.util.PrivacyDao;
import com.ixdalio.bugreport.ActivityReport;
import com.ixdalio.horoscopepremium.BuildConfig;
import com.ixdalio.horoscopepremium.Config;
import com.ixdalio.horoscopepremium.R;
import com.ixdalio.horoscopepremium.billing.InterfaceActivityBilling;
import com.ixdalio.horoscopepremium.billing.InterfaceBillingManager;
import com.ixdalio.horoscopepremium.customization.ManagerThemeColour;
import com.ixdalio.horoscopepremium.customization.ThemeColour;
import com.ixdalio.horoscopepremium.data.AstrologicalDecan;
import com.ixdalio.horoscopepremium.data.AstrologicalSign;
import com.ixdalio.horoscopepremium.dialogs.DialogChangeLanguage;
import com.ixdalio.horoscopepremium.dialogs.DialogFragmentSelectProfile;
import com.ixdalio.horoscopepremium.dialogs.DialogManagerNotifications;
import com.ixdalio.horoscopepremium.dialogs.DialogPremiumVersion;
import com.ixdalio.horoscopepremium.dialogs.DialogRateApp;
import com.ixdalio.horoscopepremium.dialogs.DialogThemesSelection;
import com.ixdalio.horoscopepremium.managers.InterfaceManagerBehaviourTracker;
import com.ixdalio.horoscopepremium.managers.InterfaceSubscriptionsStateProvider;
import com.ixdalio.horoscopepremium.managers.ManagerAstrologicalConfig;
import com.ixdalio.horoscopepremium.managers.ManagerUserProfiles;
import com.ixdalio.horoscopepremium.managers.ResolverSelectionProfileSignDecan;
import com.ixdalio.horoscopepremium.managers.UserProfile;
import com.ixdalio.horoscopepremium.views.AdapterHoroscopeDays;
import com.ixdalio.horoscopepremium.views.ViewActivityMain;
import com.ixdalio.horoscopepremium.views.ViewBottomSheetSignSelection;
import com.ixdalio.horoscopepremium.views.ViewDecanChanger;
import com.ixdalio.horoscopepremium.views.ViewIndicatorDots;
import com.ixdalio.horoscopepremium.views.ViewWrapperContainerAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;

/**
 * Acts as the listener for its dialogs, drawer, pager, sign sheet, profile manager, ad wrapper and
 * billing manager; it registers itself with several of them in setupUi and initializeStates and
 * detaches from them in onDestroy.
 */
public class ActivityMain extends AppCompatActivity implements
        DialogThemesSelection.ThemeSelectionListener,
        DialogPremiumVersion.PremiumVersionListener,
        DialogRateApp.DialogRateAppListener,
        InterfaceSubscriptionsStateProvider,
        ViewDecanChanger.DecanChangeListener,
        DialogChangeLanguage.LanguageChangedListener,
        NavigationView.OnNavigationItemSelectedListener,
        ViewPager.OnPageChangeListener,
        ViewBottomSheetSignSelection.OnSignChangedListener,
        ManagerUserProfiles.ProfileUsersListener,
        ViewWrapperContainerAd.OnRemoveAdClickedListener,
        InterfaceActivityBilling {

    /**
     * Index into DAY_OFFSETS, so the pager opens on DAY_OFFSETS[2] = 0, which is today.
     */
    private static final int DEFAULT_PAGER_POSITION = 2;
    /**
     * Bundle key under which onSaveInstanceState stores the pager's current item, read back in
     * onCreate.
     */
    private static final String STATE_PAGER_POSITION = "state_pager_position";
    /**
     * Intent extra keys carrying enum ordinals; initializeStates applies them only when both keys
     * are present.
     */
    public static final String ARG_DECANATE_ORDINAL = "arg_decanate_ordinal";
    public static final String ARG_SIGN_ORDINAL = "arg_sign_ordinal";

    // Display from two days before today up to seven days after
    public static final Integer[] DAY_OFFSETS = {-2, -1, 0, 1, 2, 3, 4, 5, 6, 7};

    /**
     * Adapter built in setupViewPager from a copy of DAY_OFFSETS, one page per offset.
     */
    AdapterHoroscopeDays adapterPagerDaysHoroscope;
    /**
     * Pager index of the day last shown; seeded from pagerPosition in initializeStates, updated by
     * onPageSelected, and read by onResume to rebuild the date title.
     */
    int pagerLastPosition;

    /**
     * Pager index chosen in onCreate, either the default or the saved value, and handed to
     * initializeStates.
     */
    private int pagerPosition = 2;
    /**
     * Set by the first setupUi call, so a later call, such as after the privacy screen is reopened
     * from the drawer, only reapplies the analytics opt-out.
     */
    private boolean set = false;

    ViewIndicatorDots viewIndicatorDots;
    ViewPager viewPagerDaysHoroscope;
    ViewActivityMain mainViewActivity;
    ViewBottomSheetSignSelection viewBottomSheetSignSelection;

    /**
     * True on the first launch of this screen when no sign was found in preferences; the sign
     * sheet then opens expanded.
     */
    boolean firstLaunchAndSignNotDetermined;
    /**
     * True when onCreate received no saved state; only then is the last selected profile restored.
     */
    private boolean isNewInstance;

    /**
     * The injected fields are filled inside setupUi, so they are null while privacy consent is
     * pending; onStart, onDestroy and onActivityResult check for that.
     */
    @Inject
    ManagerAstrologicalConfig managerAstrologicalConfig;
    @Inject
    InterfaceManagerBehaviourTracker managerBehaviourTracker;
    @Inject
    ManagerUserProfiles managerUserProfiles;
    @Inject
    InterfaceBillingManager interfaceBillingManager;
    @Inject
    ManagerThemeColour managerThemeColour;
    @Inject
    ResolverSelectionProfileSignDecan resolverSelectedSignDecan;

    /**
     * Reads the stored privacy consent and analytics opt-out; created in onCreate before anything
     * else uses it.
     */
    private PrivacyDao privacyDao;

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // The pager exists only after setupUi has built the UI.
        if (viewPagerDaysHoroscope != null) {
            savedInstanceState.putInt(STATE_PAGER_POSITION, viewPagerDaysHoroscope.getCurrentItem());
        }
    }

    /**
     * Needs the injected managers, so it runs inside setupUi after injection. It hooks billing to
     * this activity, works out the first-launch flag, applies a sign and decan from the intent or
     * restores the last profile, and records the starting pager index.
     */
    private void initializeStates(boolean isNewInstance, int pagerPosition) {
        if (Config.LOG) {
            Log.d("IDMOBILE", "ActivityMain.initializeStates: isNewInstance=" + isNewInstance + " pagerPosition=" + pagerPosition);
        }
        managerBehaviourTracker.reportLaunchOfMainActivity();

        // The billing manager gets its callback target and activity before initService, so setup
        // callbacks such as onSubscriptionServiceSetup can reach this activity.
        interfaceBillingManager.setInterfaceActivityBilling(this);
        interfaceBillingManager.setActivity(this);
        interfaceBillingManager.initService();

        // Computed before the sign from the intent is applied, so it reflects the state at
        // application launch only.
        firstLaunchAndSignNotDetermined = managerBehaviourTracker.isItFirstLaunchOfMainActivity()
                && !managerAstrologicalConfig.wasSignDeterminedInPreferencesAtApplicationLaunch() ;

        Bundle extras = getIntent() != null ? getIntent().getExtras() : null;
        // Both extras must be present; with only one of them, neither is used.
        if (extras != null && extras.containsKey(ARG_SIGN_ORDINAL) && extras.containsKey(ARG_DECANATE_ORDINAL)) {
            // sign and decan passed with the intent
            int argDecanate = extras.getInt(ARG_DECANATE_ORDINAL);
            // Ordinals index the enum values directly; a value outside their range throws
            // ArrayIndexOutOfBoundsException.
            AstrologicalDecan decan = AstrologicalDecan.values()[argDecanate];

            int argSignOrdinal = extras.getInt(ARG_SIGN_ORDINAL);
            AstrologicalSign sign = AstrologicalSign.values()[argSignOrdinal];

            managerAstrologicalConfig.setDecanManually(decan);
            managerAstrologicalConfig.setSignManually(sign);
        } else if (isNewInstance) {
            // Reached only without intent extras and on a fresh instance; a recreated activity
            // keeps its current profile.
            UserProfile defaultProfile = managerUserProfiles.getLastSelectedProfile();
            if (defaultProfile != null) {
                managerUserProfiles.setSelectedProfile(defaultProfile);
            }
        }
        // Becomes the pager's starting index in setupViewPager and the base of the title in
        // onResume.
        this.pagerLastPosition = pagerPosition;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When AppUtil.isIdmobileDevice reports true, ad logging is switched on and popup logging
        // off.
        if (AppUtil.isIdmobileDevice(this)) {
            AdFactory.LOG = true;
            PopupManager.LOG_POPUPS = false;
        }
        privacyDao = new PrivacyDao(this);
        boolean acceptPrivacy = privacyDao.getAcceptPrivacy();
        if (Config.LOG) {
            Log.d("IDMOBILE", "ActivityMain.onCreate: acceptPrivacy=" + acceptPrivacy);
        }
        // With consent, the saved pager index is recovered and the UI is built right away.
        if (acceptPrivacy) {
            this.isNewInstance = savedInstanceState == null;
            pagerPosition = DEFAULT_PAGER_POSITION;
            // A saved index from a previous instance, such as after rotation, overrides the
            // default of 2.
            if (savedInstanceState != null && savedInstanceState.containsKey(STATE_PAGER_POSITION)) {
                // if there is a saved pager position we use it!
                pagerPosition = savedInstanceState.getInt(STATE_PAGER_POSITION);
            }
            setupUi();
        } else {
            // Without consent nothing is built; the privacy screen's result in onActivityResult
            // decides whether setupUi runs or the activity finishes.
            showPrivacyPolicy();
        }
    }

    private void setupUi() {
        // The opt-out is applied on every call, outside the set guard, so a changed choice on the
        // privacy screen takes effect even when the UI already exists.
        boolean optOut = privacyDao.getOptOut();
        if (Config.LOG) {
            Log.d("IDMOBILE", "ActivityMain.setupUi: optOut=" + optOut + " set=" + set);
        }
        // we inverse opt out, boolean is "isEnabled"
        Analytics.setAnalyticsCollectionEnabled(!optOut);
        // Everything below runs at most once per activity instance.
        if (!set) {
            set = true;
            // custom language
            String lang = PreferenceManager.getDefaultSharedPreferences(this).getString(ApplicationHoroscope.STATE_LANGUAGE, null);
            if (lang != null) {
                // Only the first two characters are used, so a stored value such as "fr_FR" sets
                // the locale to "fr".
                AppUtil.setLocale(this, lang.substring(0, 2));
            }
            if (Config.LOG) {
                Log.d("IDMOBILE", "ActivityMain.setupUi: storedLanguage=" + lang);
            }

            // analytics
            Analytics.setAppStore(BuildConfig.STORE);
            // Registers the identifiers read from string resources with each analytics network,
            // plus the package name.
            Analytics.addId(Analytics.AnalyticsNetwork.GOOGLE, getString(R.string.ga_tracking_id));
            Analytics.addId(Analytics.AnalyticsNetwork.FLURRY, getString(R.string.flurry_api_key));
            Analytics.addId(Analytics.AnalyticsNetwork.FACEBOOK, getString(R.string.facebook_app_id));
            Analytics.addId(Analytics.AnalyticsNetwork.IDMOBILE, getPackageName());

            // Dependency injection
            ApplicationHoroscope.getSingleton().getProductionComponent().inject(this);
            // Injection must come first, since this check reads the injected theme and billing
            // managers; a premium theme without an active subscription falls back to the default
            // theme.
            if (managerThemeColour.getSelectedTheme().isPremiumTheme() && !interfaceBillingManager.isValidSubscriptionActive()) {
                managerThemeColour.setSelectedTheme(ManagerThemeColour.DEFAULT_THEME);
            }
            // setTheme runs before setContentView so the inflated layout uses the theme;
            // onThemeSelected restarts the activity for the same reason.
            setTheme(managerThemeColour.getSelectedTheme().getIdTheme());

            if (Config.LOG) {
                Log.d("IDMOBILE", "ActivityMain.initializeStates: STORE=0 managerBehaviourTracker.shouldDisplayLoginActivity()=" + managerBehaviourTracker.shouldDisplayLoginActivity());
            }
            // check for login
            if (managerBehaviourTracker.shouldDisplayLoginActivity()) {
                if (Config.LOG) {
                    Log.d("IDMOBILE", "ActivityMain.setupUi: starting ActivityFacebookLogin");
                }
                try {
                    // The login activity is loaded by name, so when the class is absent the
                    // ClassNotFoundException is logged and the main screen is set up as usual.
                    Class<?> loginActivityClass = Class.forName("com.ixdalio.horoscopepremium.controllers.ActivityFacebookLogin");
                    Intent intent = new Intent(this, loginActivityClass);
                    startActivity(intent);
                    finish();
                } catch (ClassNotFoundException ex) {
                    if (Config.LOG) {
                        Log.e("IDMOBILE", "ActivityMain.setupUi: ActivityFacebookLogin class not found, " + ex, ex);
                    }
                }
            }

            // Runs after injection and before inflation, so pagerLastPosition and the first-launch
            // flag are ready for setupViewPager and the bottom sheet.
            initializeStates(isNewInstance, pagerPosition);
            mainViewActivity = (ViewActivityMain) LayoutInflater.from(this).inflate(R.layout.activity_main, null);

            setContentView(mainViewActivity);
            // The premium item's visibility depends on what billing reports now;
            // onSubscriptionServiceSetup sets it again once the service is ready.
            mainViewActivity.navigationView.getMenu().findItem(R.id.nav_premium).setVisible(interfaceBillingManager.areSubscriptionsAvailable());

            viewIndicatorDots = findViewById(R.id.dot_indicator);
            viewPagerDaysHoroscope = findViewById(R.id.viewpager);

            mainViewActivity.initiliazeActivityComponents(this);
            mainViewActivity.setNavigationListener(this);

            // Needs viewIndicatorDots and viewPagerDaysHoroscope, which are looked up just above.
            setupViewPager();

            viewBottomSheetSignSelection = findViewById(R.id.bottom_sheet);
            viewBottomSheetSignSelection.setupViewPostInflation();
            // An undetermined sign on first launch opens the selection sheet fully; otherwise it
            // starts collapsed.
            viewBottomSheetSignSelection.setStateBottomSheet(firstLaunchAndSignNotDetermined ? BottomSheetBehavior.STATE_EXPANDED : BottomSheetBehavior.STATE_COLLAPSED);
            viewBottomSheetSignSelection.setOnSignChangedListener(this);

            // Profile changes reach onSelectedUserChanged, onUserProfileEdited and
            // onUserProfilesChanged from here on; the listener is removed in onDestroy.
            managerUserProfiles.addUsersListener(this);
            updateUISign();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only when the UI was built. For example, pagerLastPosition 3 gives offset 1, so the
        // title reads the tomorrow string, a comma and the weekday and date of the next day.
        if (mainViewActivity != null) {
            Calendar cal = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault());
            cal.add(Calendar.DATE, DAY_OFFSETS[pagerLastPosition]);
            Date date = cal.getTime();

            String selectedDrawerItemTitle = DateUtils.formatDateTime(getApplicationContext(),
                    date.getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY);
            // Only offsets -1, 0 and 1 get a word prefix; other days show the bare formatted date.
            String prefix = "";
            if (DAY_OFFSETS[pagerLastPosition] == 0) {
                prefix = getResources().getString(R.string.today) + ", ";
            } else if (DAY_OFFSETS[pagerLastPosition] == 1) {
                prefix = getResources().getString(R.string.tomorrow) + ", ";
            } else if (DAY_OFFSETS[pagerLastPosition] == -1) {
                prefix = getResources().getString(R.string.yesterday) + ", ";
            }

            selectedDrawerItemTitle = prefix + selectedDrawerItemTitle;
            mainViewActivity.setDateTopMenuBar(selectedDrawerItemTitle);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The tracker is null while consent is pending, so no rate dialog appears before the
        // privacy screen is accepted.
        if (managerBehaviourTracker != null && managerBehaviourTracker.shouldDisplayDialogRateApp()) {
            DialogRateApp dialog = new DialogRateApp();
            dialog.showDialog(getSupportFragmentManager());
        }
    }

    @Override
    public void onDestroy() {
        // Each check covers the case where setupUi never ran and the fields stayed null.
        if (managerUserProfiles != null) {
            managerUserProfiles.removeUsersListener(this);
        }
        if (interfaceBillingManager != null) {
            // The service is torn down before the callback is detached, so nothing calls back into
            // this activity afterwards.
            interfaceBillingManager.destroyService();
            interfaceBillingManager.setInterfaceActivityBilling(null);
        }
        if (mainViewActivity != null) {
            mainViewActivity.setNavigationListener(null);
        }
        if (viewBottomSheetSignSelection != null) {
            viewBottomSheetSignSelection.setOnSignChangedListener(null);
        }
        if (viewPagerDaysHoroscope != null) {
            viewPagerDaysHoroscope.removeOnPageChangeListener(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (mainViewActivity != null) {
            // Syncs the drawer toggle once the restored state is in place.
            mainViewActivity.syncToggle();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // result of the privacy policy screen
        if (requestCode == Config.REQUEST_CODE_PRIVACY) {
            // Re-reads the consent written by the privacy screen. Declining closes this screen;
            // accepting builds the UI, or, if it already exists, just reapplies the opt-out.
            boolean acceptPrivacy = privacyDao.getAcceptPrivacy();
            if (acceptPrivacy) {
                setupUi();
            } else {
                finish();
            }
        } else {
            // Billing gets the first chance to handle the result; when the manager is null or
            // reports false, the result goes to the superclass.
            if (interfaceBillingManager == null || !interfaceBillingManager.handleOnActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; only with the drawer closed does it leave the screen.
        if (mainViewActivity != null && mainViewActivity.isDrawerOpen(GravityCompat.START)) {
            mainViewActivity.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Menu ids are compared one by one; an id with no branch falls through to closing the
        // drawer.
        if (id == R.id.nav_premium) {
            // The dialog shows the subscription price reported by the billing manager.
            DialogPremiumVersion dialog = new DialogPremiumVersion(interfaceBillingManager.getPrice());
            dialog.showDialog(getSupportFragmentManager());
        } else if (id == R.id.nav_theme) {
            DialogThemesSelection dialog = new DialogThemesSelection();
            dialog.showDialog(getSupportFragmentManager());
        } else if (id == R.id.nav_rate) {
            // open the app's store page
            Uri uri = Uri.parse(getResources().getString(R.string.url_page_view_app)
                    + getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // The page opens in a new task that is kept out of this app's back stack.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                    | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException ex) {
                // retry with the same URL without the extra flags
                try {
                    // The fallback uses the same URL without the extra flags; if that also fails,
                    // the error is swallowed and the drawer still closes.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(getResources().getString(R.string.url_page_view_app)
                                    + getPackageName())));
                } catch (ActivityNotFoundException noViewer) {
                    // No app opens the page; the drawer stays as it is.
                }
            }
        } else if (id == R.id.nav_apps) {
            // developer's url
            String url = getResources().getString(R.string.url_page_view_developer);
            // Unlike the rate entry, this start has no fallback for a missing handler.
            Intent goToMarket =
                    new Intent().setAction(Intent.ACTION_VIEW)
                            .addCategory(Intent.CATEGORY_BROWSABLE)
                            .setData(Uri.parse(url)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(goToMarket);
        } else if (id == R.id.nav_profiles) {
            DialogFragmentSelectProfile dialog = new DialogFragmentSelectProfile();
            dialog.showDialog(getSupportFragmentManager());
        } else if (id == R.id.nav_share) {
            // The shared text is the app name followed by a site address; the app name also fills
            // the subject.
            String message = getResources().getString(R.string.app_name) + " http://app-site.example";

            Intent sendIntent = new Intent()
                    .setAction(Intent.ACTION_SEND)
                    .putExtra(Intent.EXTRA_TEXT, message)
                    .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                    .setType("text/plain");
            // A null title leaves the chooser with the platform's default heading.
            startActivity(Intent.createChooser(sendIntent, null));

            Analytics.getInstance(this).onEvent("share");
        } else if (id == R.id.nav_bugreport) {
            Intent intent = new Intent(this, ActivityReport.class);
            startActivity(intent);
        } else if (id == R.id.nav_language) {
            DialogChangeLanguage dialog = new DialogChangeLanguage();
            dialog.showDialog(getSupportFragmentManager());
        } else if (id == R.id.nav_notifications) {
            DialogManagerNotifications dialog = new DialogManagerNotifications();
            dialog.showDialog(getSupportFragmentManager());
        } else if (id == R.id.nav_privacy) {
            // Its result goes through onActivityResult like the consent check at startup, so
            // declining here also finishes the activity.
            showPrivacyPolicy();
        } else if (id == R.id.nav_aquarius) {
            // Sign entries in the drawer take the same path as a pick in the bottom sheet.
            onSignClicked(AstrologicalSign.AQUARIUS);
        } else if (id == R.id.nav_aries) {
            onSignClicked(AstrologicalSign.ARIES);
        } else if (id == R.id.nav_cancer) {
            onSignClicked(AstrologicalSign.CANCER);
        } else if (id == R.id.nav_capricorn) {
            onSignClicked(AstrologicalSign.CAPRICORN);
        } else if (id == R.id.nav_gemini) {
            onSignClicked(AstrologicalSign.GEMINI);
        } else if (id == R.id.nav_leo) {
            onSignClicked(AstrologicalSign.LEO);
        } else if (id == R.id.nav_libra) {
            onSignClicked(AstrologicalSign.LIBRA);
        } else if (id == R.id.nav_pisces) {
            onSignClicked(AstrologicalSign.PISCES);
        } else if (id == R.id.nav_sagitarus) {
            onSignClicked(AstrologicalSign.SAGITTARIUS);
        } else if (id == R.id.nav_taurus) {
            onSignClicked(AstrologicalSign.TAURUS);
        } else if (id == R.id.nav_virgo) {
            onSignClicked(AstrologicalSign.VIRGO);
        } else if (id == R.id.nav_scorpio) {
            onSignClicked(AstrologicalSign.SCORPIO);
        }

        // The drawer is closed after every item, and the return of true marks the item as handled.
        mainViewActivity.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onProfileImageClicked() {
        DialogFragmentSelectProfile dialog = new DialogFragmentSelectProfile();
        dialog.showDialog(getSupportFragmentManager());
    }

    // ----------------------------------
    // OnPageChangeListener Impl
    // ----------------------------------

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        this.pagerLastPosition = position;
        // The active dot is clamped to the last dot; with ten dots, any position above 9 shows dot
        // 9.
        viewIndicatorDots.setActiveDot(Math.min(position, viewIndicatorDots.getTotalNoOfDots() - 1));

        // Adds the page's offset to the current date, so position 0 is two days ago and position 9
        // is seven days ahead.
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        cal.add(Calendar.DATE, DAY_OFFSETS[position]);
        Date date = cal.getTime();

        String selectedDrawerItemTitle = DateUtils.formatDateTime(getApplicationContext(),
                date.getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY);

        String prefix = "";
        if (DAY_OFFSETS[position] == 0) {
            prefix = getResources().getString(R.string.today) + ", ";
        } else if (DAY_OFFSETS[position] == 1) {
            prefix = getResources().getString(R.string.tomorrow) + ", ";
        } else if (DAY_OFFSETS[position] == -1) {
            prefix = getResources().getString(R.string.yesterday) + ", ";
        }

        selectedDrawerItemTitle = prefix + selectedDrawerItemTitle;
        mainViewActivity.setDateTopMenuBar(selectedDrawerItemTitle);

        Bundle bundle = new Bundle();
        // The event names the page index, so position 2 is logged as "Day2".
        bundle.putString("item_id", "Day" + Integer.toString(position));
        bundle.putString("content_type", "daily_horoscope");
        Analytics.getInstance(this).onEvent("select_content", bundle);
    }

    // ----------------------------------
    // LanguageChangedListener Impl
    // ----------------------------------

    @Override
    public void onLanguageChanged(String newLanguage) {
        // Nothing happens when the chosen language matches the current locale's language.
        String currentLanguage = getResources().getConfiguration().locale.getLanguage();
        if (!currentLanguage.equals(newLanguage)) {
            ApplicationHoroscope application = (ApplicationHoroscope) getApplication();
            application.onLanguageChanged(newLanguage);
            // recreate rebuilds the activity through onSaveInstanceState and onCreate, so the
            // pager position carries over to the new instance.
            recreate();
        }
    }

    @Override
    public void onSignClicked(AstrologicalSign astrologicalSign) {
        // The choice is stored first, so the redraw and the fragment refresh both read the new
        // sign.
        managerAstrologicalConfig.setSignManually(astrologicalSign);
        updateUISign();
        updateViewData();
    }

    @Override
    public void onDecanClicked(AstrologicalDecan astrologicalDecan) {
        // Same order as onSignClicked: store the decan, then redraw the selection and refresh the
        // fragments.
        managerAstrologicalConfig.setDecanManually(astrologicalDecan);
        updateUISign();
        updateViewData();
    }

    @Override
    public void onSelectedUserChanged(UserProfile newSelectedProfile) {
        // The sign may now come from the new profile, so both the widgets and the readings are
        // refreshed.
        updateUISign();
        updateViewData();
    }

    // ----------------------------------
    // ViewPager setup
    // ----------------------------------

    private void setupViewPager() {
        // Initialize the ViewPager and set an adapter
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Uses the activity's fragment manager, which updateViewData also searches for pages to
        // refresh.
        adapterPagerDaysHoroscope = new AdapterHoroscopeDays(fragmentManager);

        // The adapter receives a list copy of DAY_OFFSETS, so page i shows offset DAY_OFFSETS[i].
        ArrayList<Integer> list = new ArrayList<Integer>(0);
        list.addAll(Arrays.asList(DAY_OFFSETS));

        adapterPagerDaysHoroscope.setFragmentDayOffsets(list);
        viewPagerDaysHoroscope.setAdapter(adapterPagerDaysHoroscope);

        // Registered after the adapter is set; onPageSelected keeps pagerLastPosition and the
        // title in step with the pager.
        viewPagerDaysHoroscope.addOnPageChangeListener(this);

        // The starting index is clamped to the last page, so a saved index beyond the ten pages
        // opens the seventh day ahead.
        viewPagerDaysHoroscope.setCurrentItem(Math.min(pagerLastPosition, adapterPagerDaysHoroscope.getCount() - 1));

        // One dot per offset, ten in all, matching the pager's page count.
        viewIndicatorDots.setTotalNoOfDots(DAY_OFFSETS.length);
        viewIndicatorDots.setActiveDot(Math.min(pagerLastPosition, viewIndicatorDots.getTotalNoOfDots() - 1));
    }

    // ----------------------------------
    // Sign Changes
    // ----------------------------------
    private void updateUISign() {
        // The resolver supplies the sign; when a profile is selected, the sheet shows that
        // profile, otherwise it shows the bare sign.
        AstrologicalSign sign = resolverSelectedSignDecan.resolveSign();

        if (resolverSelectedSignDecan.isProfileSelected()) {
            UserProfile profileSelected = resolverSelectedSignDecan.getProfileSelected();
            viewBottomSheetSignSelection.setUserProfileSelected(profileSelected);
        } else {
            viewBottomSheetSignSelection.setSignSelected(sign);
        }
        @IdRes int navigationSelectedId;
        // Maps each sign to its drawer entry so the drawer's checked item follows the current
        // sign; any sign not listed checks the Aries entry.
        switch (sign) {
            case AQUARIUS:
                navigationSelectedId = R.id.nav_aquarius;
                break;
            case ARIES:
                navigationSelectedId = R.id.nav_aries;
                break;
            case CANCER:
                navigationSelectedId = R.id.nav_cancer;
                break;
            case CAPRICORN:
                navigationSelectedId = R.id.nav_capricorn;
                break;
            case GEMINI:
                navigationSelectedId = R.id.nav_gemini;
                break;
            case LEO:
                navigationSelectedId = R.id.nav_leo;
                break;
            case LIBRA:
                navigationSelectedId = R.id.nav_libra;
                break;
            case PISCES:
                navigationSelectedId = R.id.nav_pisces;
                break;
            case SAGITTARIUS:
                navigationSelectedId = R.id.nav_sagitarus;
                break;
            case TAURUS:
                navigationSelectedId = R.id.nav_taurus;
                break;
            case VIRGO:
                navigationSelectedId = R.id.nav_virgo;
                break;
            case SCORPIO:
                navigationSelectedId = R.id.nav_scorpio;
                break;
            default:
                navigationSelectedId = R.id.nav_aries;

        }
        mainViewActivity.navigationView.setCheckedItem(navigationSelectedId);
    }

    private void updateViewData() {
        // Only fragments that are FragmentHoroscope instances reload their data; null entries and
        // other fragment types are skipped.
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getFragments() != null) {
            for (Fragment current : fragmentManager.getFragments()) {
                if (current != null) {
                    if (current instanceof FragmentHoroscope) {
                        ((FragmentHoroscope) current).refreshDataAndUpdateUI();
                    }
                }
            }
        }
    }

    // ----------------------------------
    // ProfileUsersListener Impl
    // ----------------------------------
    @Override
    public void onUserProfileEdited(UserProfile user) {
        // Refreshes only when the edited profile is the selected one, matched by id; edits to
        // other profiles change nothing on screen.
        if (resolverSelectedSignDecan.getProfileSelected() != null && user.getId().equals(resolverSelectedSignDecan.getProfileSelected().getId())) {
            updateUISign();
            updateViewData();
        }
    }

    @Override
    public void onUsersProfilesSaved(boolean success) {

    }

    @Override
    public void onUserProfilesChanged(ArrayList<UserProfile> profiles) {
        // Any change to the profile list may affect the selected profile, so the widgets and
        // fragments are refreshed unconditionally.
        updateUISign();
        updateViewData();
    }

    // ----------------------------------
    // ViewWrapperContainerAd.OnRemoveAdClickedListener Impl
    // ----------------------------------
    @Override
    public void onRemoveAdClicked() {
        // Same premium dialog as the drawer entry, opened from the remove-ad button.
        DialogPremiumVersion dialog = new DialogPremiumVersion(interfaceBillingManager.getPrice());
        dialog.showDialog(getSupportFragmentManager());
    }

    @Override
    public void onSubscriptionStatusChanged() {
        // A change in subscription state only affects ads, so each FragmentHoroscope re-evaluates
        // its ad views without reloading data.
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getFragments() != null) {
            for (Fragment current : fragmentManager.getFragments()) {
                if (current != null) {
                    if (current instanceof FragmentHoroscope) {
                        ((FragmentHoroscope) current).updateAdvertisingViewsVisibility();
                    }
                }
            }
        }
    }

    @Override
    public void onSubscriptionServiceSetup() {
        // Once the billing service is ready, the premium item is shown or hidden by real
        // availability, and the fragments update their ads.
        mainViewActivity.navigationView.getMenu().findItem(R.id.nav_premium).setVisible(interfaceBillingManager.areSubscriptionsAvailable());
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getFragments() != null) {
            for (Fragment current : fragmentManager.getFragments()) {
                if (current != null) {
                    if (current instanceof FragmentHoroscope) {
                        ((FragmentHoroscope) current).updateAdvertisingViewsVisibility();
                    }
                }
            }
        }
    }

    @Override
    public boolean isSubscriptionActive() {
        // Both queries pass straight to the billing manager.
        return interfaceBillingManager.isValidSubscriptionActive();
    }

    @Override
    public boolean areSubscriptionsAvailable() {
        return interfaceBillingManager.areSubscriptionsAvailable();
    }

    @Override
    public void onNeverShowRateDialogClicked() {
        // Rate-dialog choices are recorded by the behaviour tracker, which
        // shouldDisplayDialogRateApp consults in onStart.
        managerBehaviourTracker.neverShowRateDialog();
    }

    @Override
    public void onShowRatingInterfaceNowClicked() {
        managerBehaviourTracker.showRatingAppInterface();
    }

    @Override
    public void onPremiumVersionClicked() {
        // The purchase flow's result comes back through onActivityResult, where the billing
        // manager handles it first.
        interfaceBillingManager.launchPurchaseSubscription(this);
    }

    @Override
    public void onThemeSelected(ThemeColour selectedTheme) {
        // A theme is applied when it is free or when a subscription is active; otherwise the
        // premium dialog is offered.
        if (!selectedTheme.isPremiumTheme() || (selectedTheme.isPremiumTheme() && interfaceBillingManager.isValidSubscriptionActive())) {
            managerThemeColour.setSelectedTheme(selectedTheme);
            // The theme is set only in setupUi, before inflation, so the activity restarts itself
            // to show the new one.
            startActivity(new Intent(this, ActivityMain.class));
            finish();
        } else {
            DialogPremiumVersion dialog = new DialogPremiumVersion(interfaceBillingManager.getPrice());
            dialog.showDialog(getSupportFragmentManager());
        }
    }

    public void showPrivacyPolicy() {
        // The consent screen is started for a result with Config.REQUEST_CODE_PRIVACY, which
        // onActivityResult matches.
        Intent intent = new Intent(this, ActivityPrivacy.class);
        startActivityForResult(intent, Config.REQUEST_CODE_PRIVACY);
    }
}
