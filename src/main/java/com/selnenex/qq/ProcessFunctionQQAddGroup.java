/*
 * Joins a QQ group by launching a deep-link intent. A listener for event.qq.addgroup parses the
 * event's JSON message into addGrpInfo and then calls excute. excute needs the plug-in's Tencent
 * instance, starts the intent built from the group key, and reports through onResult as
 * event.qq.addgroup.result with code 0 on launch, -99 when no app takes the intent, or -98 when
 * the instance is null.
 */
package com.selnenex.qq;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.selnenex.sdkhub.SDKHubManager;
import com.selnenex.sdkhub.config.JsonConfigProcess;
import com.selnenex.sdkhub.events.ISDKEventHandler;
import com.selnenex.sdkhub.events.SDKHubEvent;
import com.selnenex.sdkhub.plugIn.IPlugIn;
import com.selnenex.sdkhub.process.BaseProcessFunction;
import com.selnenex.sdkhub.util.LogUtil;
import com.tencent.tauth.Tencent;

public class ProcessFunctionQQAddGroup extends BaseProcessFunction {
    /**
     * Replaced by each add-group event just before excute runs. excute reads it without a null
     * check, so excute relies on an event having arrived first.
     */
    private JsonQQAddGroupParam addGrpInfo;

    public ProcessFunctionQQAddGroup() {
        super();
        this.setId("name.process.qq.addgroup");
    }

    @Override
    public void onCreate(JsonConfigProcess config, IPlugIn plugIn) {
        super.onCreate(config, plugIn);
        Log.d(this.getId(), "--- qqOAthComponent onCreate");

        this.addEventListener(new ISDKEventHandler() {
            @Override
            public void handleEvent(SDKHubEvent eventInfo) {
                String jsonStr = eventInfo.getMsg();
                Log.w(getId(), "--- handleEvent: EVENT_EXCUTE_addGroup: "+jsonStr);
                addGrpInfo = SDKHubManager.gson.fromJson(jsonStr, JsonQQAddGroupParam.class);
                excute();
            }

            @Override
            public String getInterestEventName() {
                return "event.qq.addgroup";
            }
        });
    }

    @Override
    public int excute() {
        Tencent mTencent = ((QQPlugIn)this.getParentPlugIn()).getAPI();
        if (mTencent != null) {
            // The Tencent instance is only tested for null here; the join itself goes through the
            // intent, not the SDK.
            if(this.joinQQGroup(addGrpInfo.groupKey)){
                // The message is a list of JSON members without surrounding braces.
                this.onResult(0,"\"err\":0,\"msg\":\"sucess\"");
            }else{
                this.onResult(-99,"\"err\":-99,\"msg\":\"qq is not install\"");

            }
        } else {
            this.onResult(-98,"\"err\":-98,\"msg\":\"sdk failed!\"");
        }
        return 0;
    }

    //加群
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        // The key is appended as is after a URL that is already percent-encoded up to k=. For
        // example, key abc ends the URI with %26k%3Dabc.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));
        try {
            // startActivity throws when no installed app handles the mqqopensdkapi scheme, and the
            // catch turns that into false.
            SDKHubManager.getInstance().getActivity().startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }

    @Override
    public void onResult(int code, String msg) {
        LogUtil.debug("--- qqAddGroup onResult code=" + code + ",msg=" + msg);
        SDKHubManager.getInstance().getEventManager().notifyUnityEvent(this, "event.qq.addgroup.result", this.getNotNullStr(msg), code);
    }



}
