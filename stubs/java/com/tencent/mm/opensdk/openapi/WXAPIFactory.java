// Stand-in for the WeChat OpenSDK com.tencent.mm.opensdk (not served by any registry): only the members the app calls.
// WeChat counts as installed when the package manager knows com.tencent.mm. sendReq plays the WeChat app: the account
// signed in there agrees to a SendAuth.Req (unless a test sets userCancels), and WeChat opens
// <app package>.wxapi.WXEntryActivity with the answer; handleIntent turns that intent into a SendAuth.Resp for the
// handler. The auth code carries the app id, the WeChat account and a one-time nonce, which the stand-in server reads.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Base64;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class WXAPIFactory {

    /** The WeChat account signed in on this phone. */
    public static String account = "wx_cat_lover";
    public static boolean userCancels;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    /**
     * checkSignature is ignored; in the OpenSDK it turns on the check of the WeChat app's
     * signature.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context, appId);
    }

    /** Public, as the host calls its methods by reflection. */
    public static class Api implements IWXAPI {
        private static final String TAG = "WXAPI";
        private static final String COMMAND = "wx_command";
        private static final String ERR_CODE = "wx_err_code";
        private static final String AUTH_CODE = "wx_auth_code";
        private Context context;
        private final String appId;

        Api(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        /**
         * Only logs and reports whether WeChat is installed; the OpenSDK registers appId with
         * WeChat.
         */
        @Override
        public boolean registerApp(String appId) {
            Log.i(TAG, "registerApp " + appId);
            return isWXAppInstalled();
        }

        /**
         * Empty here, while the OpenSDK unregisters the app from WeChat.
         */
        @Override
        public void unregisterApp() {
        }

        @Override
        public void detach() {
            context = null;
        }

        @Override
        public boolean isWXAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof SendAuth.Req) || !isWXAppInstalled()) {
                return false;
            }
            String pkg = context.getPackageName();
            Intent answer = new Intent().setClassName(pkg, pkg + ".wxapi.WXEntryActivity")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(COMMAND, 1);
            if (userCancels) {
                answer.putExtra(ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
            } else {
                String code = appId + ":" + account + ":" + UUID.randomUUID();
                answer.putExtra(ERR_CODE, BaseResp.ErrCode.ERR_OK).putExtra(AUTH_CODE,
                        Base64.encodeToString(code.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP | Base64.URL_SAFE));
            }
            Log.i(TAG, "WeChat answers " + ((SendAuth.Req) req).scope + " of " + appId);
            context.startActivity(answer);
            return true;
        }

        /**
         * Every answer becomes a SendAuth.Resp and onReq is never called; the OpenSDK builds the
         * type the intent names.
         */
        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || intent.getIntExtra(COMMAND, 0) != 1) {
                return false;
            }
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = intent.getIntExtra(ERR_CODE, -1);
            resp.code = intent.getStringExtra(AUTH_CODE);
            handler.onResp(resp);
            return true;
        }
    }
}
