/*
 * Drives the add-group process through a Unity event and checks the join link it opens and the
 * codes it reports to Unity on success and on failure.
 */
package com.selnenex.qq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonObject;
import com.selnenex.sdkhub.SDKHubActivity;
import com.selnenex.sdkhub.SDKHubManager;
import com.selnenex.sdkhub.UnityHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QQAddGroupTest {
    private static final String EVENT = "{\"groupKey\":\"AbC123\",\"qqValue\":\"42\"}";

    @Test
    public void addGroupOpensJoinLinkAndReportsSuccess() {
        SDKHubActivity activity = UnityHost.launch();
        SDKHubManager.getInstance().onUnityEvent("event.qq.addgroup", EVENT);

        String link = shadowOf(activity).getNextStartedActivity().getDataString();
        assertTrue(link, link.startsWith("mqqopensdkapi://bizAgent/qm/qr?url="));
        // The group key is URL-encoded inside the url parameter: "&k=AbC123" becomes
        // "%26k%3DAbC123".
        assertTrue(link, link.endsWith("%26k%3DAbC123"));
        JsonObject message = UnityHost.lastMessage();
        assertEquals("event.qq.addgroup.result", message.get("eventName").getAsString());
        assertEquals(0, message.get("code").getAsInt());
    }

    @Test
    public void addGroupFailuresReachUnityWithTheirCodes() {
        SDKHubActivity activity = UnityHost.launch();
        // With activity checking on, starting the join link fails because no activity resolves it,
        // and the test expects that failure to reach Unity as -99.
        shadowOf(activity.getApplication()).checkActivities(true);
        SDKHubManager.getInstance().onUnityEvent("event.qq.addgroup", EVENT);

        assertEquals(-99, UnityHost.lastMessage().get("code").getAsInt());

        // The plug-in is re-created without an app id, so getAPI() returns null, and the test
        // expects -98.
        UnityHost.removeQQApi();
        SDKHubManager.getInstance().onUnityEvent("event.qq.addgroup", EVENT);
        assertEquals(-98, UnityHost.lastMessage().get("code").getAsInt());
    }
}
