package com.nd.sdp.android.addressmanager;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.nd.sdp.android.addressmanager";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "11.6.006.3814016";
public static final String COMPONENT_NAME = "com.nd.sdp.android.addressmanage-component";
  // Fields from default config.
  public static final String GIT_VERSION = "3814016";
  public static final String LIBRARY_PACKAGE_NAME = "com.nd.sdp.android.addressmanager";
}
