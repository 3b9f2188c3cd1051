/*
 * Fans each hub event out to the handlers registered for its exact name, and sends results to
 * Unity as one JSON message to the SDKHub object's OnSDKHubEvent method. Handlers are kept in
 * registration order and matched by string equality, so several handlers can get the same event,
 * and an event nobody listens for is dropped without notice.
 */
package com.selnenex.sdkhub;

import com.google.gson.JsonObject;
import com.selnenex.sdkhub.events.ISDKEventHandler;
import com.selnenex.sdkhub.events.SDKHubEvent;
import com.selnenex.sdkhub.util.LogUtil;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes each event to the handlers interested in its name, and results on to Unity.
 */
public class SDKEventManager {
    public static final String UNITY_GAME_OBJECT = "SDKHub";
    public static final String UNITY_METHOD = "OnSDKHubEvent";

    private final List<ISDKEventHandler> handlers = new ArrayList<>();

    public void addEventListener(ISDKEventHandler handler) {
        handlers.add(handler);
    }

    public void dispatchEvent(SDKHubEvent event) {
        // Iterates over a copy, so a handler that registers another listener while handling an
        // event causes no ConcurrentModificationException; the new listener only gets later
        // events.
        for (ISDKEventHandler handler : new ArrayList<>(handlers)) {
            // Once any handler is registered, an event with a null name throws
            // NullPointerException here.
            if (event.getName().equals(handler.getInterestEventName())) {
                handler.handleEvent(event);
            }
        }
    }

    /**
     * Sends Unity one JSON message: {"eventName":…,"code":…,"msg":…}.
     */
    public void notifyUnityEvent(Object sender, String eventName, String msg, int code) {
        JsonObject message = new JsonObject();
        message.addProperty("eventName", eventName);
        message.addProperty("code", code);
        message.addProperty("msg", msg);
        LogUtil.debug("--- notifyUnityEvent from " + sender.getClass().getName() + ": " + message);
        UnityPlayer.UnitySendMessage(UNITY_GAME_OBJECT, UNITY_METHOD, message.toString());
    }
}
