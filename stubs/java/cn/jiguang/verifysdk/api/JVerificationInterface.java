// Stand-in for the JiGuang JVerification SDK cn.jiguang.verifysdk.api (not served by any registry): only the members the app calls.
// init answers 8000 when the app's manifest carries the JPUSH_APPKEY meta-data. One-click login needs a ready SIM of one
// of the three carriers (sim operator 46000/46002/46007 CM, 46001/46006 CU, 46003/46011 CT). loginAuth shows the
// carrier's auth page (posted to the main thread), where the user taps the login button, ticking the agreement box
// first if it is not ticked (the first tap shows the hint toast), or closes the page if a test sets userCancels. The
// login token carries the carrier, the SIM's number (TelephonyManager line 1) and a one-time nonce, which the stand-in
// server reads.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class JVerificationInterface {

    private static final String TAG = "JVerification";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    public static boolean userCancels;
    private static JVerifyUIConfig sConfig = new JVerifyUIConfig.Builder().build();
    private static Runnable sPage;

    public static void setDebugMode(boolean enable) {
        Log.i(TAG, "debug mode " + enable);
    }

    public static void init(final Context context, final RequestCallback<String> callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                String appKey = null;
                try {
                    Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA).metaData;
                    appKey = meta == null ? null : meta.getString("JPUSH_APPKEY");
                } catch (PackageManager.NameNotFoundException e) {
                    Log.w(TAG, "init: " + e);
                }
                if (TextUtils.isEmpty(appKey)) {
                    callback.onResult(8004, "appKey is empty");
                } else {
                    callback.onResult(8000, "init success");
                }
            }
        });
    }

    public static boolean checkVerifyEnable(Context context) {
        return operator(context) != null;
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
        sConfig = config;
    }

    /**
     * Only cancels a page still waiting on the main looper, whereas the JVerification SDK closes
     * its open authorization activity.
     */
    public static void dismissLoginAuthActivity() {
        if (sPage != null) {
            MAIN.removeCallbacks(sPage);
            sPage = null;
        }
    }

    public static void loginAuth(final Context context, final LoginSettings settings, final VerifyListener listener) {
        final JVerifyUIConfig config = sConfig;
        sPage = new Runnable() {
            @Override
            public void run() {
                sPage = null;
                String operator = operator(context);
                String number = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
                if (operator == null || TextUtils.isEmpty(number)) {
                    listener.onResult(6001, "fetch loginToken failed", operator);
                    return;
                }
                AuthPageEventListener events = settings.authPageEventListener;
                if (userCancels) {
                    listener.onResult(6002, "login activity closed", operator);
                    return;
                }
                if (!config.privacyState) {
                    events.onEvent(8, "login button clicked");
                    if (config.hintToast != null) {
                        config.hintToast.show();
                    }
                    events.onEvent(6, "checkbox checked");
                }
                events.onEvent(8, "login button clicked");
                // The token is built locally with no network request, whereas the JVerification
                // SDK obtains it from the carrier.
                String token = operator + ":" + number + ":" + UUID.randomUUID();
                listener.onResult(6000, Base64.encodeToString(token.getBytes(StandardCharsets.UTF_8),
                        Base64.NO_WRAP | Base64.URL_SAFE), operator);
            }
        };
        MAIN.post(sPage);
    }

    private static String operator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm.getSimState() != TelephonyManager.SIM_STATE_READY || tm.getSimOperator() == null) {
            return null;
        }
        switch (tm.getSimOperator()) {
            case "46000":
            case "46002":
            case "46007":
                return "CM";
            case "46001":
            case "46006":
                return "CU";
            case "46003":
            case "46011":
                return "CT";
            default:
                return null;
        }
    }
}
