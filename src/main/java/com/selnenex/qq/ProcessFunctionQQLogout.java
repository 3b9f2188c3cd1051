/*
 * Logs the user out of the QQ SDK on request. onCreate registers a ProcessInfo with the hub that
 * names this process and its parent plug-in. It then listens for name.process.qq.logout events,
 * and each event calls excute. excute calls logout on the plug-in's Tencent instance with the
 * current activity and skips the call when the instance is null. No result event is sent either
 * way.
 */
package com.selnenex.qq;

import android.util.Log;

import com.selnenex.sdkhub.SDKHubManager;
import com.selnenex.sdkhub.config.JsonConfigProcess;
import com.selnenex.sdkhub.config.ProcessInfo;
import com.selnenex.sdkhub.events.ISDKEventHandler;
import com.selnenex.sdkhub.events.SDKHubEvent;
import com.selnenex.sdkhub.plugIn.IPlugIn;
import com.selnenex.sdkhub.process.BaseProcessFunction;
import com.tencent.tauth.Tencent;

public class ProcessFunctionQQLogout extends BaseProcessFunction {
    public ProcessFunctionQQLogout() {
        super();
        this.setId("name.process.qq.logout");
    }

    @Override
    public void onCreate(JsonConfigProcess config, IPlugIn plugIn) {
        super.onCreate(config, plugIn);
        ProcessInfo processInfo = new ProcessInfo();
        processInfo.processId = this.getId();
        // The parent plug-in is read after super.onCreate has been given it, and its id ties this
        // process to the QQ plug-in in the registration.
        processInfo.pluginId = this.getParentPlugIn().getId();
        SDKHubManager.getInstance().registProcessInfo(processInfo);
        this.addEventListener(new ISDKEventHandler() {
            @Override
            public void handleEvent(SDKHubEvent eventInfo) {
                Log.d(getId(), "--- handleEvent: EVENT_EXCUTE_LOGOUT ");
                excute();
            }

            @Override
            public String getInterestEventName() {
                return "name.process.qq.logout";
            }
        });
    }

    @Override
    public int excute() {
        Tencent qqapi = ((QQPlugIn)this.getParentPlugIn()).getAPI();
        if (qqapi != null) {
            qqapi.logout(SDKHubManager.getInstance().getActivity());
        }
        // Returns 0 whether or not a logout call was made, so callers can't tell from this value
        // that the API was missing.
        return 0;
    }
}
