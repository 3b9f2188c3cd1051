/*
 * Sends share events for each scene and checks the intent that the Tencent class in stubs starts.
 * The Base64 image must be saved to a file that the media scanner saw, and the title, description
 * and url must go out as extras whose set depends on the scene. Each outcome must reach Unity as
 * name.process.qq.share.result with its code.
 */
package com.selnenex.qq;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;

import com.google.gson.JsonObject;
import com.selnenex.sdkhub.SDKHubActivity;
import com.selnenex.sdkhub.SDKHubManager;
import com.selnenex.sdkhub.UnityHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class QQShareTest {
    private static byte[] jpeg() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Builds a 4x4 black JPEG in the JVM with ImageIO, so no image asset is needed; its bytes
        // are later compared with the saved file.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    private static void share(int scene, int shareType, byte[] image) {
        SDKHubManager.getInstance().onUnityEvent("name.process.qq.share", String.format(
                "{\"title\":\"T\",\"description\":\"D\",\"weburl\":\"https://example.com\",\"image\":\"%s\",\"scene\":%d,\"shareType\":%d}",
                Base64.encodeToString(image, Base64.NO_WRAP), scene, shareType));
        // Idles the main looper so that any work the share posted there has run before the test
        // looks for the started activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Answers the started share with an empty data Intent, compares each expected extra by key
     * using equals, and returns Unity's share result.
     */
    private static JsonObject answer(Activity activity, int resultCode, Bundle expected) {
        Intent started = UnityHost.answer(activity, resultCode, new Intent());
        for (String key : expected.keySet()) {
            assertEquals(key, expected.get(key), started.getExtras().get(key));
        }
        JsonObject message = UnityHost.lastMessage();
        assertEquals("name.process.qq.share.result", message.get("eventName").getAsString());
        return message;
    }

    @Test
    public void shareToQQSavesImageStartsQQAndReportsFinish() throws IOException {
        SDKHubActivity activity = UnityHost.launch();
        byte[] image = jpeg();
        share(0, 2, image);

        Intent started = shadowOf(activity).peekNextStartedActivityForResult().intent;
        String path = started.getStringExtra("imageLocalUrl");
        // The file named by imageLocalUrl holds exactly the decoded bytes, so the image is saved
        // without re-encoding.
        assertArrayEquals(image, Files.readAllBytes(Paths.get(path)));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
        Bundle expected = new Bundle();
        // Scene 0 with shareType 2 gives req_type 1 and carries the url, the title and the
        // description as summary.
        expected.putInt("req_type", 1);
        expected.putString("targetUrl", "https://example.com");
        expected.putString("title", "T");
        expected.putString("summary", "D");
        JsonObject message = answer(activity, Activity.RESULT_OK, expected);
        assertEquals(0, message.get("code").getAsInt());
        assertEquals("finish", message.get("msg").getAsString());
    }

    @Test
    public void qzoneAndPublishRoutesSendTheirParameters() throws IOException {
        SDKHubActivity activity = UnityHost.launch();
        share(1, 0, jpeg());
        Intent started = shadowOf(activity).peekNextStartedActivityForResult().intent;
        Bundle expected = new Bundle();
        // Scene 1 gives req_type 5 with title and url, plus a one-item imageUrl list.
        expected.putInt("req_type", 5);
        expected.putString("title", "T");
        expected.putString("targetUrl", "https://example.com");
        answer(activity, Activity.RESULT_OK, expected);
        assertEquals(1, started.getStringArrayListExtra("imageUrl").size());

        share(2, 2, jpeg());
        started = shadowOf(activity).peekNextStartedActivityForResult().intent;
        expected = new Bundle();
        // Scene 2 gives req_type 3 with the description as summary; it carries no title, but it
        // does carry a one-item imageUrl list.
        expected.putInt("req_type", 3);
        expected.putString("summary", "D");
        answer(activity, Activity.RESULT_OK, expected);
        assertFalse(started.hasExtra("title"));
        assertEquals(1, started.getStringArrayListExtra("imageUrl").size());
    }

    @Test
    public void cancelledShareAndMissingApiReachUnity() throws IOException {
        SDKHubActivity activity = UnityHost.launch();
        share(0, 0, jpeg());
        JsonObject message = answer(activity, Activity.RESULT_CANCELED, new Bundle());
        assertEquals(-2, message.get("code").getAsInt());
        assertEquals("cancle", message.get("msg").getAsString());

        UnityHost.removeQQApi();
        share(0, 0, jpeg());
        // With no API, -4 is reported after the event and the idle, without any activity being
        // answered.
        assertEquals(-4, UnityHost.lastMessage().get("code").getAsInt());
    }

    @Test
    public void failedImageWriteReportsSaveFailureAndStartsNoShare() throws IOException {
        SDKHubActivity activity = UnityHost.launch();
        File pictures = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Replacing the pictures folder with a plain file makes the image write fail. For scenes 0
        // and 2, the share must then start nothing and report -3.
        assertTrue(pictures.delete() && pictures.createNewFile());
        for (int scene : new int[] {0, 2}) {
            share(scene, 0, jpeg());
            assertNull(shadowOf(activity).peekNextStartedActivityForResult());
            assertEquals(-3, UnityHost.lastMessage().get("code").getAsInt());
        }
    }
}
