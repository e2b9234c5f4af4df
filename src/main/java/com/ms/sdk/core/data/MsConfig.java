/*
 * Loads three JSON config assets into the shared ParamsWrapper map, one method per asset, and each
 * method returns whether a non-empty map was stored. The main config is also cached in an app
 * file. When the cached copy's channel_identifier matches the bundled one, the cached channel and
 * group ids replace the bundled values; otherwise the bundled content overwrites the cache. The
 * sdk and company configs each prefer a variant whose path ends in "_door" when that asset exists.
 * Later loads overwrite earlier keys, so the order of calls sets precedence.
 */
package com.ms.sdk.core.data;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.ms.sdk.base.gson.Gson;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.MsFileUtil;
import com.ms.sdk.core.manager.ResourceLoader;
import com.ms.sdk.utils.ResourceUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * <p>config类工具</p>
 */
public class MsConfig {

    /**
     * Key whose value must be equal in the bundled and cached main config for the cached channel
     * ids to be kept.
     */
    private static final String CHANNEL_IDENTIFIER = "channel_identifier";

    private static final String MS_CHANNEL_ID = "ms_channel_id";

    private static final String MS_CHANNEL_GROUP_ID = "ms_channel_group_id";

    private static String TAG = "core-MsConfig";

    //config文件配置
    private static final String sdkConfigFilePath = "msld/config/msSdkConfig";

    private static final String companyfigFilePath = "msld/config/msCompanyConfig";

    /**
     * Set only after a successful main-config parse; once true, parseMsConfigs returns at once
     * without re-reading the asset or the cache.
     */
    public static boolean msConfigParseSuccess = false;

    private static String configFileName = "msConfig.json";

    /**
     * Asset path of the bundled main config; the cached copy uses the same file name under a
     * "config" directory read and written through MsFileUtil.
     */
    private static String configFilePath = "msld/config/" + configFileName;

