/*
 * Wraps the Tencent QQ SDK for login: it checks whether QQ is available, starts an authorization
 * and maps its outcome onto an SDKRouterCallBack, and forwards activity results back into the SDK.
 * isInstall and auth both require an Activity context. Both fetch the Tencent instance from
 * QQPluginManager on each call and treat a null instance as unavailable. The authorization outcome
 * reaches the caller only through the listener given to login. onActivityResultData is a separate
 * entry point that passes results to Tencent.onActivityResultData with a listener that ignores
 * them.
 */
package com.ms.sdk.plugin.login.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.compiler.utils.TextUtils;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.qq.QQPluginManager;
import com.ms.sdk.utils.ImageUtils;
import com.ms.sdk.utils.StringUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class MsQQLoginApiLogic {

    private static final String TAG = "d5g-MsQqLogin";

    /**
     * Non-Activity contexts throw RuntimeException; auth catches it and reports -16101, while
     * isInstall lets it reach its caller.
     */
    private static void checkContext(Context context) {
        if (!(context instanceof Activity)) {
            throw new RuntimeException("context must be activity");
        }
    }

    public static boolean isInstall(Context context, final Uri uri) {
        checkContext(context);
        // Returns false when the plugin manager yields no Tencent instance; otherwise the SDK
        // decides whether QQ is installed.
        if (QQPluginManager.get().getTencent(context) == null) {
            return false;
        }
        return QQPluginManager.get().getTencent(context).isQQInstalled(context);
    }

    /**
     * Failure codes: -16101 for no Tencent instance, an SDK error, missing credentials or a thrown
     * exception; -16105 when QQ is not installed; -16102 when the user cancels. Success delivers a
     * two-element array, open id first and access token second.
     */
    public static void auth(final Context context, Uri uri, final SDKRouterCallBack callBack) {
        try {
            checkContext(context);
            if (QQPluginManager.get().getTencent(context) == null) {
                callBack.onFail(-16101, "授权失败", null);
                return;
            }

            if (!QQPluginManager.get().getTencent(context).isQQInstalled(context)) {
                callBack.onFail(-16105, ResourceToolsUtils.getString("ms_sdk_login_qq_not_install"), null);
                return;
            }

            IUiListener listener = new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    try {
                        // Success needs a JSONObject holding both a non-empty openid and
                        // access_token; any other response, or an exception, falls through to the
                        // failure call below.
                        if (o instanceof JSONObject) {
                            MSLog.i(TAG, "qq auth ：" + o);
                            String openId = ((JSONObject) o).optString("openid");
                            String accessToken = ((JSONObject) o).optString("access_token");
                            if (!TextUtils.isEmpty(openId) && !TextUtils.isEmpty(accessToken)) {
                                callBack.onSuccess(ResourceToolsUtils.getString("ms_sdk_login_qq_authorize_sucess"), new String[]{openId, accessToken});
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    callBack.onFail(-16101, ResourceToolsUtils.getString("ms_sdk_login_qq_authorize_fail"), null);
                }

                @Override
                public void onError(UiError uiError) {
                    // The SDK's own error message is passed on as-is under the generic -16101
                    // code.
                    callBack.onFail(-16101, uiError.errorMessage, null);
                }

                @Override
                public void onCancel() {
                    callBack.onFail(-16102, ResourceToolsUtils.getString("ms_sdk_login_qq_authorize_cancel"), null);
                }
            };
            // The cast relies on checkContext having passed; the scope requested is
            // get_simple_userinfo.
            QQPluginManager.get().getTencent(context).login((Activity) context, "get_simple_userinfo", listener);
        } catch (Exception e) {
            e.printStackTrace();
            callBack.onFail(-16101, ResourceToolsUtils.getString("ms_sdk_login_qq_authorize_fail"), null);
        }
    }

    public static void onActivityResultData(final int requestCode, int resultCode, Intent data) {
        // Every callback of this listener is empty, so outcomes delivered here are not reported to
        // any caller.
        Tencent.onActivityResultData(requestCode, resultCode, data, new IUiListener() {
            @Override
            public void onError(UiError uiError) {}
            @Override
            public void onComplete(Object response) {}
            @Override
            public void onCancel() {}
        });
    }

    /**
     * Turns imageBase64 into bytes with StringUtils.toByteArray, decodes them to a bitmap and
     * saves it as PNG at one fixed path under the external cache directory, so each call
     * overwrites the last file; returns that path, or an empty string if saving fails.
     */
    private static String createLoaclImage(Context context, String imageBase64) {
        String SDCardPath = context.getExternalCacheDir().getAbsolutePath();
        String imagePath = SDCardPath + "/image/share/msld-share-temp.png";
        Bitmap bitmap = ImageUtils.bytes2Bitmap(StringUtils.toByteArray(imageBase64));
        if (ImageUtils.save(bitmap, imagePath, Bitmap.CompressFormat.PNG)) {
            return imagePath;
        }
        return "";
    }

    /**
     * 获取App名称
     * @param context 上下文
     */
    public static synchronized String getAppName(Context context) {
        // Resolves the label resource id from the app's own package info; any failure, such as a
        // label id of 0 with no matching resource, is caught and yields an empty string.
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
