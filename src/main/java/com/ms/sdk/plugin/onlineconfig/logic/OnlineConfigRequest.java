/*
 * Fetches the online configuration from the service, saves the raw response to a local JSON file
 * with the save time and the app version, then parses it into a ConfigRequestBean and hands it to
 * OnlieConfigManager. Static fields hold the throttle timestamp and the cached time and version
 * read back from that file. isNeedWaitingGetOnlineConfig loads the cache on demand and decides
 * whether startup must wait for a fresh fetch. A version mismatch deletes the cached file.
 */
package com.ms.sdk.plugin.onlineconfig.logic;

import android.content.Context;
import android.text.TextUtils;

import com.ms.sdk.base.gson.Gson;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.net.ms.MsRequest;
import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.MsFileUtil;
import com.ms.sdk.plugin.onlineconfig.OnlineConfigProvider;
import com.ms.sdk.plugin.onlineconfig.bean.ConfigRequestBean;
import com.ms.sdk.plugin.onlineconfig.bean.MsSocietyBean;
import com.ms.sdk.plugin.onlineconfig.manager.OnlieConfigManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineConfigRequest {

    /**
     * Relative path used for the save, the read and the delete, so all three act on the same file.
     */
    private static final String onlineConfigPath = "config"+ File.separator+"onlineConfig.json";
    private static final String TAG = "OnlineConfig:Request";

    private static final String KEY_TIME = "time";
    private static final String KEY_APP_VERSION = "appVersion";
    private static final String KEY_DATA = "data";

    /**
     * 上次更新时间
     */
    private static long lastUpdateTime = 0;

    /**
     * 在线参数请求拉取成功时间
     */
    private static long lastRequestSuccessTime = 0;
    /**
     * 在线参数请求拉取成功时的游戏版本号
     */
    private static String lastAppVersion = null;
    /**
     * 在线参数请求缓存
     */
    private static String cacheConfigContent = null;

    /**
     * 抛出去给外界调用的更新接口
     * 在线参数刷新时额外进行频率限制
     */
    public static void update(Context context){
        // 300000 ms is 5 minutes. For example, an attempt at t=0 followed by update at t=4 min
        // returns here without calling request.
        if(lastUpdateTime != 0 && (System.currentTimeMillis()-lastUpdateTime) < 300000){
            MSLog.d(TAG,"在线参数更新失败,距离上一次获取时间未到5分钟");
            return;
        }
        request(context);
    }

    /**
     * 此方法为内部调用方法,外界请使用更新方法
     */
    public static void request(Context context){
        // Passes type 1 straight through to MsRequest.get, with no callback to notify.
        request(context, 1,null);
    }

    public static void request(final Context context, int type, final SDKRouterCallBack sdkRouterCallBack){
        // The time is stamped before the init check, so even a request rejected here restarts the
        // 5-minute window checked by update.
        lastUpdateTime = System.currentTimeMillis();
        if (!OnlineConfigProvider.isInit) {
            MSLog.d(TAG,"在线参数请求失败,未初始化");
            return;
        }
        // The base host comes from the router's coreData/getMsHost action, and the fixed service
        // path is appended to it.
        String host = ((String) SDKRouter.getInstance().syncAction(context, "coreData/getMsHost", null))+"/ms-pcsys/sdk_/pcsys/service/config";
        MSLog.d(TAG,"在线参数请求url : "+host);
        MsRequest.get(context, host, null, type, new MsRequestCallback() {

            @Override
            public void onSuccess(int code, String message, Object data) {
                MSLog.d(TAG,"在线参数请求成功:"+data.toString());
                // The raw response is written to disk before parsing. The callback runs only after
                // both the save and the parse return.
                saveConfig(context,data.toString());
                parseOnlineConfig(data.toString());
                if (sdkRouterCallBack != null){
                    sdkRouterCallBack.onSuccess("get onlineConfig success",null);
                }
            }

            @Override
            public void onFailure(int code, String message, Object data) {
                MSLog.d(TAG,"在线参数请求失败:"+message);
                if (sdkRouterCallBack != null){
                    // Failure is also delivered through onSuccess, so callers can tell the outcome
                    // only by the message text.
                    sdkRouterCallBack.onSuccess("get onlineConfig fail",null);
                }
            }
        });
    }

    private static void parseOnlineConfig(String requestResult){
        // Gson maps the whole response. The ms-society entry is a string holding JSON, so it is
        // parsed separately below and attached. If that path is missing, the JSONException is
        // caught and the bean goes to the manager without a society bean.
        ConfigRequestBean bean = new Gson().fromJson(requestResult,ConfigRequestBean.class);
        try {
            String societyBean = new JSONObject(requestResult).getJSONObject("config").getJSONObject("serviceConfig").getString("ms-society");
            MsSocietyBean msSocietyBean = new Gson().fromJson(societyBean,MsSocietyBean.class);
            bean.getConfig().getServiceConfig().setSocietyBean(msSocietyBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OnlieConfigManager.getInstance().initOnlineConfig(bean);
    }

    /**
     * 保存在线参数到本地
     * @param context
     */
    private static void saveConfig(Context context,String saveConent){
        try{
            JSONObject jsonObject = new JSONObject();
            // 在线参数保存时间
            jsonObject.put(KEY_TIME,System.currentTimeMillis());
            // 游戏版本号
            Object gameVersionOb = SDKRouter.getInstance().syncAction(context,"coreData/getAppVersion",null);
            // A null version is stored as an empty string, which isNeedWaitingGetOnlineConfig
            // later treats as no cache, so startup waits.
            jsonObject.put(KEY_APP_VERSION,gameVersionOb == null ?"":(String)gameVersionOb);
            // 服务端返回的在线参数,包含code,message,data
            jsonObject.put(KEY_DATA,saveConent);
            MsFileUtil.saveFileFromString(context,onlineConfigPath,jsonObject.toString());
            MSLog.d(TAG,"保存在线参数成功");
        }catch (Exception e){
            MSLog.d(TAG,"保存在线参数失败");
            e.printStackTrace();
        }
    }

    /**
     * 从本地文件中反序列化出在线参数信息
     */
    public static void getConfigCache(){
        MSLog.d(TAG,"开始获取在线参数缓存");
        if (!TextUtils.isEmpty(cacheConfigContent)){
            MSLog.d(TAG,"在线参数缓存已存在，忽略该次操作");
            return;
        }
        Context context = ApplicationCache.get();
        final String configCacheJson = MsFileUtil.readMsFile2String(context, onlineConfigPath);
        if(!TextUtils.isEmpty(configCacheJson)){
            try{
                JSONObject jsonObject = new JSONObject(configCacheJson);
                // A missing key throws a JSONException, which is caught below.
                // lastRequestSuccessTime may already be set when a later key fails, and
                // parseOnlineConfig is then skipped.
                lastRequestSuccessTime = jsonObject.getLong(KEY_TIME);
                lastAppVersion = jsonObject.getString(KEY_APP_VERSION);
                String data = jsonObject.getString(KEY_DATA);
                parseOnlineConfig(data);
                MSLog.d(TAG,"在线参数缓存获取成功");
            }catch (Exception e){
                MSLog.d(TAG,"在线参数缓存获取失败:"+e.toString());
                e.printStackTrace();
            }
        }else{
            MSLog.d(TAG,"在线参数无缓存");
        }
    }

    /**
     * 是否需要等待获取在线参数返回
     */
    public static boolean isNeedWaitingGetOnlineConfig(){
        MSLog.d(TAG,"计算sdk初始化是否需要等待在线参数获取");

        // Null means the cache has not been loaded. If loading fails, the value stays null and
        // every later call tries the file again.
        if(lastAppVersion == null){
            getConfigCache();
        }

        // A null or empty version means there is no usable cache, so startup must wait for the
        // network.
        if (TextUtils.isEmpty(lastAppVersion)){
            return true;
        } else {

            Object gameVersionOb = SDKRouter.getInstance().syncAction(ApplicationCache.get(), "coreData/getAppVersion", null);

            // 当前游戏版本号与缓存的版本号一致
            if(gameVersionOb != null && ((String)gameVersionOb).equals(lastAppVersion)){

                // 缓存时间缺失,或当前时间与缓存的时间超过5天,要求重新获取一次
                if(lastRequestSuccessTime == 0 || exceed(lastRequestSuccessTime,System.currentTimeMillis(),5)){
                    MSLog.d(TAG,"sdk初始化需要等待在线参数获取,因为跟缓存中的时间已超5天");
                    return true;
                }

                MSLog.d(TAG,"sdk初始化不需要等待在线参数获取");
                return false;

            } else {
                MSLog.d(TAG,"sdk初始化需要等待在线参数获取,因为跟缓存中的版本号不一致");
                // Only the file is deleted. The in-memory time and version, and any config already
                // passed to the manager, remain.
                MsFileUtil.deleteFile(ApplicationCache.get(), onlineConfigPath);
                return true;
            }

        }

    }

    /**
     * Formats each timestamp and parses it back, at one-second precision in the local time zone,
     * then compares the hour difference with day*24. For example, with day=5, a gap of 121 h
     * returns true and exactly 120 h returns false. A parse error returns false.
     */
    private static  boolean exceed(long start, long end, int day) {
        boolean flag = false;
        try
        {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d HH:mm:ss");
            Date s = sdf.parse(sdf.format(new Date(start)));
            Date e = sdf.parse(sdf.format(new Date(end)));
            double hour = (double)(e.getTime() - s.getTime()) / (1000 * 60 * 60); //单位小时
            if(hour > (long)(day * 24L) )
                flag = true;
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return flag;
    }

}
