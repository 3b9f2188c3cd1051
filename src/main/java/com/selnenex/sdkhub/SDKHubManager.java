/*
 * Reads the asset sdkhub_config.json as an array of plug-in entries, creates each plug-in by
 * reflection from its class name, then creates that entry's processes with the plug-in as their
 * parent, and passes Unity's events through the current SDKEventManager. It is one process-wide
 * instance, and init must run first, because the activity, the plug-ins and the event manager all
 * come from it. Processes are not stored here; only what they register through registProcessInfo
 * and the event manager keeps them reachable.
 */
package com.selnenex.sdkhub;

import android.app.Activity;

import com.google.gson.Gson;
import com.selnenex.sdkhub.config.JsonConfigPlugIn;
import com.selnenex.sdkhub.config.JsonConfigProcess;
import com.selnenex.sdkhub.config.ProcessInfo;
import com.selnenex.sdkhub.events.SDKHubEvent;
import com.selnenex.sdkhub.plugIn.IPlugIn;
import com.selnenex.sdkhub.process.BaseProcessFunction;
import com.selnenex.sdkhub.util.LogUtil;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * The hub: started by the main activity, it creates the plug-ins and processes named in the asset
 * sdkhub_config.json and passes Unity's events to them.
 */
public class SDKHubManager {
    public static final String CONFIG_FILE = "sdkhub_config.json";
    public static final Gson gson = new Gson();
    private static final SDKHubManager instance = new SDKHubManager();

    private Activity activity;
    private SDKEventManager eventManager = new SDKEventManager();
    private final HashMap<String, IPlugIn> plugIns = new HashMap<>();
    private final HashMap<String, ProcessInfo> processInfos = new HashMap<>();

    public static SDKHubManager getInstance() {
        return instance;
    }

    /**
     * Starts the hub anew for the activity; the listeners of an earlier start are dropped.
     */
    public void init(Activity activity) {
        this.activity = activity;
        // A fresh event manager means handlers from an earlier init no longer get events. The
        // plug-in and process-info maps are not cleared, so entries with the same id are replaced
        // and all other entries stay.
        this.eventManager = new SDKEventManager();
        try (Reader reader = new InputStreamReader(activity.getAssets().open(CONFIG_FILE), StandardCharsets.UTF_8)) {
            for (JsonConfigPlugIn plugInConfig : gson.fromJson(reader, JsonConfigPlugIn[].class)) {
                // The class needs an accessible no-argument constructor and must implement
                // IPlugIn. It is stored under the id it reports after onCreate.
                IPlugIn plugIn = (IPlugIn) Class.forName(plugInConfig.className).getDeclaredConstructor().newInstance();
                plugIn.onCreate(plugInConfig);
                plugIns.put(plugIn.getId(), plugIn);
                // A plug-in entry without a processes list gives null here, and the
                // NullPointerException ends the loading.
                for (JsonConfigProcess processConfig : plugInConfig.processes) {
                    BaseProcessFunction process = (BaseProcessFunction) Class.forName(processConfig.className).getDeclaredConstructor().newInstance();
                    process.onCreate(processConfig, plugIn);
                }
            }
        } catch (Exception e) {
            // Any failure (a missing asset, bad JSON, an unknown class, a failing onCreate) is
            // only logged. Plug-ins created before it stay, later entries are skipped, and the hub
            // runs on with what it has.
            LogUtil.e("SDKHub", "init failed: " + e);
        }
    }

    /**
     * Unity's call: passes the event with its JSON text to the processes interested in it.
     */
    public void onUnityEvent(String eventName, String jsonMsg) {
        LogUtil.debug("--- onUnityEvent " + eventName + ": " + jsonMsg);
        // Unity's events carry no request or result code, so both are 0 and the object is null.
        eventManager.dispatchEvent(new SDKHubEvent(eventName, jsonMsg, 0, 0, null));
    }

    public Activity getActivity() {
        return activity;
    }

    public SDKEventManager getEventManager() {
        return eventManager;
    }

    public IPlugIn getPlugIn(String id) {
        return plugIns.get(id);
    }

    public void registProcessInfo(ProcessInfo processInfo) {
        // A later registration with the same processId replaces the earlier one.
        processInfos.put(processInfo.processId, processInfo);
    }

    public ProcessInfo getProcessInfo(String processId) {
        return processInfos.get(processId);
    }
}
