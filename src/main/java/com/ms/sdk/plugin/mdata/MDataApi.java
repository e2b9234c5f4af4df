/*
 * Static entry point for data reporting, backed by one lazily created instance. That instance
 * holds the current user info. updateInfo replaces the user info and then uploads reports cached
 * by ReportHelper. report sends one event right away. getMDataHost chooses the collector URL,
 * taking a configured host first and otherwise using the core environment mode. Heartbeat, session
 * and application-create calls all go to the HeartbeatUtil singleton.
 */
package com.ms.sdk.plugin.mdata;

import android.app.Application;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;

import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.plugin.mdata.bean.UserinfoBean;
import com.ms.sdk.plugin.mdata.bean.report.BaseReportBean;
import com.ms.sdk.plugin.mdata.heartbeat.HeartbeatUtil;
import com.ms.sdk.plugin.mdata.report.ReportHelper;

import java.util.HashMap;

public class MDataApi implements MDataInterface {
    private static final String TAG = "MData-MDataApi";
    /**
     * These mode numbers are compared with the value returned by "coreData/getEnvMode" in
     * getMDataHost.
     */
    public static final int ONLINE_MODE = 0;
    public static final int TEST_MODE = 1;
    public static final int SANDBOX_MODE = 2;
    public static final int DEVELOP_MODE = 3;

    private static MDataApi singleInstance;

    /**
     * Set by updateInfo; MsMdataProvider sets it to null on logout.
     */
    public UserinfoBean userinfo;

    private static final String ONLINE = "http://report.example";
    private static final String TEST = "http://dev.example:10030/test-report";
    private static final String SANDBOX = "http://dev.example:10030/sanbox-report";
    private static final String DEVELOP = "http://dev.example:10030/dev-report";

    /**
     * 首先调用.
     *
     * @param userinfo 用户信息
     */
    public static void init(Context context, UserinfoBean userinfo) {
        //更新用户信息并上传数据
        updateInfo(userinfo);
    }

    /**
     * 更新用户信息并上传数据
     *
     * @param userinfo 用户信息
     */
    public static void updateInfo(UserinfoBean userinfo) {
        // The user info is assigned before the cached upload starts.
        getInstance().userinfo = userinfo;
        //遍历数据库并上传
        ReportHelper.reportDataFromCache();
    }

    /**
     * 重新遍历上传
     */
    public static void reportSqliteData() {
        ReportHelper.reportDataFromCache();
    }

    /**
     * 实时数据上传
     */
    public static void report(BaseReportBean baseBean, @Nullable ReportHelper.CommonBooleanCallback callback) {
        Log.i(TAG, "report() -- " + baseBean.eventId);
        ReportHelper.reportDataWithBean(baseBean, callback);
    }

    /**
     * 获取采集服务器
     */
    public static String getMDataHost() {
        // A collector set in the config (ms_mdata_host) comes first.
        HashMap<String, Object> key = new HashMap<>();
        key.put("key", "ms_mdata_host");
        // Any non-null configured value is cast to String and returned, and the environment mode
        // is then not consulted.
        Object configured = SDKRouter.getInstance().syncAction(ApplicationCache.get(), "coreData/get", key);
        if (configured != null) {
            return (String) configured;
        }
        int env = (int) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "coreData/getEnvMode", null);
        Log.i(TAG, "getMDataHost -- env" + env);
        // Example: env 2 gives SANDBOX and env 3 gives DEVELOP; an unknown value such as 7 falls
        // back to ONLINE.
        return env == ONLINE_MODE ? ONLINE
                : env == SANDBOX_MODE ? SANDBOX
                : env == TEST_MODE ? TEST
                : env == DEVELOP_MODE ? DEVELOP : ONLINE;
    }

    /**
     * 心跳上报
     */
    public static void heartbeatReport(ReportHelper.CommonBooleanCallback callback) {
        Log.i(TAG, "heartbeatReport() -- ");
        HeartbeatUtil.getInstance().heartport(false, callback);
    }

    @Override
    public void startSessionWithParams() {
        // startSession and finishSession are both driven by login and logout notifications in
        // MsMdataProvider.
        HeartbeatUtil.getInstance().startSession();
    }

    @Override
    public void finishiSessionWithParams() {
        HeartbeatUtil.getInstance().finishSession();
    }

    @Override
    public void appOnCreate(Application application) {
        HeartbeatUtil.getInstance().onCreate(application);
    }

    /**
     * Lazily created on first use, and shared by the static methods and the interface methods.
     */
    public static MDataApi getInstance() {
        if (singleInstance == null) {
            singleInstance = new MDataApi();
        }
        return singleInstance;
    }

}
