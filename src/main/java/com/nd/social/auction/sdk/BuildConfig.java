package com.nd.social.auction.sdk;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.nd.social.auction.sdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "16.3.5.eb64bc3";
  public static final String COMPONENT_NAME = "com.nd.sdp.android.auction-sdk";
  public static final String GIT_VERSION = "eb64bc3";
}
