package com.ixdalio.horoscopepremium;

/**
 * Static config variables that are not in generated BuildConfig
 *
 */
public class Config {

    public static final String TAG = "IDMOBILE";
    public static final String WEBSITE_URL = "http://app-website.example";
    /**
     * Not final, so it is set at runtime. AdUtil and BannerPool copy it into static finals when
     * they load.
     */
    public static boolean LOG;

    public static final int REQUEST_CODE_PRIVACY = 13380;
    public static final String PRIVACY_URL = "http://vendor.example/legal";

    public static final boolean ASK_PRIVACY_CONSENT = true;

    /**
     * Image size in dp
     */
    public static final float IMAGE_PROFILE_SIZE_DP = 96;
}
