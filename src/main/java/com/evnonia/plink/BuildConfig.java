package com.evnonia.plink;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "tech.dranedor.PlinkApp";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 9911;
  public static final String VERSION_NAME = "1.176.5";
}
