/*
 * Drives the QQ login and logout processes through Unity events. It answers the login activity
 * that the Tencent class in stubs starts and reads what reaches Unity.
 */
package com.selnenex.qq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.selnenex.sdkhub.SDKHubActivity;
import com.selnenex.sdkhub.SDKHubManager;
import com.selnenex.sdkhub.UnityHost;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class QQLoginLogoutTest {
    private static Intent response(String json) {
        return new Intent().putExtra(Tencent.KEY_RESPONSE, json);
    }

    /**
     * Sends the oauth event with an empty msg, answers the started activity with the given result
     * and returns Unity's message. Each call also checks that the scope extra is "all".
     */
    private static JsonObject login(SDKHubActivity activity, int resultCode, Intent data) {
        SDKHubManager.getInstance().onUnityEvent("name.process.qq.oauth", "");
        Intent started = UnityHost.answer(activity, resultCode, data);
        assertEquals("all", started.getStringExtra("scope"));
        JsonObject message = UnityHost.lastMessage();
        assertEquals("event.qq.oauth.result", message.get("eventName").getAsString());
        return message;
    }

    @Test
    public void loginSendsTokenToUnityAndLogoutForgetsIt() {
        SDKHubActivity activity = UnityHost.launch();
        JsonObject message = login(activity, Activity.RESULT_OK,
                response("{\"access_token\":\"tok\",\"expires_in\":\"7776000\",\"openid\":\"oid\"}"));

        assertEquals(0, message.get("code").getAsInt());
        // The response is re-typed: the string "7776000" is sent as the number 7776000,
        // access_token becomes accessToken, and ret 0 is added first.
        assertEquals("{\"ret\":0,\"accessToken\":\"tok\",\"expires_in\":7776000,\"openid\":\"oid\"}",
                message.get("msg").getAsString());

        Tencent tencent = ((QQPlugIn) SDKHubManager.getInstance().getPlugIn("qq")).getAPI();
        SDKHubManager.getInstance().onUnityEvent("name.process.qq.logout", "");
        assertNull(tencent.getAccessToken());
        assertNull(tencent.getOpenId());
        // Exactly one message reached Unity, the login result, so logout sends none.
        assertEquals(1, ShadowLog.getLogsForTag("UnitySendMessage").size());
    }

    @Test
    public void loginFailuresReachUnityWithTheirCodes() {
        SDKHubActivity activity = UnityHost.launch();
        // An empty JSON response, a cancel and an error extra give -1, -2 and the error's own
        // code, -6.
        assertEquals(-1, login(activity, Activity.RESULT_OK, response("{}")).get("code").getAsInt());
        assertEquals(-2, login(activity, Activity.RESULT_CANCELED, null).get("code").getAsInt());
        Intent error = new Intent().putExtra(Tencent.KEY_ERROR_CODE, -6).putExtra(Tencent.KEY_ERROR_MSG, "denied");
        assertEquals(-6, login(activity, Activity.RESULT_OK, error).get("code").getAsInt());
    }

    @Test
    public void otherRequestCodesAreNotPassedToTheSdk() {
        SDKHubActivity activity = UnityHost.launch();
        // Request code 1 is not the login's. Its result still passes through the main activity as
        // mainActivityResult, but nothing reaches Unity.
        activity.startActivityForResult(new Intent("other"), 1);
        UnityHost.answer(activity, Activity.RESULT_CANCELED, null);
        assertNull(UnityHost.lastMessage());
    }
}
