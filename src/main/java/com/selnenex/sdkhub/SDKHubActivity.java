package com.selnenex.sdkhub;

import android.content.Intent;
import android.os.Bundle;

import com.selnenex.sdkhub.events.SDKHubEvent;
import com.unity3d.player.UnityPlayerActivity;

/**
 * The game's main activity: starts the hub and hands each activity result on to the processes as
 * sdkhub.event.mainActivityResult.
 */
public class SDKHubActivity extends UnityPlayerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKHubManager.getInstance().init(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKHubManager.getInstance().getEventManager().dispatchEvent(
                new SDKHubEvent("sdkhub.event.mainActivityResult", null, requestCode, resultCode, data));
    }
}
