// Stand-in for the QQ Open SDK com.tencent.tauth (not served by any registry): only the members the app calls.
// QQ counts as installed when the package manager knows com.tencent.mobileqq. login starts the SDK's AssistActivity for
// a result (request code 11101), where the QQ app answers; the caller's onActivityResult hands the result back through
// onActivityResultData, which gives the login's listener the QQ answer (openid, access_token), or onCancel when the user
// backed out.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.tencent.connect.common.AssistActivity;

import org.json.JSONObject;

public class Tencent {

    private static final String TAG = "Tencent";
    private static final int REQUEST_LOGIN = 11101;
    private static IUiListener sLoginListener;
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        Log.i(TAG, "login " + appId + " scope " + scope);
        sLoginListener = listener;
        activity.startActivityForResult(new Intent(activity, AssistActivity.class)
                .putExtra(AssistActivity.APP_ID, appId), REQUEST_LOGIN);
        return 0;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN) {
            return false;
        }
        IUiListener target = sLoginListener != null ? sLoginListener : listener;
        sLoginListener = null;
        String response = data == null ? null : data.getStringExtra(AssistActivity.RESPONSE);
        if (resultCode != Activity.RESULT_OK || response == null) {
            target.onCancel();
            return true;
        }
        try {
            JSONObject json = new JSONObject(response);
            if (json.getInt("ret") == 0) {
                target.onComplete(json);
            } else {
                target.onError(new UiError(json.optString("msg")));
            }
        } catch (Exception e) {
            target.onError(new UiError("bad response: " + response));
        }
        return true;
    }
}