    /**
     * ms config文件读取解析
     */
    public static boolean parseMsConfigs(Context context) {
        if (msConfigParseSuccess) {
            return true;
        }
        boolean result = false;
        try {
            String readConfig = ResourceUtils.readAssets2String(configFilePath);
            Gson gson = new Gson();
            HashMap map = gson.fromJson(readConfig, HashMap.class);
            String filePath = "config" + File.separator + configFileName;
            String jsonMsConfig = MsFileUtil.readMsFile2String(context, filePath);
            // No cached copy yet: seed the cache from the bundled config, first injecting a
            // channel_id from ResourceLoader when one of two marker files sits at the assets root.
            if (TextUtils.isEmpty(jsonMsConfig)) {
                String fileNameArray[] = context.getAssets().list("");
                if (fileNameArray != null && fileNameArray.length > 0) {
                    for (String fileName : fileNameArray) {
                        if (fileName.equals("ids_config.txt") || fileName.equals("ids_zenvidex_config.txt")) {
                            String channelId = ResourceLoader.getDefault(context).getConfig("channel_id");
                            MSLog.d(TAG, "unify sdk channel id ："+channelId);
                            if (!TextUtils.isEmpty(channelId)) {
                                map.put("ms_channel_id", channelId);
                            }
                            // Re-serializing makes the saved cache include the injected channel
                            // id; this runs for each marker file found, even when no id was added.
                            readConfig = gson.toJson(map, HashMap.class);
                        }
                    }
                }
                MSLog.d("CORE","本地config文件内容为空，进行缓存");
                MsFileUtil.saveFileFromString(context, filePath, readConfig);
            } else {
                // compareResult stays false when either side lacks channel_identifier, which sends
                // control to the branch that overwrites the cache.
                boolean compareResult = false;
                HashMap jsonMap = gson.fromJson(jsonMsConfig, HashMap.class);
                if (map.containsKey(CHANNEL_IDENTIFIER) && jsonMap.containsKey(CHANNEL_IDENTIFIER)) {
                    String currentIdentifier = (String) map.get(CHANNEL_IDENTIFIER);
                    String cacheIdentifier = (String) jsonMap.get(CHANNEL_IDENTIFIER);
                    MSLog.d("CORE", "当前config的channel_identifier:" + currentIdentifier);
                    MSLog.d("CORE", "缓存config的channel_identifier:" + cacheIdentifier);
                    compareResult = currentIdentifier.equals(cacheIdentifier);
                }
                // Example: if the bundled and cached identifiers are both "A", the cached
                // ms_channel_id is kept; if the bundled "B" meets a cached "A", the bundled file
                // replaces the cache and the bundled ids are kept.
                if (compareResult) {
                    MSLog.d("CORE", "本地config文件内容不为空,且对比后需要使用缓存数据");
                    // A cached id is copied only for a key the bundled config already has, so the
                    // cache never adds new keys to the map.
                    if (map.containsKey(MS_CHANNEL_ID) && jsonMap.containsKey(MS_CHANNEL_ID)) {
                        map.put(MS_CHANNEL_ID, jsonMap.get(MS_CHANNEL_ID));
                    }
                    if (map.containsKey(MS_CHANNEL_GROUP_ID) && jsonMap.containsKey(MS_CHANNEL_GROUP_ID)) {
                        map.put(MS_CHANNEL_GROUP_ID, jsonMap.get(MS_CHANNEL_GROUP_ID));
                    }
                } else {
                    MSLog.d("CORE", "本地config文件内容不为空,对比后不需要使用缓存数据,将config内容缓存到本地");
                    MsFileUtil.saveFileFromString(context, filePath, readConfig);
                }
            }
            // The bundled map, possibly with cached ids merged in, is what gets published; the
            // rest of the cached file is not put into ParamsWrapper.
            if (map != null && map.size() != 0) {
                msConfigParseSuccess = true;
                result = true;
                ParamsWrapper.get().putAll(map);
                MSLog.d("CORE", "config文件解析成功");
            } else {
                MSLog.d("CORE", "config文件解析失败,数据为空");
            }
        } catch (Exception e) {
            MSLog.d("CORE", "config文件解析失败:" + e.toString());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * ms sdk config文件读取解析
     */
    public static boolean parseMsSdkConfigs(Context context) {
        boolean result = false;
        try {
            String path = sdkConfigFilePath;
            // A "_door" variant replaces the default asset path when it is present; only one of
            // the two files is read.
            if (isExistAssetsFile(context, sdkConfigFilePath + "_door")) {
                path = sdkConfigFilePath + "_door";
            }
            String sdkConfig = ResourceUtils.readAssets2String(context, path);
            MSLog.d("CORE", "读取msSdkConfig文件成功:" + sdkConfig);
            Gson gson = new Gson();
            HashMap map = gson.fromJson(sdkConfig, HashMap.class);
            if (map != null && map.size() != 0) {
                result = true;
                // MsParams loads this after the main config, so matching keys here replace the
                // earlier values.
                ParamsWrapper.get().putAll(map);
                MSLog.d("CORE", "sdkConfig文件解析成功");
            } else {
                MSLog.d("CORE", "msSdkConfig文件解析失败,数据为空");
            }
        } catch (Exception e) {
            MSLog.d("CORE", "sdkConfig文件解析失败:" + e.toString());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * ms company config文件读取解析
     */
    public static boolean parseMsCompanyConfigs(Context context) {
        boolean result = false;
        try {
            String path = companyfigFilePath;
            // The same "_door" variant selection as for the sdk config.
            if (isExistAssetsFile(context, companyfigFilePath + "_door")) {
                path = companyfigFilePath + "_door";
            }
            String companyConfig = ResourceUtils.readAssets2String(context, path);
            MSLog.d("CORE", "读取msCompanyConfig文件成功:" + companyConfig);
            Gson gson = new Gson();
            HashMap map = gson.fromJson(companyConfig, HashMap.class);
            if (map != null && map.size() != 0) {
                result = true;
                // MsParams loads this last, so its keys take precedence over both earlier configs.
                ParamsWrapper.get().putAll(map);
                MSLog.d("CORE", "msCompanyConfig文件解析成功");
            } else {
                MSLog.d("CORE", "msCompanyConfig文件解析失败,数据为空");
            }
        } catch (Exception e) {
            MSLog.d("CORE", "msCompanyConfig文件解析失败:" + e.toString());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Existence is tested by trying to open the asset; an IOException means it is absent, and the
     * method returns false.
     */
    private static boolean isExistAssetsFile(Context context, String fileName) {
        AssetManager am = context.getAssets();
        try {
            am.open(fileName);
            MSLog.d(TAG, fileName+"文件存在！！！！");
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        MSLog.d(TAG, fileName+"不存在！");
        return false;
    }
}
