package com.selnenex.cnarchero.mi;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.selnenex.cnarchero.mi";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 1125;
    public static final String VERSION_NAME = "2.9.0";
}
