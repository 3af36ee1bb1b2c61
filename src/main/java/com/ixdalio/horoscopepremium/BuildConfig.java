package com.ixdalio.horoscopepremium;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ixdalio.horoscopepremium";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "aapi21Google";
  public static final int VERSION_CODE = 187;
  public static final String VERSION_NAME = "1.11.0.21g";
  public static final int STORE = 0;
  public static final String FLAVOR_aapi = "aapi21";
  public static final String FLAVOR_store = "google";
}
