/*
 * Shows one day's horoscope, chosen by a day offset, for the selected sign and decan, with an
 * advert on the same page. Offsets 0 and 5 get a native ad in the bottom container; every other
 * offset gets a banner in the top container. In onResume the fragment registers with the data
 * manager and the share image generator and requests data. Results are applied only when their
 * meta info equals the latest request. Sharing stores the id returned by the generator and acts
 * only on callbacks carrying that id. The host activity must implement the decan-change, remove-ad
 * and subscription-state interfaces.
 */
package com.ixdalio.horoscopepremium.controllers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixdalio.android.ad.AdFactory;
import com.ixdalio.android.ad.combo.ComboBannerAdView;
import com.ixdalio.android.ad.combo.ComboNativeAdView;
import com.ixdalio.android.ad.common.Cascade;
import com.ixdalio.android.advertising.system.ManagerCascadeAdsProvider;
import com.ixdalio.horoscopepremium.AdUtil;
import com.ixdalio.horoscopepremium.Config;
import com.ixdalio.horoscopepremium.R;
import com.ixdalio.horoscopepremium.customization.ManagerThemeColour;
import com.ixdalio.horoscopepremium.data.AstrologicalDecan;
import com.ixdalio.horoscopepremium.data.AstrologicalSign;
import com.ixdalio.horoscopepremium.data.DataManagerDailyHoroscope;
import com.ixdalio.horoscopepremium.data.HoroscopeDailyDataAllThemes;
import com.ixdalio.horoscopepremium.data.HoroscopeDailyDataListener;
import com.ixdalio.horoscopepremium.data.HoroscopeDailyMetaInfo;
import com.ixdalio.horoscopepremium.data.WebServiceError;
import com.ixdalio.horoscopepremium.managers.InterfaceManagerBehaviourTracker;
import com.ixdalio.horoscopepremium.managers.InterfaceSubscriptionsStateProvider;
import com.ixdalio.horoscopepremium.managers.ResolverSelectionProfileSignDecan;
import com.ixdalio.horoscopepremium.sharing.GeneratorImageListener;
import com.ixdalio.horoscopepremium.sharing.GeneratorImageShare;
import com.ixdalio.horoscopepremium.sharing.ManagerSharing;
import com.ixdalio.horoscopepremium.sharing.ShareUtil;
import com.ixdalio.horoscopepremium.views.ViewDecanChanger;
import com.ixdalio.horoscopepremium.views.ViewFragmentHoroscope;
import com.ixdalio.horoscopepremium.views.ViewSocialNetworksShareButtons;
import com.ixdalio.horoscopepremium.views.ViewWrapperContainerAd;

import java.io.File;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

