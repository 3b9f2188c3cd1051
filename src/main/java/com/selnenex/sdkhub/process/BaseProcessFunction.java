/*
 * Base for a plug-in's jobs. The hub creates each one by reflection and calls onCreate with its
 * parent plug-in. Subclasses listen on the hub's event manager and report back through onResult,
 * which names the Unity event after the process id plus ".result". setId must run before onResult;
 * otherwise the event name starts with "null".
 */
package com.selnenex.sdkhub.process;

import com.selnenex.sdkhub.SDKHubManager;
import com.selnenex.sdkhub.config.JsonConfigProcess;
import com.selnenex.sdkhub.events.ISDKEventHandler;
import com.selnenex.sdkhub.plugIn.IPlugIn;

/**
 * A job of a plug-in: it listens to the hub's events once created and reports to Unity.
 */
public abstract class BaseProcessFunction {
    private String id;
    private IPlugIn parentPlugIn;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void onCreate(JsonConfigProcess config, IPlugIn plugIn) {
        this.parentPlugIn = plugIn;
    }

    public IPlugIn getParentPlugIn() {
        return parentPlugIn;
    }

    public void addEventListener(ISDKEventHandler handler) {
        // Registers with the event manager that is current at call time; a later init replaces
        // that manager and drops these listeners.
        SDKHubManager.getInstance().getEventManager().addEventListener(handler);
    }

    public abstract int excute();

    public void onResult(int code, String msg) {
        SDKHubManager.getInstance().getEventManager().notifyUnityEvent(this, getId() + ".result", getNotNullStr(msg), code);
    }

    public String getNotNullStr(String str) {
        return str == null ? "" : str;
    }
}
