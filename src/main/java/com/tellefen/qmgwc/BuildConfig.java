package com.tellefen.qmgwc;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.tellefen.qmwgc.admob";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "tapnation";
  public static final int VERSION_CODE = 1008;
  public static final String VERSION_NAME = "0.0.1";
}
