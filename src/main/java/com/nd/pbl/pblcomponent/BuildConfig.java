package com.nd.pbl.pblcomponent;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.nd.pbl.pblcomponent";
  public static final String COMPONENT_NAME = "com.nd.pbl.pblcomponent";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "7.5.151.82efd3f8";
  public static final String GIT_VERSION = "82efd3f8";
  public static final String LIBRARY_PACKAGE_NAME = "com.nd.pbl.pblcomponent";
}
