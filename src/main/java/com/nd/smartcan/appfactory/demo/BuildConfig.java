package com.nd.smartcan.appfactory.demo;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.nd.app.factory.fltapp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "nd";
  public static final int VERSION_CODE = 5102120;
  public static final String VERSION_NAME = "1.3.4";
  public static final String signPublicKey = "9b0e2a944f582b732c99a164a2fbb4b67c260a010246786302df9c426e7c02eebb2a80a4af1a2a8d24ae09ba29cd0698e3e5938c8d0edb1b169ba54c86bc0ee46f88fbf8a719e01bd0211b1edcceeda29b46b98c6d26a861333409052f1dec76c0e564c18d15c093386c64aec58844683dc74dfb56bd4650fa7ee778c46752a1a3540e21bc1d10ffe02ab344ac766acc01198c4d4ff1803a74c4ac7e4634aae9e794e0023068e8db8391010abfb6ed60707b3b2beb08f4156cb9beb721cc2510c96fcae9827f5d4fcaf9b3da9286e33fcbffe1e23220009a016d6e67d06d6826392d437a3f5aded1931e0d318006b848e88b7a0aa07131cc70bf79b188a7317d";
  public static final String GRADLE_PROPERTIES = "{\"gradle_property_guard\":\"third-party\",\"gradle_property_android_guard_so_mode\":\"\"}";
  public static final Boolean ANDROID_APP_BUNDLES = Boolean.parseBoolean("false");
  public static final Boolean StrictMode = BuildConfig.ANDROID_APP_BUNDLES;
  public static final Boolean StrictMode_ActivityLeaks = Boolean.parseBoolean("true");
  public static final Boolean StrictMode_CleartextNetwork = BuildConfig.StrictMode_ActivityLeaks;
  public static final Boolean StrictMode_ContentUriWithoutPermission = BuildConfig.StrictMode_CleartextNetwork;
  public static final Boolean StrictMode_CustomSlowCalls = BuildConfig.StrictMode_ContentUriWithoutPermission;
  public static final Boolean StrictMode_DetectNonSdkApiUsage = BuildConfig.StrictMode_CustomSlowCalls;
  public static final Boolean StrictMode_DiskRead = BuildConfig.StrictMode_DetectNonSdkApiUsage;
  public static final Boolean StrictMode_DiskWrite = BuildConfig.StrictMode_DiskRead;
  public static final Boolean StrictMode_FileUriExposure = BuildConfig.StrictMode_DiskWrite;
  public static final Boolean StrictMode_LeakedClosableObjects = BuildConfig.StrictMode_FileUriExposure;
  public static final Boolean StrictMode_LeakedRegistrationObjects = BuildConfig.StrictMode_LeakedClosableObjects;
  public static final Boolean StrictMode_LeakedSqlLiteObjects = BuildConfig.StrictMode_LeakedRegistrationObjects;
  public static final Boolean StrictMode_Network = BuildConfig.StrictMode_LeakedSqlLiteObjects;
  public static final Boolean StrictMode_PenaltyDialog = BuildConfig.StrictMode_Network;
  public static final Boolean StrictMode_PenaltyDropBox = BuildConfig.StrictMode_PenaltyDialog;
  public static final Boolean StrictMode_PenaltyFlashScreen = BuildConfig.StrictMode_PenaltyDropBox;
  public static final Boolean StrictMode_ResourceMismatches = BuildConfig.StrictMode_PenaltyFlashScreen;
}
