/*
 * Routes Alipay H5 payment requests into a WebView screen and reports the outcome back through one
 * held router callback. The SDK router calls pay with a context that must be an Activity and a Uri
 * carrying redirectUrl. pay stores the caller's callback in the static PayResultCallBack holder
 * and starts H5PayActivity. That activity later calls success or fial on the holder, which
 * delivers once and then clears itself. getPaymentParam answers synchronously with an identifier
 * looked up through the router's coreData/get action and a JSON object for the order, while load
 * only registers this object for lifecycle events, whose hooks are all empty.
 */
package com.ms.sdk.plugin.payment.ledou.alipay.h5;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ms.sdk.base.event.lifecycles.IMsldLifecycles;
import com.ms.sdk.base.event.lifecycles.MsldLifecycleListener;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.facade.annotation.MethodRoute;
import com.ms.sdk.base.router.facade.annotation.Route;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.MsThreadUtil;

import java.util.HashMap;

import org.json.JSONObject;

@Route(path = "AliPayH5")
public class AliPayH5Provider implements IProvider, IMsldLifecycles {

    private static final String TAG = "MS-SDK:AliPayH5Provider";
    /**
     * Key passed to coreData/get to look up the identifier that getPaymentParam reports; the
     * literal "aliPay_H5" is used when that lookup returns null.
     */
    private static final String AliPay_H5_TAG = "ids_aliPay_H5_payment_identifier";

    @Override
    public void load(Context context) {
        MsldLifecycleListener.get().register(this);
    }

    @MethodRoute(methodPath = "pay")
    public void pay(final Context context, final Uri uri, final SDKRouterCallBack callBack) {
        MSLog.d(TAG, "===>AliH5pay pay!!!");
        // The work runs on the main thread because it starts an Activity; the cast of context
        // throws ClassCastException if a non-Activity is passed, and nothing here catches it.
        MsThreadUtil.postMainThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = (Activity) context;
                String redirectUrl = uri.getQueryParameter("redirectUrl");
                // getQueryParameter returns null when the parameter is absent, and
                // TextUtils.isEmpty treats null and "" alike.
                if (activity == null || TextUtils.isEmpty(redirectUrl)) {
                    PayResultCallBack.fial();
                    return;
                }
                // The callback is kept statically so the separate activity can reach it; a later
                // pay call overwrites it, so only the most recent caller is answered.
                PayResultCallBack.setCallback(callBack);
                Intent intent = new Intent(activity, H5PayActivity.class);
                intent.putExtra("redirectUrl", redirectUrl);
                activity.startActivity(intent);
            }
        });
    }

    @MethodRoute(methodPath = "getPaymentParam")
    public void getPaymentParam(Context context, Uri uri, SDKRouterCallBack callBack) {
        JSONObject object = new JSONObject();
        try {
            // The subject comes from pay_product_des on the incoming Uri, and returnUrl is the
            // prefix H5PayActivity watches to detect success; an exception here leaves the object
            // with whatever keys were already put.
            object.put("subject", uri.getQueryParameter("pay_product_des"));
            object.put("returnUrl", H5PayActivity.PAY_RETUN_URL);
        } catch (Exception e) {
        }
        // The router call is synchronous; the anonymous HashMap subclass only supplies the single
        // "key" entry.
        Object identifier = SDKRouter.getInstance().syncAction(ApplicationCache.get(), "coreData/get", new HashMap<String, Object>() {
            {
                put("key", AliPay_H5_TAG);
            }
        });
        // The cast assumes the stored value is a String; the null fallback "aliPay_H5" is also the
        // key PayDialog maps to the Alipay icon.
        callBack.onSuccess(identifier != null ? (String) identifier : "aliPay_H5", object);
    }


    /**
     * One-shot static holder: whichever of success or fial runs first delivers to the stored
     * callback and clears it, so later calls do nothing, such as a back press after success.
     */
    public static class PayResultCallBack {
        private static SDKRouterCallBack mCallback;

        public static void setCallback(SDKRouterCallBack callBack) {
            mCallback = callBack;
        }

        public static void success() {
            if (mCallback != null) {
                mCallback.onSuccess("pay success", null);
                mCallback = null;
            }
        }

        public static void fial() {
            if (mCallback != null) {
                // The same code -15008 and message are sent for every failure that reaches this
                // holder, whether it comes from an empty redirect URL or a back press.
                mCallback.onFail(-15008,"pay fail",null);
                mCallback = null;
            }
        }
    }

    @Override
    public void appAttachBaseContext(Application application, Context base) {

    }

    @Override
    public void appOnCreate(Application application) {

    }

    @Override
    public void appOnLowMemory(Application application) {

    }

    @Override
    public void appOnTrimMemory(Application application, int level) {

    }

    @Override
    public void appOnConfigurationChanged(Application application, Configuration newConfig) {

    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, @Nullable Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }
}
