package com.ixdalio.spikemoreapps;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    @Deprecated
    public static final String APPLICATION_ID = "com.ixdalio.spikemoreapps";
    public static final String LIBRARY_PACKAGE_NAME = "com.ixdalio.spikemoreapps";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "aapi16Google";
    public static final int VERSION_CODE = 5;
    public static final String VERSION_NAME = "1.1.3";
    public static final String FLAVOR_aapi = "aapi16";
    public static final int STORE = 0;
    public static final String FLAVOR_store = "google";
}
