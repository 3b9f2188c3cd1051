package com.selnenex.sdkhub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.core.content.FileProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selnenex.sdkhub.config.JsonConfigPlugIn;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/**
 * Unity's and QQ's side for the tests: launches the main activity, answers the activity that the
 * SDK started, and reads the last message that reached UnitySendMessage.
 */
public final class UnityHost {
    private UnityHost() {
    }

    /**
     * Launches the main activity. FileProvider caches its roots statically, and each test has its
     * own files folder, so the roots of an earlier test are dropped first.
     */
    public static SDKHubActivity launch() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return Robolectric.buildActivity(SDKHubActivity.class).setup().get();
    }

    /** Answers the next activity started for result and returns the intent that started it. */
    public static Intent answer(Activity activity, int resultCode, Intent data) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(started.intent, resultCode, data);
        return started.intent;
    }

    /** Starts the QQ plug-in anew from a config entry without app id, so that it has no API. */
    public static void removeQQApi() {
        SDKHubManager.getInstance().getPlugIn("qq").onCreate(SDKHubManager.gson.fromJson("{\"id\":\"qq\"}", JsonConfigPlugIn.class));
    }

    public static JsonObject lastMessage() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("UnitySendMessage");
        if (logs.isEmpty()) {
            return null;
        }
        String msg = logs.get(logs.size() - 1).msg;
        return JsonParser.parseString(msg.substring(msg.indexOf('{'))).getAsJsonObject();
    }
}
