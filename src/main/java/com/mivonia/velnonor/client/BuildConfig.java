package com.mivonia.velnonor.client;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.mivonia.velnonor.client";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "wallboardus";
  public static final boolean DEVELOPMENT = Boolean.parseBoolean("false");
  public static final String APPLICATION_DIRECTORY = "VelnonorDisplay";
  public static final String DEFAULT_SERVER = "editor.display.example";
  public static final String[] INIT_DEVICE_CONFIG_SERVER_DEFAULTS = new String[] {
          "https://editor.display.example",
  };
  public static final String LOG_FILE_NAME = "velnonor.log";
  public static final boolean RC = Boolean.parseBoolean("false");
  public static final String RECOVERY_KEY = "wbd";
  public static final boolean RELEASE = Boolean.parseBoolean("true");
  public static final String UPDATE_BASE = "MSD-Velnonor-Client-";
  public static final int VERSION_CODE = 25;
  public static final String VERSION_NAME = "5.0.96";
  public static final String OKHTTP_VERSION = "provider(?)";
}
