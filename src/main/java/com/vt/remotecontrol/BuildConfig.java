package com.vt.remotecontrol;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.vt.remotecontrol";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "flavor_mt9655";
  public static final int VERSION_CODE = 100000720;
  public static final String VERSION_NAME = "1.00.00.072.0";
}
