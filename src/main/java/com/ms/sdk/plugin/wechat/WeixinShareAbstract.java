/*
 * A translucent Activity that receives results from the WeChat SDK and finishes right away.
 * onCreate builds an IWXAPI from the app id cached under "ms_wechat_id" and hands it the launching
 * intent, which routes the result to onReq or onResp. onNewIntent feeds later intents through the
 * same static api. onResp turns login and share results into PluginResultBean values and delivers
 * each to the one-shot handler registered under "wxAuth" or "share" in OneTimeResultCallbackMap.
 * The caller must therefore register that handler before starting the WeChat request. onDestroy
 * releases the api.
 */
package com.ms.sdk.plugin.wechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.wechat.bean.PluginResultBean;
import com.ms.sdk.plugin.wechat.callback.OneTimeResultCallbackMap;
import com.ms.sdk.utils.CacheMemoryUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;

public class WeixinShareAbstract extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "d5g-WeixinShareAbstract";
    /**
     * The field is static and public, so all instances share it, and onNewIntent uses the one set
     * by the most recent onCreate.
     */
    public static IWXAPI api;
    WeakReference<Activity> mWeakReferenceActivity;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        MSLog.d(TAG, "onCreate");
        // Set before super.onCreate so the translucent full-screen theme takes effect for this
        // window.
        setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

        super.onCreate(savedInstanceState);

        String appId = (String) CacheMemoryUtils.getInstance().get("ms_wechat_id");
        // Without a cached app id, the intent is not handled at all and the activity simply
        // finishes.
        if (appId != null) {
            MSLog.d(TAG, "onCreate appId:" + appId);
            mWeakReferenceActivity = new WeakReference<>(this);
            api = WXAPIFactory.createWXAPI(mWeakReferenceActivity.get(), appId);
            api.registerApp(appId);
            // Parses the intent and routes its request or response to this instance's onReq or
            // onResp.
            api.handleIntent(getIntent(), this);
        }
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MSLog.d(TAG, "onNewIntent");
        // Replaces the stored intent so later getIntent calls see the new one rather than the
        // launch intent.
        setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq req) {
        MSLog.d(TAG, "onResp:" + req);
    }

    //第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    @Override
    public void onResp(BaseResp resp) {
        MSLog.d(TAG, "onResp:" + resp);
        if (resp == null) {
            finish();
            return;
        }
        // The type-19 branch treats the response as a mini-program launch result and only logs its
        // extMsg. No handler is taken from the callback map.
        if (resp.getType() == 19) {
            //小程序
            String resultStr = ((WXLaunchMiniProgram.Resp) resp).extMsg;
            MSLog.d(TAG, "小程序组件 onResp:" + resultStr);
            return;
        } else if (resp.getType() == 1) {
            //微信授权
            if (resp instanceof SendAuth.Resp) {
                String code_errStr;
                PluginResultBean pluginResult;
                MSLog.i(TAG,"WechatLogin errorCode: " + resp.errCode + "  errStr:" + resp.errStr);
                SendAuth.Resp ar = (SendAuth.Resp) resp;
                // The success text is the default, and each failure case overwrites it before
                // building the result.
                code_errStr = ResourceToolsUtils.getString("ms_sdk_wechat_authorize_success");
                switch (resp.errCode) {
                    case BaseResp.ErrCode.ERR_OK://ERR_OK = 0(用户同意)
                        // On success, the third field carries the authorization code from the
                        // response instead of a message.
                        pluginResult = new PluginResultBean(0, code_errStr, ar.code);
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL://ERR_USER_CANCEL = -2;用户取消
                        code_errStr = ResourceToolsUtils.getString("ms_sdk_wechat_authorize_cancel");
                        pluginResult = new PluginResultBean(-16002, code_errStr, code_errStr);
                        break;
                    case BaseResp.ErrCode.ERR_AUTH_DENIED://ERR_AUTH_DENIED = -4;用户拒绝授权
                        code_errStr = ResourceToolsUtils.getString("ms_sdk_wechat_authorize_refused");
                        pluginResult = new PluginResultBean(-16004, code_errStr, code_errStr);
                        break;
                    // Codes -1, -3 and -6 all map to -16004, the same code as a denial, and differ
                    // only in message text.
                    case -1:
                        //登录连接失败
                        code_errStr = ResourceToolsUtils.getString("ms_sdk_wechat_authorize_connect_fail");
                        pluginResult = new PluginResultBean(-16004, code_errStr, code_errStr);
                        break;
                    case -3:
                        //登录请求失败
                        code_errStr = ResourceToolsUtils.getString("ms_sdk_wechat_authorize_request_fail");
                        pluginResult = new PluginResultBean(-16004, code_errStr, code_errStr);
                        break;
                    case -6:
                        code_errStr = ResourceToolsUtils.getString("ms_sdk_wechat_authorize_fail");
                        pluginResult = new PluginResultBean(-16004, code_errStr, code_errStr);
                        break;
                    default:
                        code_errStr = ResourceToolsUtils.getString("ms_sdk_wechat_authorize_fail");
                        // Unlisted codes pass through unchanged; for example, errCode -5 gives
                        // PluginResultBean(-5, fail text, fail text).
                        pluginResult = new PluginResultBean(resp.errCode, code_errStr, code_errStr);
                        break;
                }
                // get removes the handler, so a second response for the same login reaches only
                // the default logging handler.
                OneTimeResultCallbackMap.get("wxAuth").onFinish(pluginResult);
                MSLog.d(TAG, "wx login resp.errCode:" + resp.errCode + ", result:" + pluginResult);
            }
        } else if (resp.getType() == 2) {
            //微信分享
            String code_errStr;
            // Share results follow the same scheme: 0 on success, -16002 for a cancel and -16004
            // for a denial.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK://ERR_OK = 0（用户同意）
                    code_errStr = ResourceToolsUtils.getString("ms_sdk_wechat_share_success");
                    OneTimeResultCallbackMap.get("share").onFinish(new PluginResultBean(0, code_errStr, code_errStr));
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL://ERR_USER_CANCEL = -2;用户取消
                    code_errStr = ResourceToolsUtils.getString("ms_sdk_wechat_share_cancel");
                    OneTimeResultCallbackMap.get("share").onFinish(new PluginResultBean(-16002, code_errStr, code_errStr));
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED://ERR_AUTH_DENIED = -4;用户拒绝授权
                    code_errStr = ResourceToolsUtils.getString("ms_sdk_wechat_share_refused");
                    OneTimeResultCallbackMap.get("share").onFinish(new PluginResultBean(-16004, code_errStr, code_errStr));
                    break;
                case -16002:
                    code_errStr = ResourceToolsUtils.getString("ms_sdk_wechat_share_cancel");
                    OneTimeResultCallbackMap.get("share").onFinish(new PluginResultBean(-16004, code_errStr, code_errStr));
                    break;
                default:
                    code_errStr = ResourceToolsUtils.getString("ms_sdk_wechat_share_back");
                    // Any other code, for example -5, is reported as -16002 with the "share_back"
                    // message, the same code as a cancel.
                    OneTimeResultCallbackMap.get("share").onFinish(new PluginResultBean(-16002, code_errStr, code_errStr));
                    break;
            }
            MSLog.d(TAG, "wx share resp.errCode:" + resp.errCode + ", result:" + code_errStr);
        }
        // Reached by the login and share branches and by unknown types, and closes the translucent
        // activity.
        finish();
    }

    @Override
    protected void onDestroy() {
        if (mWeakReferenceActivity != null) {
            mWeakReferenceActivity.clear();
            mWeakReferenceActivity = null;
        }
        // Because api is static, releasing and nulling it here clears the handle shared by all
        // instances.
        if (api != null) {
            api.unregisterApp();
            api.detach();
            api = null;
        }
        super.onDestroy();
    }

}
