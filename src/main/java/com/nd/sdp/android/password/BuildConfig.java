package com.nd.sdp.android.password;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.nd.sdp.android.password";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "0.0.9.a140bd8";
  // Component Information
  public static final String COMPONENT_NAME = "com.nd.sdp.android.password-input";
  public static final String GIT_VERSION = "a140bd8";
}
