package com.nd.appfactory.common.ui.avatar.loader.iml;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.nd.appfactory.common.ui.avatar.loader.iml";
  public static final String LIBRARY_PACKAGE_NAME = "com.nd.appfactory.common.ui.avatar.loader.iml";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "2.1.2.9";
}
