package com.selnenex.sdkhub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's example, left out of the plain test run: Unity's part alone. It launches the main
 * activity, sends the hub an add-group event and prints what reaches UnitySendMessage.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleUnitySession {
    @Test
    public void run() {
        UnityHost.launch();
        SDKHubManager.getInstance().onUnityEvent("event.qq.addgroup", "{\"groupKey\":\"AbC123\",\"qqValue\":\"42\"}");
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnitySendMessage")) {
            System.out.println("UnitySendMessage " + item.msg);
        }
    }
}
