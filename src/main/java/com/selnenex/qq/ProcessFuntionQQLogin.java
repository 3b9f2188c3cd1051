/*
 * Runs QQ OAuth login through the QQ SDK and reports the result as event.qq.oauth.result. onCreate
 * registers a ProcessInfo with the hub, including jsonKey data.qq.OAuthParamJson, and adds two
 * listeners. A name.process.qq.oauth event calls excute, which starts the SDK login with
 * loginListener. Main activity results with request codes 10102 or 11101 are handed to the SDK
 * with the same listener. On success, loginListener copies the token, expiry and openid into the
 * plug-in's Tencent instance, reads them back into a JSON string and sends it through onResult.
 */
package com.selnenex.qq;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.selnenex.sdkhub.SDKHubManager;
import com.selnenex.sdkhub.config.JsonConfigProcess;
import com.selnenex.sdkhub.config.ProcessInfo;
import com.selnenex.sdkhub.events.ISDKEventHandler;
import com.selnenex.sdkhub.events.SDKHubEvent;
import com.selnenex.sdkhub.plugIn.IPlugIn;
import com.selnenex.sdkhub.process.BaseProcessFunction;
import com.selnenex.sdkhub.util.LogUtil;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;

import org.json.JSONObject;

public class ProcessFuntionQQLogin extends BaseProcessFunction {
    public ProcessFuntionQQLogin() {
        super();

        this.setId("name.process.qq.oauth");
    }

    @Override
    public void onCreate(JsonConfigProcess config, IPlugIn plugIn) {
        super.onCreate(config, plugIn);
        ProcessInfo processInfo = new ProcessInfo();
        processInfo.processId = this.getId();
        processInfo.pluginId = this.getParentPlugIn().getId();
        processInfo.jsonKey = "data.qq.OAuthParamJson";
        SDKHubManager.getInstance().registProcessInfo(processInfo);

        Log.d(this.getId(), "--- qqOAthComponent onCreate");
        this.addEventListener(new ISDKEventHandler() {
            @Override
            public void handleEvent(SDKHubEvent eventInfo) {

                int code = eventInfo.getRequestCode();
                // QQ login request codes
                if (code == 10102 || code == 11101) {
                    Log.w("QQLogin", "--- #>onActivityResult " + eventInfo.getRequestCode() + " resultCode=" + eventInfo.getCode());
                    // The SDK parses the returned intent and calls loginListener, so the login
                    // outcome reaches onResult by this path as well.
                    Tencent.onActivityResultData(eventInfo.getRequestCode(), eventInfo.getCode(), (Intent) eventInfo.getObject(), loginListener);
                }
            }

            @Override
            public String getInterestEventName() {
                return "sdkhub.event.mainActivityResult";
            }
        });

        this.addEventListener(new ISDKEventHandler() {
            @Override
            public void handleEvent(SDKHubEvent eventInfo) {
                Log.w(getId(), "--- handleEvent: EVENT_EXCUTE_QQ_OAUTH ");
                excute();
            }

            @Override
            public String getInterestEventName() {
                return "name.process.qq.oauth";
            }
        });

    }

    /**
     * Each of its outcomes sends exactly one onResult: 0 with a token JSON string, -1 for an empty
     * response, -2 for a cancel, or the SDK's own error code.
     */
    private IUiListener loginListener = new DefaultUiListener() {
        @Override
        public void onComplete(Object response) {
            //回调默认会有 openid,access_token等字段
            Log.w("TAG", "--- # onComplete");

            if (response == null) {
                onResult(-1, "返回为空,登录失败");
                return;
            }
            // The cast relies on the SDK delivering its response as a JSONObject; any other type
            // throws before a result is sent.
            JSONObject jsonResponse = (JSONObject) response;


            // An empty object such as {} counts as a failed login with code -1, the same as a null
            // response.
            if (jsonResponse != null && jsonResponse.length() == 0) {
                onResult(-1, "返回为空,登录失败");
                return;
            }
            Tencent mTencent = ((QQPlugIn)getParentPlugIn()).getAPI();
            // When all three fields are present and non-empty, this overwrites the instance's
            // token and openid, so the getters below return this login's values.
            initOpenidAndToken(jsonResponse, mTencent);
            // For a token abc, an expiry of 7776000 and an openid X, this gives
            // {"ret":0,"accessToken":"abc","expires_in":7776000,"openid":"X"}, with expires_in
            // left unquoted as a number.
            String retstr = String.format("{\"ret\":0,\"accessToken\":\"%s\",\"expires_in\":%s,\"openid\":\"%s\"}"
                    , mTencent.getAccessToken(), mTencent.getExpiresIn(),mTencent.getOpenId());
            Log.w("TAG", "--- # qq result received");
            onResult(0, retstr);
        }



        @Override
        public void onError(UiError e) {
            Log.w("TAG", "--- # onError=" + e.toString());
            // The SDK's error code is passed through as the result code, so callers see SDK codes
            // rather than a fixed value.
            onResult(e.errorCode, "登陆错误，登录失败");

        }

        @Override
        public void onCancel() {
            Log.w("TAG", "--- # onCancel");
            onResult(-2, "取消,登录失败");
        }
    };

    /**
     * Returns early on a null instance. getString throws JSONException when any of the three keys
     * is missing, and the catch only logs it, leaving the instance unchanged. Values are stored
     * only when all three are non-empty.
     */
    public static void initOpenidAndToken(JSONObject jsonObject, Tencent mTencent) {
        if (mTencent == null) {
            return;
        }
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openId);
            }
        } catch (Exception e) {
            LogUtil.e("QQ", "qq initOpenidAndToken failed! msg=" + e.getMessage());
        }
    }

    @Override
    public int excute() {
        Tencent qqapi = ((QQPlugIn)this.getParentPlugIn()).getAPI();
        if (qqapi != null) {
            HashMap<String, Object> extraParams = new HashMap<>();
            // The scope is set to all and QR-code login is switched off in the extra parameters
            // passed to login.
            extraParams.put(Constants.KEY_SCOPE,"all");
            //这个打开之后授权界面，第一个是QQ二维码扫码登录
            extraParams.put(Constants.KEY_QRCODE,false);
            // The outcome arrives in loginListener, either from the SDK directly or through the
            // activity-result forwarding set up in onCreate.
            qqapi.login(SDKHubManager.getInstance().getActivity(), loginListener,extraParams);

        }

        // Returns 0 even when the instance is null, in which case no login starts and no result
        // event is sent.
        return 0;
    }

    @Override
    public void onResult(int code, String msg) {
        LogUtil.debug("--- WXOAuth onResult code=" + code);
        LogUtil.debug("--- WXOAuth onResult getInstance is null=" + (SDKHubManager.getInstance()==null) + ",getEventManager is null="+(SDKHubManager.getInstance().getEventManager()==null));
        // msg is either the token JSON string or a failure text, and code is 0 only for a
        // successful login.
        SDKHubManager.getInstance().getEventManager().notifyUnityEvent(this, "event.qq.oauth.result", this.getNotNullStr(msg), code);
    }
}
