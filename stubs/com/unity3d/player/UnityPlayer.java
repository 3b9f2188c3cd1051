/*
 * Stand-in for Unity's UnityPlayer: the engine is not here, so UnitySendMessage only logs what the
 * game would receive, under the tag UnitySendMessage.
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("UnitySendMessage", gameObject + "." + method + ": " + message);
    }
}
