package com.selnenex.sdkhub.util;

import android.util.Log;

/**
 * The hub's log, under the tag SDKHub unless one is given.
 */
public class LogUtil {
    private static final String TAG = "SDKHub";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
