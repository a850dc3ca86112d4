package com.gardevo.stone.redlightgreenlight;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.gardevo.stone.redlightgreenlight";
    public static final String APP_NAME = "redlightgreenlight";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final int VERSION_CODE = 13;
    public static final String VERSION_NAME = "1.0";
}
