/*
 * Maps numeric distribution channel ids to fully qualified platform class names and defines the
 * channel id constants. Only ids 11 and 13 have a class entry, so a lookup for any other id, such
 * as 12, returns null.
 */
package com.selnenex.danke.platformmanager;

import java.util.HashMap;

public class Platform {
    /**
     * Filled by double-brace initialization, which makes the map an instance of an anonymous
     * HashMap subclass. Its keys are the values of CHANNEL_HUAWEI and CHANNEL_XIAOMI.
     */
    public static final HashMap<Integer, String> PlatformClassNameDic = new HashMap<Integer, String>() {
        {
            put(11, "com.unity3d.player.Platform_HuaWei");
            put(13, "com.dxx.sdk_mi.Platform_MI");
        }
    };

    public static final int CHANNEL_IOS = 1;
    public static final int CHANNEL_UNKNOWN = 0;
    public static final int CHANNEL_OFFICAL = 10;
    public static final int CHANNEL_HUAWEI = 11;
    public static final int CHANNEL_YYB = 12;
    public static final int CHANNEL_XIAOMI = 13;
    public static final int CHANNEL_OPPO = 14;
    public static final int CHANNEL_VIVO = 15;
    public static final int CHANNEL_M4399 = 16;
    public static final int CHANNEL_UC = 17;
    public static final int CHANNEL_BILIBILI = 18;
}
