/*
 * Shares an image, optionally with a link, through the QQ SDK to a QQ chat or to QZone. A
 * name.process.qq.share event parses its JSON message into shareInfo and calls excute, which picks
 * one of three share methods by scene. Each method decodes the Base64 image and writes it to a
 * JPEG with saveBitmapToFile. It then builds a Bundle of SDK parameters and posts the SDK call to
 * the main thread. Main activity results with request codes 10103 or 10104 are forwarded to
 * shareListener, and every outcome goes out as name.process.qq.share.result.
 */
package com.selnenex.qq;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.selnenex.sdkhub.SDKHubManager;
import com.selnenex.sdkhub.config.JsonConfigProcess;
import com.selnenex.sdkhub.events.ISDKEventHandler;
import com.selnenex.sdkhub.events.SDKHubEvent;
import com.selnenex.sdkhub.plugIn.IPlugIn;
import com.selnenex.sdkhub.process.BaseProcessFunction;
import com.selnenex.sdkhub.util.FileProviderFileHelper;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ProcessFunctionQQShare extends BaseProcessFunction {
    private boolean isWaitingPermission;
    /**
     * Overwritten on every share event, so excute and the share methods always work on the most
     * recent request.
     */
    private JsonQQShare shareInfo;

    public ProcessFunctionQQShare() {
        super();
        this.setId("name.process.qq.share");
    }

    @Override
    public void onCreate(JsonConfigProcess config, IPlugIn plugIn) {
        super.onCreate(config, plugIn);
        Log.d(this.getId(), "--- qqOAthComponent onCreate");

        this.addEventListener(new ISDKEventHandler() {
            @Override
            public void handleEvent(SDKHubEvent eventInfo) {
                int code = eventInfo.getRequestCode();
                // QQ share (10103) and QZone share (10104) request codes
                if (code == 10103 || code == 10104) {
                    Log.w("QQShare", "--- #>onActivityResult " + eventInfo.getRequestCode() + " resultCode=" + eventInfo.getCode());
                    // Lets the QQ SDK read the returned intent and report the outcome to
                    // shareListener, the same listener that the share calls were given.
                    Tencent.onActivityResultData(eventInfo.getRequestCode(), eventInfo.getCode(), (Intent) eventInfo.getObject(), shareListener);
                }
            }

            @Override
            public String getInterestEventName() {
                // This listener receives every main activity result, so the request-code filter
                // above keeps it to share results; login codes are left to the login process.
                return "sdkhub.event.mainActivityResult";
            }
        });

        this.addEventListener(new ISDKEventHandler() {
            @Override
            public void handleEvent(SDKHubEvent eventInfo) {
                String jsonStr = eventInfo.getMsg();
                Log.w(getId(), "--- handleEvent: EVENT_EXCUTE_SHARE: " + jsonStr);
                shareInfo = SDKHubManager.gson.fromJson(jsonStr, JsonQQShare.class);
                excute();
            }

            @Override
            public String getInterestEventName() {
                return "name.process.qq.share";
            }
        });
    }

    @Override
    public int excute() {
        // Scene 0 goes to a QQ chat and 1 to QZone. Every other value, for example 2 or -1, goes
        // to publishToQzone.
        if (shareInfo.scene == 0) {
            this.shareToQQSession(shareInfo);
        } else if (1 == shareInfo.scene) {
            this.shareToQZone(shareInfo);
        } else {
            this.shareToShuoShuo(shareInfo);
        }
        return 0;
    }

    private void shareToQQSession(JsonQQShare shareInfo) {

        // A malformed Base64 string makes decode throw, which leaves this method before any result
        // event is sent.
        byte[] byteArray = Base64.decode(shareInfo.image, Base64.DEFAULT);
        // The millisecond time keeps names distinct between shares, e.g. selnenexQQShare + current
        // millis + .jpg.
        final String imgPath = saveBitmapToFile(("selnenexQQShare" + System.currentTimeMillis() + ".jpg"), byteArray);

        Log.d("t", "=== imgPath=" + imgPath);

        // saveBitmapToFile returns empty text for a blank name or null bytes and null when writing
        // fails. isEmpty covers both cases, which are reported with code -3.
        if (TextUtils.isEmpty(imgPath)) {
            SDKHubManager.getInstance().getEventManager().notifyUnityEvent(this, "name.process.qq.share.result", "error: save file fail", -3);
            return;
        }

        final Bundle params = new Bundle();
        // shareType 2 sends req_type 1 with the web URL as targetUrl; any other shareType sends
        // req_type 5 with no target URL.
        if (2 == shareInfo.shareType) {
            params.putInt("req_type", 1);
            params.putString("targetUrl", shareInfo.weburl);
        } else {
            params.putInt("req_type", 5);
        }

        params.putString("title", shareInfo.title);
        params.putString("summary", shareInfo.description);
        // The SDK gets the local file path written above, not the Base64 text.
        params.putString("imageLocalUrl", imgPath);
        // Read on the calling thread, while the null check happens later inside the posted
        // Runnable.
        final Tencent mTencent = ((QQPlugIn)this.getParentPlugIn()).getAPI();

        // Posting to the main thread's handler makes the SDK call run on the main thread,
        // whichever thread delivered the share event.
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mTencent != null) {

                    mTencent.shareToQQ(SDKHubManager.getInstance().getActivity(), params, shareListener);
                } else {
                    // Inside the Runnable, this is the Runnable itself, so the event is sent with
                    // it as the source rather than this process function.
                    SDKHubManager.getInstance().getEventManager().notifyUnityEvent(this, "name.process.qq.share.result", "can not find api instance", -4);
                }
            }
        });

    }


    private void shareToQZone(JsonQQShare shareInfo) {
        byte[] byteArray = Base64.decode(shareInfo.image, Base64.DEFAULT);
        final String imgPath = saveBitmapToFile(("shareToQZone" + System.currentTimeMillis() + ".jpg"), byteArray);

        Log.d("t", "=== imgPath=" + imgPath);
        if (TextUtils.isEmpty(imgPath)) {
            SDKHubManager.getInstance().getEventManager().notifyUnityEvent(this, "name.process.qq.share.result", "error: save file fail", -3);
            return;
        }

        final Bundle params = new Bundle();

        // Unlike the chat share, targetUrl is set for every shareType here. The image is passed as
        // a one-element imageUrl list instead of imageLocalUrl.
        if (2 == shareInfo.shareType) {
            params.putInt("req_type", 1);
        } else {
            params.putInt("req_type", 5);
        }

        params.putString("title", shareInfo.title);
        params.putString("summary", shareInfo.description);
        params.putString("targetUrl", shareInfo.weburl);
        final ArrayList<String> imgUrlArray = new ArrayList<>();
        imgUrlArray.add(imgPath);
        params.putStringArrayList("imageUrl", imgUrlArray);

        final Tencent mTencent = ((QQPlugIn)this.getParentPlugIn()).getAPI();
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mTencent != null) {
                    mTencent.shareToQzone(SDKHubManager.getInstance().getActivity(), params, shareListener);
                } else {
                    SDKHubManager.getInstance().getEventManager().notifyUnityEvent(this, "name.process.qq.share.result", "can not find api instance", -4);
                }
            }
        });

    }


    private void shareToShuoShuo(JsonQQShare shareInfo) {
        byte[] byteArray = Base64.decode(shareInfo.image, Base64.DEFAULT);
        final String imgPath = saveBitmapToFile(("shareToShuoShuo" + System.currentTimeMillis() + ".jpg"), byteArray);

        Log.d("t", "=== imgPath=" + imgPath);
        if (TextUtils.isEmpty(imgPath)) {
            SDKHubManager.getInstance().getEventManager().notifyUnityEvent(this, "name.process.qq.share.result", "error: save file fail", -3);
            return;
        }
        final Bundle params = new Bundle();
        // req_type 3 sends only the summary and the image list to publishToQzone; title and weburl
        // are not included.
        params.putInt("req_type", 3);

        params.putString("summary", shareInfo.description);
        final ArrayList<String> imgUrlArray = new ArrayList<>();
        imgUrlArray.add(imgPath);
        params.putStringArrayList("imageUrl", imgUrlArray);

        final Tencent mTencent = ((QQPlugIn)this.getParentPlugIn()).getAPI();
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mTencent != null) {

                    mTencent.publishToQzone(SDKHubManager.getInstance().getActivity(), params, shareListener);
                } else {
                    SDKHubManager.getInstance().getEventManager().notifyUnityEvent(this, "name.process.qq.share.result", "can not find api instance", -4);
                }
            }
        });

    }


    /**
     * Used by all three share paths and by the forwarded activity results. Result codes are 0 for
     * completion, -1 for an error or a warning, and -2 for a cancel. Inside these methods, this is
     * the listener object, which becomes the event's source.
     */
    private IUiListener shareListener = new DefaultUiListener() {
        @Override
        public void onComplete(Object response) {
            SDKHubManager.getInstance().getEventManager().notifyUnityEvent(this, "name.process.qq.share.result", "finish", 0);
        }

        @Override
        public void onError(UiError e) {
            // The message carries the SDK's error code and text, for example error:-6,errMsg=...,
            // while the event code stays -1.
            SDKHubManager.getInstance().getEventManager().notifyUnityEvent(this, "name.process.qq.share.result", "error:" + e.errorCode + ",errMsg=" + e.errorMessage, -1);
        }

        @Override
        public void onCancel() {
            SDKHubManager.getInstance().getEventManager().notifyUnityEvent(this, "name.process.qq.share.result", "cancle", -2);
        }

        @Override
        public void onWarning(int warningCode) {
            SDKHubManager.getInstance().getEventManager().notifyUnityEvent(this, "name.process.qq.share.result", "onWarning", -1);
        }


    };


    /**
     * Writes the bytes into the app's external Pictures folder, gives QQ access to the file, adds
     * it to the gallery and returns its path. Returns empty text for a blank name or null bytes,
     * and null when the file can't be written.
     */
    public String saveBitmapToFile(String fileName, byte[] byteArray) {
        if (TextUtils.isEmpty(fileName) || byteArray == null) {
            Log.e("ddd", "error: bitmap = NULL!");
            return "";
        }
        File imageFile = null;
        try {

            File dir = SDKHubManager.getInstance().getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            // The path is the directory path, a slash and the name, for example
            // .../Pictures/shareToQZone1700000000000.jpg.
            imageFile = new File(dir.getPath() + "/" + fileName);
            FileProviderFileHelper.grantFileReadAndWritePermission(imageFile, "com.tencent.mobileqq");
            // try-with-resources closes the stream even when write throws, and the IOException
            // then reaches the outer catch.
            try (FileOutputStream fileOutputStream = new FileOutputStream(imageFile)) {
                fileOutputStream.write(byteArray);
                fileOutputStream.flush();
            }
        } catch (FileNotFoundException e) {
            Log.i("ScreenShotUtil", "保存失败");
            e.printStackTrace();
            // Clearing imageFile sends the method to the null return below instead of the gallery
            // steps.
            imageFile = null;
        } catch (IOException e) {
            e.printStackTrace();
            imageFile = null;
        }


        if (null != imageFile) {
            try {
                //把文件插入到系统图库
                MediaStore.Images.Media.insertImage(SDKHubManager.getInstance().getActivity().getContentResolver(),imageFile.getAbsolutePath(), fileName, null);
                Log.i("ddd", "保存成功，请您到 相册/图库 中查看");
            } catch (FileNotFoundException e) {
                Log.i("ddd", "保存失败");
                e.printStackTrace();
            }
            //记得要通知图库更新
            SDKHubManager.getInstance().getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));
            // The broadcast and scanFile both request a scan of the same file; the null callback
            // means completion is never observed.
            MediaScannerConnection.scanFile(SDKHubManager.getInstance().getActivity().getApplicationContext(), new String[] { imageFile.getAbsolutePath() },
                    new String[] { "image/jpeg" }, null);
            // getPath returns the path exactly as built above, which is the value the share
            // methods pass to the SDK.
            return imageFile.getPath();
        }else{
            return null;
        }


    }

}
