/*
 * Stand-in for the Tencent QQ open SDK's Tencent class, which no registry that this project reaches
 * serves; QQ itself is not here either. Login and the shares start QQ's activity for result on the
 * given activity with the given parameters as extras, and onActivityResultData turns what QQ sends
 * back (extras KEY_RESPONSE, KEY_ERROR_CODE, KEY_ERROR_MSG) into the listener's call.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class Tencent {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final String KEY_RESPONSE = "key_response";
    public static final String KEY_ERROR_CODE = "key_error_code";
    public static final String KEY_ERROR_MSG = "key_error_msg";
    private static final int REQUEST_LOGIN = 11101;
    private static final int REQUEST_QQ_SHARE = 10103;
    private static final int REQUEST_QZONE_SHARE = 10104;

    private final String appId;
    private String accessToken;
    private long expiresIn;
    private String openId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    /** Gives no instance without an app id. */
    public static Tencent createInstance(String appId, Context context) {
        return TextUtils.isEmpty(appId) ? null : new Tencent(appId);
    }

    public int login(Activity activity, IUiListener listener, Map<String, Object> params) {
        Intent intent = qqIntent("LOGIN");
        for (Map.Entry<String, Object> param : params.entrySet()) {
            intent.putExtra(param.getKey(), String.valueOf(param.getValue()));
        }
        activity.startActivityForResult(intent, REQUEST_LOGIN);
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        activity.startActivityForResult(qqIntent("SHARE_TO_QQ").putExtras(params), REQUEST_QQ_SHARE);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        activity.startActivityForResult(qqIntent("SHARE_TO_QZONE").putExtras(params), REQUEST_QZONE_SHARE);
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        activity.startActivityForResult(qqIntent("PUBLISH_TO_QZONE").putExtras(params), REQUEST_QZONE_SHARE);
    }

    private Intent qqIntent(String action) {
        return new Intent(QQ_PACKAGE + ".action." + action).setPackage(QQ_PACKAGE).putExtra("appid", appId);
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
            return true;
        }
        int errorCode = data == null ? 0 : data.getIntExtra(KEY_ERROR_CODE, 0);
        if (errorCode != 0) {
            listener.onError(new UiError(errorCode, data.getStringExtra(KEY_ERROR_MSG)));
            return true;
        }
        String response = data == null ? null : data.getStringExtra(KEY_RESPONSE);
        try {
            listener.onComplete(new JSONObject(response == null ? "{}" : response));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, e.getMessage()));
        }
        return true;
    }

    public void setAccessToken(String token, String expires) {
        this.accessToken = token;
        this.expiresIn = Long.parseLong(expires);
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public String getOpenId() {
        return openId;
    }

    public void logout(Context context) {
        accessToken = null;
        expiresIn = 0;
        openId = null;
    }
}
