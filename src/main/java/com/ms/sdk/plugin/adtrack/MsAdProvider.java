/*
 * Bridges the host SDK's router, notification and lifecycle events to AdsTrackManager so
 * ad-attribution and in-game events reach the tracking platforms. Application start reads each
 * platform's IDs from manifest meta-data and hands them to AdsTrackManager; the SDK init
 * notification later pulls the app key, channel and OAID through router calls and initialises the
 * tracker with the current activity. Routed calls such as adclick, purchase, login and customevent
 * carry their arguments as URI query parameters. Nearly all tracker calls are posted to one
 * main-looper Handler, so they run on the UI thread in the order they were posted.
 */
package com.ms.sdk.plugin.adtrack;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.mobgi.tool.adtrack.AdsTrackManager;
import com.mobgi.tool.adtrack.info.GDTInfo;
import com.mobgi.tool.adtrack.info.KSInfo;
import com.mobgi.tool.adtrack.info.ToutiaoInfo;
import com.mobgi.tool.adtrack.info.UCInfo;
import com.ms.sdk.base.event.lifecycles.IMsldLifecycles;
import com.ms.sdk.base.event.lifecycles.MsldLifecycleListener;
import com.ms.sdk.base.event.notify.IMsldNotify;
import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyListener;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.facade.annotation.MethodRoute;
import com.ms.sdk.base.router.facade.annotation.Route;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.utils.StringUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "advertisement")
public class MsAdProvider implements IProvider, IMsldNotify,
        IMsldLifecycles {
    /**
     * Log tag used by every MSLog call in this class.
     */
    private static final String TAG = "d5g-MsAdProvider";
    /**
     * Router path whose synchronous result is used as the device OAID passed to
     * AdsTrackManager.init.
     */
    private static final String ROUTE_GET_OAID = "oaid/getOaid";
    /**
     * Bound to the main looper, so every posted Runnable runs on the UI thread after the current
     * message, whichever thread posted it.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Static, so the values survive across provider instances; each SDK init notification
     * overwrites them.
     */
    private static String appKey;
    private static String appChannle;
    private static String oaid;
    /**
     * Set in onCreate and cleared in onDestroy; pureInit reads it only when its Runnable runs, not
     * when the notification arrives.
     */
    private Activity mActivity;

    @Override
    public void load(Context context) {
        MSLog.d(TAG, "MsAdProvider load");
        MsldLifecycleListener.get().register(this);
        MsldNotifyListener.get().register(this);
    }

    @Override
    public void notify(MsldMessage message) {
        // 4097: SDK init event
        if (message.code == 4097) {
            pureInit();
        }
    }

    /**
     * Each call posts a fresh Runnable, so a repeated init notification sets the channel and
     * initialises the tracker again with newly fetched values.
     */
    private void pureInit() {
        MSLog.d(TAG, "pureInit ismainthread : " + isMainThread());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // One catch covers the whole block, so a failure in setChannel leaves init
                // uncalled.
                try {
                    appKey = getConfigData("coreData/getAppKey");
                    appChannle = getConfigData("coreData/getChannelID");
                    oaid = getConfigData(ROUTE_GET_OAID);

                    MSLog.d(TAG, "appKey : " + appKey);
                    MSLog.d(TAG, "appChannle : " + appChannle);
                    MSLog.d(TAG, "oaid: " + oaid);

                    // The channel is set before init within the same Runnable, so init always
                    // follows the channel update.
                    AdsTrackManager.getInstance().setChannel(appChannle, mActivity);
                    AdsTrackManager.getInstance().init(mActivity, appKey, oaid);
                }
                catch (Exception e) {
                    MSLog.d(TAG, "pureInit error " + e.toString());
                }
            }
        });
    }

    /**
     * Gets a string from another SDK module by a synchronous router action, such as
     * "coreData/getAppKey". Any exception, including a ClassCastException from a non-String
     * result, is swallowed; that case and a null result both give "", so callers never receive
     * null.
     */
    public static String getConfigData(String method) {
        String data = "";
        try {
            data = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), method, null);
        }
        catch (Exception e) {
        }
        if (data == null) {
            return "";
        }
        return data;
    }

    @MethodRoute(methodPath = "adclick")
    public void adclick(final Context context, final Uri uri, SDKRouterCallBack sdkRouterCallBack) {
        MSLog.d(TAG, "MsAdProvider adclick");
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // A missing or non-numeric parameter makes parseInt throw
                    // NumberFormatException, which the catch logs, and no click event is sent.
                    int platformType = Integer.parseInt(uri.getQueryParameter("platformType"));
                    int displayType = Integer.parseInt(uri.getQueryParameter("displayType"));
                    MSLog.d(TAG, "MsAdProvider platformType : " + platformType);
                    MSLog.d(TAG, "MsAdProvider displayType : " + displayType);
                    AdsTrackManager.getInstance().adClickEvent(platformType, displayType);

                }
                catch (Exception e) {
                    MSLog.d(TAG, "MsAdProvider adclick error " + e.toString());
                }

            }
        });
    }

    @MethodRoute(methodPath = "customevent")
    public void customEvent(Context context, final Uri uri, SDKRouterCallBack sdkRouterCallBack) {
        MSLog.d(TAG, "MsAdProvider customEvent");
        handler.post(new Runnable() {
            @Override
            public void run() {
                MSLog.d(TAG, "MsAdProvider uri.getQuery() : " + uri.getQuery());
                postCustomEvent(uri);
            }
        });
    }

    @MethodRoute(methodPath = "purchase")
    public void purchase(Context context, final Uri uri, SDKRouterCallBack sdkRouterCallBack) {
        MSLog.d(TAG, "MsAdProvider purchase");
        handler.post(new Runnable() {
            @Override
            public void run() {
                // getVaildString is applied to the player ID, but the amount on the next line goes
                // straight to Float.valueOf.
                String uid = StringUtils.getVaildString(uri.getQueryParameter("playerId"));
                float amount = Float.valueOf(uri.getQueryParameter("amount"));
                MSLog.d(TAG, "MsAdProvider playerId : " + uid);
                MSLog.d(TAG, "MsAdProvider amount : " + amount);
                AdsTrackManager.getInstance().purchase(uid, amount, true);
            }
        });

    }

    @MethodRoute(methodPath = "register")
    public void register(Context context, final Uri uri, SDKRouterCallBack sdkRouterCallBack) {
        MSLog.d(TAG, "MsAdProvider register");
        handler.post(new Runnable() {
            @Override
            public void run() {
                String method = StringUtils.getVaildString(uri.getQueryParameter("loginMethod"));
                Boolean isSuccess = Boolean.parseBoolean(uri.getQueryParameter("isSuccess"));
                MSLog.d(TAG, "register loginMethod : " + method);
                AdsTrackManager.getInstance().register(method, true);
            }
        });
    }

    @MethodRoute(methodPath = "login")
    public void login(Context context, final Uri uri, SDKRouterCallBack sdkRouterCallBack) {
        MSLog.d(TAG, "MsAdProvider login");
        handler.post(new Runnable() {
            @Override
            public void run() {
                String uid = StringUtils.getVaildString(uri.getQueryParameter("playerId"));
                String method = StringUtils.getVaildString(uri.getQueryParameter("loginMethod"));
                Boolean isSuccess = Boolean.parseBoolean(uri.getQueryParameter("isSuccess"));
                MSLog.d(TAG, "login playerId : " + uid);
                MSLog.d(TAG, "login loginMethod : " + method);
                AdsTrackManager.getInstance().login(uid, method, true);
            }
        });
    }

    @Override
    public void appOnCreate(Application application) {
        MSLog.d(TAG, "MsAdProvider appOnCreate ismainthread : " + this.isMainThread());
        GDTInfo gDTInfo = getGDTInfo(application);
        UCInfo ucinfo = getUcInfo(application);
        ToutiaoInfo toutiaoInfo = getToutiaoInfo(application);
        KSInfo ksInfo = getKsInfo(application);

        AdsTrackManager.onApplicationOnCreate(application, gDTInfo, toutiaoInfo, ucinfo, ksInfo);
    }

    /**
     * Kuaishou info needs KS_APP_ID and KS_APP_NAME; KS_APP_CHANNEL may be empty and is passed on
     * as read.
     */
    private KSInfo getKsInfo(Application application) {
        KSInfo ksInfo = null;
        try {
            String appid = getMetaDataInApp(application, "KS_APP_ID");
            String appName = getMetaDataInApp(application, "KS_APP_NAME");
            String appChannel = getMetaDataInApp(application, "KS_APP_CHANNEL");
            if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(appName)) {
                return null;
            }
            MSLog.d(TAG, "KS appId : " + appid);
            MSLog.d(TAG, "KS appName: " + appName);
            MSLog.d(TAG, "KS appChannel: " + appChannel);
            ksInfo = new KSInfo(appid, appName, appChannel);
        }
        catch (Exception e) {
            MSLog.d(TAG, "MsAdProvider parse manifest error : " + e.toString());
        }
        return ksInfo;
    }

    /**
     * Toutiao info needs both TOUTIAO_AD_APPID and TOUTIAO_AD_CHANNEL; the third constructor
     * argument is the fixed value true.
     */
    private ToutiaoInfo getToutiaoInfo(Application application) {
        ToutiaoInfo toutiaoInfo = null;
        try {
            String appId = getMetaDataInApp(application, "TOUTIAO_AD_APPID");
            String channel = getMetaDataInApp(application, "TOUTIAO_AD_CHANNEL");
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(channel)) {
                return null;
            }
            MSLog.d(TAG, "MsAdProvider TT appId : " + appId);
            MSLog.d(TAG, "MsAdProvider TT channel : " + channel);
            toutiaoInfo = new ToutiaoInfo(appId, channel, true);

        }
        catch (Exception e) {
            MSLog.d(TAG, "MsAdProvider parse manifest error : " + e.toString());
        }
        return toutiaoInfo;
    }

    /**
     * UC info is built only when the app ID, name and channel are all non-empty; otherwise null is
     * returned after logging the three values.
     */
    private UCInfo getUcInfo(Application application) {
        UCInfo ucInfo = null;
        try {
            String uc_appid = getMetaDataInApp(application, "UC_AD_APPID");
            String ucappname = getMetaDataInApp(application, "UC_AD_APPNAME");
            String ucappchannel = getMetaDataInApp(application, "UC_AD_APPCHANNEL");
            MSLog.d(TAG, "MsAdProvider UC appid : " + uc_appid);
            MSLog.d(TAG, "MsAdProvider UC appname : " + ucappname);
            MSLog.d(TAG, "MsAdProvider UC appchannel : " + ucappchannel);
            if (TextUtils.isEmpty(uc_appid) || TextUtils.isEmpty(ucappname) || TextUtils.isEmpty(ucappchannel)) {
                return null;
            }

            ucInfo = new UCInfo(uc_appid, ucappname, ucappchannel);
        }
        catch (Exception e) {
            MSLog.d(TAG, "MsAdProvider uc init error : " + e.toString());
        }
        return ucInfo;
    }

    /**
     * GDT info needs both the user action set ID and the secret key.
     */
    private GDTInfo getGDTInfo(Application application) {
        GDTInfo gdtInfo = null;
        try {
            String gdt_setid = getMetaDataInApp(application, "GDT_USER_ACTION_SETID");
            String gdt_appsecretkey = getMetaDataInApp(application, "GDT_APP_SECRETKEY");
            MSLog.d(TAG, "MsAdProvider GDT setId : " + gdt_setid);
            // The secret key is masked in the log as "***", or "empty" when blank, so it is never
            // printed.
            MSLog.d(TAG, "MsAdProvider GDT appsecretkey : "
                    + (TextUtils.isEmpty(gdt_appsecretkey) ? "empty" : "***"));
            if (TextUtils.isEmpty(gdt_setid) || TextUtils.isEmpty(gdt_appsecretkey)) {
                return null;
            }

            gdtInfo = new GDTInfo(gdt_setid, gdt_appsecretkey);

        }
        catch (Exception e) {
            MSLog.d(TAG, "MsAdProvider gdt init error : " + e.toString());
        }
        return gdtInfo;
    }

    @Override
    public void appAttachBaseContext(Application application, Context base) {
        MSLog.d(TAG, "MsAdProvider appAttachBaseContext");
        AdsTrackManager.attachBaseContext(base);
    }

    @Override
    public void appOnLowMemory(Application application) {
        MSLog.d(TAG, "MsAdProvider appOnLowMemory");
    }

    @Override
    public void appOnTrimMemory(Application application, int level) {
        MSLog.d(TAG, "MsAdProvider appOnTrimMemory");
    }

    @Override
    public void appOnConfigurationChanged(Application application, Configuration newConfig) {
        MSLog.d(TAG, "MsAdProvider appOnConfigurationChanged");
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        MSLog.d(TAG, "MsAdProvider onCreate");
        // Keeps the latest created activity for pureInit; a later onCreate replaces the earlier
        // one.
        mActivity = activity;
    }

    @Override
    public void onRestart(Activity activity) {
        MSLog.d(TAG, "MsAdProvider onRestart");
    }

    @Override
    public void onStart(Activity activity) {
        MSLog.d(TAG, "MsAdProvider onStart");
    }

    @Override
    public void onResume(Activity activity) {
        MSLog.d(TAG, "MsAdProvider onResume");
        // Resume and pause are posted rather than called directly, so they stay ordered with init
        // and other tracker calls on the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                AdsTrackManager.getInstance().onResume();
            }
        });
    }

    @Override
    public void onPause(Activity activity) {
        MSLog.d(TAG, "MsAdProvider onPause");
        handler.post(new Runnable() {
            @Override
            public void run() {
                AdsTrackManager.getInstance().onPause();
            }
        });
    }

    @Override
    public void onStop(Activity activity) {
        MSLog.d(TAG, "MsAdProvider onStop");
    }

    @Override
    public void onDestroy(Activity activity) {
        MSLog.d(TAG, "MsAdProvider onDestroy");
        // The posted onDestory call does not read mActivity, so clearing the field right after
        // posting does not affect it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                AdsTrackManager.getInstance().onDestory();
            }
        });
        mActivity = null;
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        MSLog.d(TAG, "MsAdProvider onSaveInstanceState");
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        MSLog.d(TAG, "MsAdProvider onNewIntent");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, @Nullable Intent data) {
        MSLog.d(TAG, "MsAdProvider onActivityResult");
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        MSLog.d(TAG, "MsAdProvider onRequestPermissionsResult");
        // Forwarded synchronously, unlike resume and pause, with the activity from the callback
        // rather than mActivity.
        AdsTrackManager.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    /**
     * Expects a query of the form name=json, for example level_up={"lv":3}, giving event
     * "level_up" with values {lv=3}.
     */
    private void postCustomEvent(Uri uri) {
        String uriQuery = uri.getQuery();
        if (!TextUtils.isEmpty(uriQuery)) {
            // If the JSON itself contains "=", the split gives more than two parts and no event is
            // sent; "name=" alone also sends nothing, since split drops the trailing empty part
            // and leaves one element.
            String[] uriQuerys = uriQuery.split("=");
            if (uriQuerys.length == 2) {
                String eventName = uriQuerys[0];
                String jsonGormat = uriQuerys[1];

                // Values keep the JSON types from org.json, such as Integer, String or nested
                // JSONObject, without conversion.
                HashMap<String, Object> values = new HashMap<>();
                if (!TextUtils.isEmpty(jsonGormat)) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(jsonGormat);
                        Iterator<String> it = jsonObject.keys();
                        while (it.hasNext()) {
                            String key = (String) it.next();
                            Object value = jsonObject.get(key);
                            MSLog.d(TAG, "MsAdProvider key : " + key);
                            MSLog.d(TAG, "MsAdProvider value : " + value);
                            values.put(key, value);
                        }

                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                        MSLog.d(TAG, "MsAdProvider parase uri error " + e.toString());
                    }

                }
                AdsTrackManager.getInstance().customEvent(eventName, values);

            }
        }
    }

    /**
     * Reads one value from the application's manifest meta-data and returns it through
     * String.valueOf. Only NameNotFoundException is handled here, giving ""; any other exception
     * reaches the caller, whose catch then yields a null info object.
     */
    public static String getMetaDataInApp(Application application, @NonNull String key) {
        PackageManager pm = application.getPackageManager();
        String name = application.getPackageName();
        try {
            ApplicationInfo info = pm.getApplicationInfo(name, PackageManager.GET_META_DATA);
            Object data_id = info.metaData.get(key);
            return String.valueOf(data_id);
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Compares threads rather than loopers, so it is true only on the application's UI thread; it
     * is used for diagnostic logging only.
     */
    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
