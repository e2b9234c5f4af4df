/*
 * Router provider at path "mdata" that links SDK routes, notifications and lifecycle events to
 * MDataApi. Its three routes upload user event data, send a heartbeat and send a custom event; the
 * last two turn the boolean report result into onSuccess or onFail with localized text. Login
 * notifications build a UserinfoBean by querying the login and channelProxy routes, update
 * MDataApi and start a session. Logout finishes the session and clears the user info. The init
 * notification uploads cached data and reads the channel policy into the static isChannel flag.
 * The Activity saved in onCreate is the context for these router queries.
 */
package com.ms.sdk.plugin.mdata;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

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
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.mdata.bean.UserinfoBean;
import com.ms.sdk.plugin.mdata.bean.report.BaseReportBean;
import com.ms.sdk.plugin.mdata.report.ReportHelper;

import java.util.HashMap;

import org.json.JSONObject;

@Route(path = "mdata")
public class MsMdataProvider implements IProvider, IMsldNotify, IMsldLifecycles {
    private static final String TAG = "MData-Provider";
    /**
     * Set only in onCreate, so it stays null until an Activity has been created.
     */
    private Activity mActivity; //宿主
    /**
     * Static and shared. Set from bit 0 of the channel policy on the init notification, and read
     * in getUserinfoBean to decide where certification data comes from.
     */
    public static boolean isChannel = false; //是否开启渠道代理模式

    @Override
    public void load(Context context) {
        MSLog.d(TAG, "MsMdataProvider load");
        /**注册生命周期监听**/
        MsldLifecycleListener.get().register(this);
        /**注册消息通知监听**/
        MsldNotifyListener.get().register(this);
    }

    /**
     * 上报用户数据
     */
    @MethodRoute(methodPath = "userEventDataUpload")
    public void UserEventDataUpload(Context context, Uri uri, SDKRouterCallBack SDKRouterCallBack) {
        // The raw "data" string is passed as is and is null when the parameter is absent.
        String jsonStr = uri.getQueryParameter("data");
        //上报用户数据
        ReportHelper.userEventDataUpload(jsonStr, SDKRouterCallBack);
    }

    /**
     * 心跳上报
     */
    @MethodRoute(methodPath = "HeartbeatEvent")
    public void heartbeatEventReport(Context context, Uri uri, SDKRouterCallBack callBack) {
        MSLog.i(TAG, "heartbeatEventReport()");
        MDataApi.heartbeatReport(new ReportHelper.CommonBooleanCallback() {
            @Override
            public void onResult(boolean result) {
                MSLog.i(TAG, "heartbeatEventReport().onresult" + result);
                // A null callback is allowed; the result is logged and then dropped.
                if (callBack == null) {
                    return;
                }
                if (result == true) {
                    //上报完成
                    callBack.onSuccess(ResourceToolsUtils.getString("ms_sdk_microdata_report_success"), null);
                } else {
                    //上报失败
                    callBack.onFail(-1, ResourceToolsUtils.getString("ms_sdk_microdata_report_fail"), null);
                }
            }
        });
    }

    /**
     * 自定义上报
     */
    @MethodRoute(methodPath = "customEvent")
    public void customEventReport(Context context, Uri uri, SDKRouterCallBack callBack) {
        // String.valueOf turns a missing parameter into the text "null". For example, no "ext"
        // gives "null", which getExt cannot parse, so it returns an empty JSONObject.
        String eventId = String.valueOf(uri.getQueryParameter("eventId"));
        String param = String.valueOf(uri.getQueryParameter("param"));
        String value = String.valueOf(uri.getQueryParameter("value"));
        String ext = String.valueOf(uri.getQueryParameter("ext"));
        BaseReportBean bean = new BaseReportBean(
                eventId,
                param,
                value,
                getExt(ext)
        );
        MSLog.i(TAG, "customEventReport==" + eventId);
        MDataApi.report(bean, new ReportHelper.CommonBooleanCallback() {
            @Override
            public void onResult(boolean result) {

                MSLog.i(TAG, "customEventReport==result: " + result);
                if (callBack == null) {
                    return;
                }
                if (result == true) {
                    //上报完成
                    callBack.onSuccess(ResourceToolsUtils.getString("ms_sdk_microdata_report_success"), null);
                } else {
                    //上报失败
                    callBack.onFail(-1, ResourceToolsUtils.getString("ms_sdk_microdata_report_fail"), null);
                }
            }
        });
    }