public class FragmentHoroscope extends Fragment implements HoroscopeDailyDataListener, GeneratorImageListener,
        ViewDecanChanger.DecanChangeListener,
        ViewSocialNetworksShareButtons.OnShareListener, View.OnClickListener {

    /**
     * Day offsets that get a native ad instead of a banner; onCreateView and
     * updateAdvertisingViewsVisibility both test against these two values.
     */
    public static final int POSITION_NATIVE_FIRST = 0;
    public static final int POSITION_NATIVE_SECOND = 5;

    /**
     * Which day this page shows, relative to today. It is read from the saved state first, then
     * from the arguments, which win when both are present.
     */
    int dayOffset;

    @Inject
    ResolverSelectionProfileSignDecan resolverSelectedSignDecan;

    @Inject
    DataManagerDailyHoroscope dataManager;

    @Inject
    GeneratorImageShare generatorImageShare;

    @Inject
    InterfaceManagerBehaviourTracker managerBehaviourTracker;

    @Inject
    ManagerThemeColour managerThemeColour;

    HoroscopeDailyDataAllThemes horoscopeDataAllThemes;
    ViewDecanChanger.DecanChangeListener decanChangeListener;
    ManagerSharing managerSharing;
    ViewFragmentHoroscope viewFragmentHoroscope;
    /**
     * The last meta info requested. Data and error callbacks carrying any other meta info are
     * ignored.
     */
    HoroscopeDailyMetaInfo requestedHoroscopeMetaInfo;
    InterfaceSubscriptionsStateProvider interfaceSubscriptionsStateProvider;
    FirebaseAnalytics mFirebaseAnalytics;
    ViewWrapperContainerAd.OnRemoveAdClickedListener onRemoveAdListener;

    private static final String ARGUMENT_DAY_OFFSET = "ARG_DAY_OFFSET";

    /**
     * Id of the share image this fragment is waiting for. While it is null, no callback matches,
     * because sharingId.equals(null) is false.
     */
    String currentlyWaitingForSharingId = null;

    private ComboNativeAdView nativeAdView;
    private ComboBannerAdView bannerAdView;

    private ManagerCascadeAdsProvider managerCascadeAdsProvider;

    /**
     * The offset goes into the arguments bundle, so it is still there when the system recreates
     * the fragment and onCreate reads it back.
     */
    public static FragmentHoroscope getInstance(int dayOffset) {
        FragmentHoroscope f = new FragmentHoroscope();

        Bundle args = new Bundle();
        args.putInt(ARGUMENT_DAY_OFFSET, dayOffset);
        f.setArguments(args);

        return f;
    }

    /**
     * Each cast throws ClassCastException unless the host implements all three interfaces. Both
     * onAttach overloads fill the same three fields.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        decanChangeListener = (ViewDecanChanger.DecanChangeListener) activity;
        onRemoveAdListener = (ViewWrapperContainerAd.OnRemoveAdClickedListener) activity;
        interfaceSubscriptionsStateProvider = (InterfaceSubscriptionsStateProvider) activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        decanChangeListener = (ViewDecanChanger.DecanChangeListener) context;
        onRemoveAdListener = (ViewWrapperContainerAd.OnRemoveAdClickedListener) context;
        interfaceSubscriptionsStateProvider = (InterfaceSubscriptionsStateProvider) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ApplicationHoroscope) getActivity().getApplication()).getProductionComponent().inject(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        if (savedInstanceState != null && savedInstanceState.containsKey(ARGUMENT_DAY_OFFSET)) {
            dayOffset = savedInstanceState.getInt(ARGUMENT_DAY_OFFSET);
        }
        // Runs after the saved-state check, so an offset in the arguments overrides a saved one.
        if (getArguments() != null) {
            if (getArguments().containsKey(ARGUMENT_DAY_OFFSET))
                dayOffset = getArguments().getInt(ARGUMENT_DAY_OFFSET);
        }

        managerSharing = new ManagerSharing(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the view built earlier, so the ad views are not created and attached a second
        // time. onDestroy clears this cache.
        if (viewFragmentHoroscope != null) {
            return viewFragmentHoroscope;
        }

        viewFragmentHoroscope = (ViewFragmentHoroscope) inflater.inflate(R.layout.view_fragment_horoscope, container, false);

        viewFragmentHoroscope.setOnShareListener(this);
        viewFragmentHoroscope.setOnClickListenerRefreshButtons(this);
        // The decan is passed as its enum ordinal.
        viewFragmentHoroscope.setSignAndDecanNumber(resolverSelectedSignDecan.resolveSign(), resolverSelectedSignDecan.resolveDecan().ordinal());

        viewFragmentHoroscope.setOnRemoveAdClickListener(onRemoveAdListener);
        viewFragmentHoroscope.setViewDecanChangeListener(this);

        // Created on first use. updateAdvertisingViewsVisibility makes the same check, so both
        // paths end up with one provider.
        if (managerCascadeAdsProvider == null) {
            managerCascadeAdsProvider = new ManagerCascadeAdsProvider(getActivity());
            managerCascadeAdsProvider.restoreStateIfNeeded();
        }

        // Keeps the first two characters of the locale string, for example "en_US" gives "en", and
        // hands them to the ad views.
        String language = getResources().getConfiguration().locale.toString().substring(0, 2);

        if (dayOffset == POSITION_NATIVE_FIRST || dayOffset == POSITION_NATIVE_SECOND) {
            Cascade cascade = managerCascadeAdsProvider.getCascadeForContainer(AdUtil.ADPLACE_NATIVE_SWIPE);
            // A forced provider replaces the configured cascade with a new one holding only that
            // provider.
            if (AdUtil.FORCE_ADVERT_PROVIDER != null) {
                cascade = new Cascade(); // reset
                cascade.addProvider(AdUtil.FORCE_ADVERT_PROVIDER);
            }

            // Create native ad
            int variant = (dayOffset != POSITION_NATIVE_FIRST) ? 1 : 0;
            AdFactory nativeAdFactory = AdUtil.getNativeFactoryForHoroscope(getActivity(), variant);
            nativeAdView = new ComboNativeAdView(getActivity(), nativeAdFactory, cascade.toAdNetworkList(),
                    null, language, null, null);
            nativeAdView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            nativeAdView.setBackgroundResource(com.ixdalio.android.R.drawable.adview_background);
            ViewGroup cell = viewFragmentHoroscope.getContainerAdBottom().getContainerAd();
            float density = getResources().getDisplayMetrics().density;
            // The cell is 250 dp tall plus the border on both sides. For example, density 2.0 and
            // a 3 px border give 500 + 6 = 506 px.
            final int height = (int) Math.round(density * 250.0) + getResources().getDimensionPixelSize(com.ixdalio.android.R.dimen.adview_border_width) * 2;
            cell.getLayoutParams().height = height;
            cell.addView(nativeAdView);
        } else {
            Cascade cascade = managerCascadeAdsProvider.getCascadeForContainer(AdUtil.ADPLACE_BANNER_SWIPE);
            if (AdUtil.FORCE_ADVERT_PROVIDER != null) {
                cascade = new Cascade(); // reset
                cascade.addProvider(AdUtil.FORCE_ADVERT_PROVIDER);
            }

            // Create banner ad
            AdFactory bannerAdFactory = AdUtil.getBannerFactoryForSwipe(getActivity());
            // The banner is set up, added to the top container and then loaded. The native ad view
            // gets no explicit load call here.
            bannerAdView = new ComboBannerAdView(getActivity());
            bannerAdView.setup(getActivity(), bannerAdFactory, cascade.toAdNetworkList(), getString(com.ixdalio.android.R.string.banner_size), null, language);
            viewFragmentHoroscope.getContainerAdTop().addView(bannerAdView);
            bannerAdView.load();

        }

        // Runs once the ad views exist, so only the container for this page's ad type is shown.
        updateAdvertisingViewsVisibility();

        return viewFragmentHoroscope;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered before the request is made, so a result delivered during or
        // right after the request still reaches this fragment.
        dataManager.addHoroscopeDataListener(this);
        refreshDataAndUpdateUI();

        generatorImageShare.addListener(this);

        if (nativeAdView != null) {
            nativeAdView.resume();
        }
        if (bannerAdView != null) {
            bannerAdView.resume();
        }
    }

    @Override
    public void onPause() {
        // After this, results that arrive while the fragment is paused are dropped. onResume
        // requests the data again.
        dataManager.removeHoroscopeDataListener(this);

        generatorImageShare.removeListener(this);

        if (nativeAdView != null) {
            nativeAdView.pause();
        }
        if (bannerAdView != null) {
            bannerAdView.pause();
        }

        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Destroys and releases both ad views and clears the cached root view, so the next
        // onCreateView inflates and builds everything again.
        if (nativeAdView != null) {
            nativeAdView.destroy();
            nativeAdView = null;
        }
        if (bannerAdView != null) {
            bannerAdView.destroy();
            bannerAdView = null;
        }

        viewFragmentHoroscope = null;

        super.onDestroy();
    }

    public void refreshDataAndUpdateUI() {
        // Does nothing before injection or before a view exists. onResume and the refresh buttons
        // can call it at those times.
        if (dataManager == null || getView() == null) return;
        AstrologicalSign selectedSign = resolverSelectedSignDecan.resolveSign();
        AstrologicalDecan selectedDecan = resolverSelectedSignDecan.resolveDecan();

        // The loader stays up and the error button hidden until onHoroscopeData or
        // onHoroscopeError answers this request.
        viewFragmentHoroscope.showProgressLoader(true);
        viewFragmentHoroscope.showErrorButton(false);

        // Saved before the asynchronous call, so the callbacks can be matched against it.
        requestedHoroscopeMetaInfo = HoroscopeDailyMetaInfo.getCurrentMetaInfoForDayOffset(dayOffset);
        dataManager.getHoroscopeDataAsnc(requestedHoroscopeMetaInfo);

        viewFragmentHoroscope.setSignAndDecanNumber(selectedSign, selectedDecan.ordinal());
    }


    @Override
    public void onHoroscopeData(HoroscopeDailyMetaInfo metaInfo, HoroscopeDailyDataAllThemes data) {
        if (metaInfo.equals(requestedHoroscopeMetaInfo)) {
            // The scroll hint plays only on today's page and only when the tracker allows it. It
            // is reported as played right after it starts.
            if (dayOffset == 0 && managerBehaviourTracker.shouldWePlayAnimation()) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                Activity activity = getActivity();

                Display display = activity.getWindowManager().getDefaultDisplay();
                display.getMetrics(displayMetrics);

                //Setting up the scrolling animation
                int scrollingAmount = (int) (1.5 * displayMetrics.heightPixels);
                ScrollAnimation scroll = new ScrollAnimation(scrollingAmount);
                scroll.startAnimation();
                managerBehaviourTracker.reportAnimationAsPlayed();
            }
            AstrologicalSign selectedSign = resolverSelectedSignDecan.resolveSign();
            AstrologicalDecan selectedDecan = resolverSelectedSignDecan.resolveDecan();

            horoscopeDataAllThemes = data;
            // The general horoscope is looked up by sign and decan. Love and work are looked up by
            // sign only, and the love quality is passed as the mood value.
            viewFragmentHoroscope.setHoroscopeData(
                    horoscopeDataAllThemes.getHoroscopeGeneral(selectedSign, selectedDecan).title,
                    horoscopeDataAllThemes.getHoroscopeGeneral(selectedSign, selectedDecan).text,
                    horoscopeDataAllThemes.getHoroscopeLove(selectedSign).text,
                    horoscopeDataAllThemes.getHoroscopeWork(selectedSign).text,
                    horoscopeDataAllThemes.getHoroscopeLove(selectedSign).quality);

            viewFragmentHoroscope.showProgressLoader(false);
            viewFragmentHoroscope.showErrorButton(false);
        }
    }

    @Override
    public void onHoroscopeError(HoroscopeDailyMetaInfo metaInfo, WebServiceError error) {
        if (metaInfo.equals(requestedHoroscopeMetaInfo)) {
            viewFragmentHoroscope.showProgressLoader(false);
            viewFragmentHoroscope.showErrorButton(true);
            // The toast text comes from the error's string resource, and the error button stays
            // visible so the user can retry.
            int messageResource = error.getResourceMessage();
            Toast.makeText(getContext(), getResources().getString(messageResource), Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Scrolls the page in fixed steps on the main thread. For 2880 px, each step is 2880 / 60 = 48
     * px, posted every 1200 / 60 = 20 ms, so the whole scroll lasts about 1.2 s. Integer division
     * drops any remainder, so 100 px gives 1 px per step and 60 px in total.
     */
    private class ScrollAnimation {

        /**
         * Maximum number of steps to reach any destination
         */
        final int MAX_NUMBER_STEPS = 60;

        final int MAX_DURATION_SCROLL = 1200;

        int counterAnimationStep = 0;

        final int STEP_SCROLLING_AMOUNT;

        final int TIME_STEP_INTERVAL_MS;

        /**
         * Bound to the main looper because scrollBy changes views.
         */
        Handler handler = new Handler(Looper.getMainLooper());

        public ScrollAnimation(int totalAmountToScroll) {

            STEP_SCROLLING_AMOUNT = totalAmountToScroll / MAX_NUMBER_STEPS;

            TIME_STEP_INTERVAL_MS = MAX_DURATION_SCROLL / MAX_NUMBER_STEPS;
        }

        public void startAnimation() {
            handler.postDelayed(new ScrollingRunnable(), TIME_STEP_INTERVAL_MS);
        }

        private class ScrollingRunnable implements Runnable {
            @Override
            public void run() {
                // The post-increment allows exactly 60 steps. The chain also stops for good once
                // the fragment is no longer resumed, because no further runnable is posted.
                if (counterAnimationStep++ < MAX_NUMBER_STEPS && FragmentHoroscope.this.isResumed()) {
                    viewFragmentHoroscope.getNestedScrollView().scrollBy(0, STEP_SCROLLING_AMOUNT);
                    handler.postDelayed(new ScrollingRunnable(), TIME_STEP_INTERVAL_MS);
                }
            }
        }
    }


    @Override
    public void onImageGenerated(GeneratorImageShare.SocialNetwork network, String sharingId, Bitmap imageForFacebook, File imageForTwitterAndWhatsapp) {
        // Facebook gets the bitmap; Twitter and WhatsApp get the file.
        if (sharingId.equals(currentlyWaitingForSharingId)) {
            switch (network) {
                case TWITTER:
                    managerSharing.shareTwitter(imageForTwitterAndWhatsapp);
                    break;
                case FACEBOOK:
                    managerSharing.shareFacebook(imageForFacebook);
                    break;
                case WHATSAPP:
                    managerSharing.shareWhatsapp(imageForTwitterAndWhatsapp);
                    break;
            }
        }
    }

    @Override
    public void onGenerationFailed(String sharingId) {
        // Only failures for the share this fragment is waiting for show a toast.
        if (sharingId.equals(currentlyWaitingForSharingId)) {
            Toast.makeText(getContext(), getResources().getString(R.string.failed_share_image_generation), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onDecanClicked(AstrologicalDecan decan) {
        // Forwards the decan choice to the host activity set in onAttach.
        decanChangeListener.onDecanClicked(decan);
    }

    @Override
    public void onShareButtonClicked(GeneratorImageShare.SocialNetwork socialNetwork, View clickedButton) {
        // Sharing does nothing until horoscope data has arrived.
        if (horoscopeDataAllThemes == null) return;
        if (ShareUtil.socialNetworkAppInstalled(getContext(), socialNetwork)) {
            Calendar calendar = Calendar.getInstance(Locale.getDefault());
            // The shared date is today plus the day offset, so offset 1 gives tomorrow, formatted
            // in the default locale's medium style.
            calendar.add(Calendar.DAY_OF_MONTH, dayOffset);
            Date date = calendar.getTime();
            String dateText = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(date);

            AstrologicalSign sign = resolverSelectedSignDecan.resolveSign();
            AstrologicalDecan decan = resolverSelectedSignDecan.resolveDecan();
            String subject = null;

            // The clicked button is compared by identity with the three share button groups. The
            // id returned by the generator becomes the one that onImageGenerated and
            // onGenerationFailed wait for.
            if (clickedButton == viewFragmentHoroscope.getShareButtonsGeneral()) {
                //share general horoscope
                String description = horoscopeDataAllThemes.getHoroscopeGeneral(sign, decan).text;
                String title = horoscopeDataAllThemes.getHoroscopeGeneral(sign, decan).title;
                subject = "general";
                currentlyWaitingForSharingId = generatorImageShare.generateGeneralShare(getActivity().getTheme(), socialNetwork, sign, decan, dateText, title, description);
            } else if (clickedButton == viewFragmentHoroscope.getShareButtonsLove()) {
                //share love horoscope
                String description = horoscopeDataAllThemes.getHoroscopeLove(sign).text;
                int mood = horoscopeDataAllThemes.getHoroscopeLove(sign).quality;
                subject = "love";
                currentlyWaitingForSharingId = generatorImageShare.generateLoveShare(getActivity().getTheme(), socialNetwork, sign, dateText, mood, description);
            } else if (clickedButton == viewFragmentHoroscope.getShareButtonsWork()) {
                //share work horoscope
                String description = horoscopeDataAllThemes.getHoroscopeWork(sign).text;
                subject = "work";
                currentlyWaitingForSharingId = generatorImageShare.generateWorkShare(getActivity().getTheme(), socialNetwork, sign, dateText, description);
            }

            Bundle bundle = new Bundle();
            // The item id joins the network name and the subject, for example the name followed by
            // "_love".
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, socialNetwork.getName() + "_" + subject);
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "daily_image");
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, bundle);
        } else {
            // When the network's app is not installed, a toast with that network's message is
            // shown instead of sharing.
            Toast.makeText(getContext(), ShareUtil.getNetworkNotInstalledText(clickedButton.getContext(), socialNetwork), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onClick(View v) {
        refreshDataAndUpdateUI();
    }

    /**
     * With an active subscription, both ad containers are hidden. Otherwise, the remove-ad button
     * follows whether subscriptions are available, and only the container for this page's ad type
     * is shown. Nothing happens while no view exists.
     */
    public void updateAdvertisingViewsVisibility() {

        if (Config.LOG) {
            Log.d("IDMOBILE", "FragmentHoroscope.updateAdvertisingViewsVisibility");
        }
        if (viewFragmentHoroscope != null) {
            if (interfaceSubscriptionsStateProvider.isSubscriptionActive()) {
                viewFragmentHoroscope.getContainerAdBottom().setVisibility(View.GONE);
                viewFragmentHoroscope.getContainerAdTop().setVisibility(View.GONE);
            } else {
                boolean subscriptionsAvailable = interfaceSubscriptionsStateProvider.areSubscriptionsAvailable();
                viewFragmentHoroscope.getContainerAdBottom().setVisibilityRemoveAd(subscriptionsAvailable ? View.VISIBLE : View.GONE);
                viewFragmentHoroscope.getContainerAdTop().setVisibilityRemoveAd(subscriptionsAvailable ? View.VISIBLE : View.GONE);
                if (dayOffset == POSITION_NATIVE_FIRST || dayOffset == POSITION_NATIVE_SECOND) {
                    viewFragmentHoroscope.getContainerAdBottom().setVisibility(View.VISIBLE);
                    viewFragmentHoroscope.getContainerAdTop().setVisibility(View.GONE);
                } else {
                    // Banner pages hide the top remove-ad button even when subscriptions are
                    // available, overriding the setting made just above.
                    viewFragmentHoroscope.getContainerAdTop().setVisibilityRemoveAd(View.GONE);
                    viewFragmentHoroscope.getContainerAdTop().setVisibility(View.VISIBLE);
                    viewFragmentHoroscope.getContainerAdBottom().setVisibility(View.GONE);
                }
                if (managerCascadeAdsProvider == null) {
                    managerCascadeAdsProvider = new ManagerCascadeAdsProvider(getActivity());
                    managerCascadeAdsProvider.restoreStateIfNeeded();
                }
            }

        }
    }


}
