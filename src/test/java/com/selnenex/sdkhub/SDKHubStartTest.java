/*
 * Checks that launching the main activity starts the hub from the packaged config, creating the qq
 * plug-in with an API and registering its processes, and that a Unity event goes through a process
 * and back to Unity.
 */
package com.selnenex.sdkhub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.google.gson.JsonObject;
import com.selnenex.qq.QQPlugIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SDKHubStartTest {
    @Test
    public void launchCreatesPlugInAndProcessesFromConfigAndDispatchesEvents() {
        SDKHubActivity activity = UnityHost.launch();
        SDKHubManager hub = SDKHubManager.getInstance();

        assertSame(activity, hub.getActivity());
        assertNotNull(((QQPlugIn) hub.getPlugIn("qq")).getAPI());
        // The process infos exist only because the processes registered them while the hub was
        // starting.
        assertEquals("qq", hub.getProcessInfo("name.process.qq.logout").pluginId);
        assertEquals("data.qq.OAuthParamJson", hub.getProcessInfo("name.process.qq.oauth").jsonKey);

        // An add-group event with only a groupKey and no qqValue still reports code 0.
        hub.onUnityEvent("event.qq.addgroup", "{\"groupKey\":\"k1\"}");
        JsonObject message = UnityHost.lastMessage();
        assertEquals("event.qq.addgroup.result", message.get("eventName").getAsString());
        assertEquals(0, message.get("code").getAsInt());
    }
}