    private JSONObject getExt(String ext) {
        JSONObject jsonObject;
        try {
            // Any parse failure is logged and replaced by an empty object, so a report is still
            // sent with no extra fields.
            jsonObject = new JSONObject(ext);
        } catch (Exception e) {
            Log.e(TAG, "getExt ==> " + e.getMessage());
            jsonObject = new JSONObject();
        }
        return jsonObject;
    }

    @Override
    public void notify(MsldMessage msg) {
        Log.i(TAG, "Notify ==> " + msg.code + ": " + msg.msg);
        switch (msg.code) {
            case 1:   //登录成功
            case 4098:  //登录成功
            case 4105:  //游客登录成功
                //更新用户信息并上传数据
                MDataApi.updateInfo(getUserinfoBean(mActivity));
                MDataApi.getInstance().startSessionWithParams();
                break;
            case 2: //登出
                // The session is finished while the user info is still set, and only then is it
                // cleared.
                MDataApi.getInstance().finishiSessionWithParams();
                MDataApi.updateInfo(null);
                break;
            case 4097: //InitApp: core发通知
                //重新遍历上传
                MDataApi.reportSqliteData();
                // Example: a policy of 3 gives 3 & 1 = 1, so isChannel is true; 2 gives false. A
                // null policy leaves the previous value in place.
                Object obj = SDKRouter.getInstance().syncAction(mActivity, "channelProxy/getPolicy", null);
                if (obj != null){
                    MsMdataProvider.isChannel = (((int) obj) & 0x01) > 0;
                }
                break;
            default:
        }
    }

    private static UserinfoBean getUserinfoBean(Context context) {
        String playerId;
        String minors = "";
        String realNameFlag = "";
        // Defaults to true, so if "login/isLedouLogin" returns null the own-account certification
        // path is used.
        boolean isLedou = true;
        try {
            //查询是否为自有账号登录
            Object obj = SDKRouter.getInstance().syncAction(context, "login/isLedouLogin", null);
            if (obj != null){
                isLedou = (boolean) obj;
            }
            //非自有账号登录且是渠道模式，则使用渠道认证信息
            if (isChannel && !isLedou){
                Object certificationObj = SDKRouter.getInstance().syncAction(context, "channelProxy/getPolicyCertification", null);
                HashMap<String,String> certification = null;
                if (certificationObj != null){
                    certification = (HashMap<String, String>) certificationObj;
                    realNameFlag = certification.get("realNameFlag");
                    minors = certification.get("minors");
                }
            } else {
                // On the own-account path both booleans become the strings "1" or "0".
                realNameFlag = ((boolean) SDKRouter.getInstance().syncAction(context, "login/getCertification", null)) ? "1" : "0";
                minors = ((boolean) SDKRouter.getInstance().syncAction(context, "login/isMinor", null)) ? "1" : "0";
            }
        } catch (Exception e) {
            // If any query throws, realNameFlag and minors keep whatever was set before the
            // failure, starting from "". The player id is still read below, outside the try.
            e.printStackTrace();
        }
        //获取玩家 id
        playerId = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "login/getPlayerId", null);
        UserinfoBean userinfo = new UserinfoBean();
        userinfo.pid = playerId;
        userinfo.minors = minors;
        userinfo.realNameFlag = realNameFlag;
        return userinfo;
    }

    @Override
    public void appOnCreate(Application application) {
        MSLog.d(TAG, "MsAdProvider appOnCreate");
        // Hands the Application to MDataApi, which passes it to HeartbeatUtil.
        MDataApi.getInstance().appOnCreate(application);
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        mActivity = activity;
    }

    /**
     * The remaining lifecycle callbacks take no action; only appOnCreate and onCreate above have
     * effects.
     */
    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, @Nullable Intent data) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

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
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent data) {

    }

    @Override
    public void appAttachBaseContext(Application application, Context base) {

    }

    @Override
    public void appOnConfigurationChanged(Application application, Configuration configuration) {

    }

    @Override
    public void appOnLowMemory(Application application) {

    }

    @Override
    public void appOnTrimMemory(Application application, int level) {

    }
}
