/*
 * Application class that runs before any activity. attachBaseContext installs MultiDex and hands
 * the base context to the MSLD SDK; onCreate initializes the SDK's application side, the ad
 * manager holder that the activity later uses for its permission request, and SDK debug logging.
 * Trim-memory, configuration and low-memory callbacks are forwarded to MSLDSDK.App after the
 * superclass runs. A helper configures AppLog with a header carrying user level and gender.
 */
package com.bramenix.bridge;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.ms.sdk.api.MSLDSDK;

import java.util.HashMap;
import java.util.Map;

public class MainApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        MSLDSDK.App.onCreate(this);
        Log.e("穿山甲","穿山甲SDK初始化");
        // Initialized here so that TTAdManagerHolder.get() in MainActivity has an instance when it
        // requests permissions.
        TTAdManagerHolder.init(this);

        MSLDSDK.setDebugEnable(true);

    }
    //初始化头条数据上报
    private void InitCSJSDKChuangliang(){
        Log.e("初始化头条数据上报","开始");
        InitConfig config = new InitConfig("YOUR_APP_ID","MBGJRTT001");
        config.setUriConfig(0);
        // 开启调试日志
        AppLog.setEnableLog(true);
        config.setEnablePlay(true);
        AppLog.init(this, config);
        //透传注册登录需要上传的用户数据
        Map<String,Object> header = new HashMap();
        //等级
        int mUserLevel = 8;
        // Header values are fixed here: level 8 and gender female.
        header.put("level", mUserLevel);
        //用户性别
        String mUserGender = "female";
        header.put("gender", mUserGender);

        AppLog.setHeaderInfo((HashMap) header);

        Log.e("初始化头条数据上报","结束");
    }


    //请求广告权限
    private void RequestPermissionIfNecessary(){
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);
        Log.e("穿山甲广告","申请部分权限,建议在sdk初始化前申请,");
    }



    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed before the SDK hook so classes from secondary dex files can load.
        MultiDex.install(base);
        /**
         * 生命周期监控
         */
        MSLDSDK.App.attachBaseContext(this,base);

    }


    /**
     * Application的其它生命周期方法
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        MSLDSDK.App.onTrimMemory(this,level);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MSLDSDK.App.onConfigurationChanged(this,newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        MSLDSDK.App.onLowMemory(this);
    }

}
