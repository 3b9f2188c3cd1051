package com.selnenex.qq;

import com.selnenex.sdkhub.SDKHubManager;
import com.selnenex.sdkhub.config.JsonConfigPlugIn;
import com.selnenex.sdkhub.plugIn.IPlugIn;
import com.tencent.tauth.Tencent;

/**
 * The QQ plug-in: holds the Tencent instance made for the app id of its config entry, which its
 * processes share.
 */
public class QQPlugIn implements IPlugIn {
    private String id;
    private Tencent mTencent;

    @Override
    public void onCreate(JsonConfigPlugIn config) {
        this.id = config.id;
        this.mTencent = Tencent.createInstance(config.appId, SDKHubManager.getInstance().getActivity().getApplicationContext());
    }

    @Override
    public String getId() {
        return id;
    }

    public Tencent getAPI() {
        return mTencent;
    }
}
