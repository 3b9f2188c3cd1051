/*
 * Stand-in for the Tencent QQ open SDK's Constants: the login parameter keys that the plug-in uses.
 */
package com.tencent.connect.common;

public class Constants {
    public static final String KEY_SCOPE = "scope";
    public static final String KEY_QRCODE = "qrcode";
}
