package com.dorrenix.zhyg1;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dorrenix.zhyg1";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "zhygrelease";
  public static final int VERSION_CODE = 28;
  public static final String VERSION_NAME = "1.1.2";
}
