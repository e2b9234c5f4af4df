/*
 * Reads SDK settings and runtime values as strings from the shared ParamsWrapper store, each
 * getter naming one fixed key, and writes values back with save. The Context arguments are never
 * read; everything comes from ParamsWrapper.get(), except the env mode, which is taken from
 * MsEnvClient.
 */
package com.ms.sdk.core.manager;

import android.content.Context;

import com.ms.sdk.core.bean.MSLDConfig;
import com.ms.sdk.core.data.ParamsWrapper;
import com.ms.sdk.core.env.MsEnvClient;

/**
 * 数据仓库: reads the merged config and runtime values kept in ParamsWrapper.
 */
public class DataWarehouse {

    public static MSLDConfig getMSLDConfig(Context context) {
        // A new object is filled on each call, so it is a snapshot: values saved afterwards don't
        // appear in a config already handed out.
        MSLDConfig config = new MSLDConfig();
        config.appId = getAppID(context);
        config.appKey = getAppKey(context);
        config.publicKey = getPublicKey(context);
        config.channelId = getChannelID(context);
        config.channelGroupId = getChannelGroupID(context);
        return config;
    }

    public static String getDeviceID(Context context) {
        return getString("device_id");
    }

    public static String getAppID(Context context) {
        return getString("ms_app_id");
    }

    public static String getAppKey(Context context) {
        return getString("ms_app_key");
    }

    public static String getAppSecret(Context context) {
        return getString("ms_app_secret");
    }

    public static String getChannelID(Context context) {
        return getString("ms_channel_id");
    }

    public static String getChannelGroupID(Context context) {
        return getString("ms_channel_group_id");
    }

    public static String getSdkVersion(Context context) {
        return getString("ms_sdk_version");
    }

    public static String getAppVersion(Context context) {
        return getString("ms_app_version");
    }

    public static int getEnvMode(Context context) {
        // Not read from ParamsWrapper, so nothing written through save changes what this returns.
        return MsEnvClient.getInstance().getEnvMode();
    }

    public static String getQQAppID(Context context) {
        return getString("ms_qq_app_id");
    }

    public static String getWxAppID(Context context) {
        return getString("ms_wx_app_id");
    }

    public static String getPublicKey(Context context) {
        return getString("ms_public_key");
    }

    public static String getChannelSdkParam(Context context) {
        return getString("ms_channel_sdk_param");
    }

    public static String getChannelIdentifier(Context context) {
        return getString("channel_identifier");
    }

    public static String getMsHost(Context context) {
        return getString("ms_host");
    }

    public static String getMsHostPure(Context context) {
        return getString("ms_host_pure");
    }

    public static String getCompanyEntity(Context context) {
        return getString("ms_company_entity");
    }

    /**
     * The raw stored value; null for a null key.
     */
    public static Object get(Context context, String key) {
        // Unlike the getters, returns the stored object as is, without turning it into text.
        return key == null ? null : ParamsWrapper.get().getParam(key);
    }

    /**
     * Writes into the same store the getters read, so a later getter on this key returns the saved
     * value.
     */
    public static void save(String key, String value) {
        ParamsWrapper.get().put(key, value);
    }

    private static String getString(String key) {
        Object value = ParamsWrapper.get().getParam(key);
        // A null stored value gives null rather than the text "null"; other stored types are
        // turned into text, e.g. an Integer 3 becomes "3".
        return value == null ? null : String.valueOf(value);
    }
}
