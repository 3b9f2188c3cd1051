package com.selnenex.qq;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts the SDK calls to the main thread.
 */
public class ThreadManager {
    public static Handler getMainHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
