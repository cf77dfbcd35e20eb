package com.anythink.bluesea.custom.adapter;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.anythink.bluesea.custom.adapter";
  public static final String BUILD_TYPE = "release";
  public static final int SDK_VERSION_CODE = 10801;
  public static final String SDK_VERSION_NAME = "1.8.1";
  public static final int VERSION_CODE = 1080100;
  public static final String VERSION_NAME = "1.8.1.0";
}
