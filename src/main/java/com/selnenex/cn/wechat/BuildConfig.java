package com.selnenex.cn.wechat;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String LIBRARY_PACKAGE_NAME = "com.selnenex.cn.wechat";
    public static final String BUILD_TYPE = "release";
    public static final String MCH_ID = "11111111";
    public static final String PACKAGE_NAME = "com.selnenex.cnarchero.mi";
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
}
