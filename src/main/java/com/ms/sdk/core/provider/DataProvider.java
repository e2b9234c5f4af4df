/*
 * Exposes core SDK data to the router as synchronous method routes under /coreData. Each method
 * receives the caller's Context and the request Uri and mostly returns the matching DataWarehouse
 * value unchanged. A few read query parameters from the Uri: getMsHost reads type, get reads key,
 * and save reads key and value. getConfigString serializes the config to JSON with Gson, and
 * getActivity returns the activity held by the SDK core rather than a warehouse value. The class
 * keeps no state.
 */
package com.ms.sdk.core.provider;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.ms.sdk.base.gson.Gson;
import com.ms.sdk.base.router.facade.annotation.MethodRoute;
import com.ms.sdk.base.router.facade.annotation.Route;
import com.ms.sdk.base.router.facade.enums.MethodType;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.core._SdkCore;
import com.ms.sdk.core.bean.MSLDConfig;
import com.ms.sdk.core.manager.DataWarehouse;

/**
 * 一个简单的transfer
 */
@Route(path = "/coreData")
public class DataProvider implements IProvider {

    /**
     * Returns the config object itself, while getConfigString returns its JSON text.
     */
    @MethodRoute(methodPath = "getConfig", methodType = MethodType.SYNCHRONIZED)
    public MSLDConfig getMSLDConfig(Context context, Uri uri) {
        return DataWarehouse.getMSLDConfig(context);
    }
    /**
     * Yields null, not an empty string, when the config is null or serialization fails.
     */
    @MethodRoute(methodPath = "getConfigString", methodType = MethodType.SYNCHRONIZED)
    public String getMSLDConfigString(Context context, Uri uri) {
        return beanToString(DataWarehouse.getMSLDConfig(context));
    }

    @MethodRoute(methodPath = "getDeviceID", methodType = MethodType.SYNCHRONIZED)
    public String getDeviceID(Context context, Uri uri) {
        return DataWarehouse.getDeviceID(context);
    }

    @MethodRoute(methodPath = "getAppID", methodType = MethodType.SYNCHRONIZED)
    public String getAppID(Context context, Uri uri) {
        return DataWarehouse.getAppID(context);
    }

    @MethodRoute(methodPath = "getAppKey", methodType = MethodType.SYNCHRONIZED)
    public String getAppKey(Context context, Uri uri) {
        return DataWarehouse.getAppKey(context);
    }

    @MethodRoute(methodPath = "getAppSecret", methodType = MethodType.SYNCHRONIZED)
    public String getAppSecret(Context context, Uri uri) {
        return DataWarehouse.getAppSecret(context);
    }

    @MethodRoute(methodPath = "getChannelID", methodType = MethodType.SYNCHRONIZED)
    public String getChannelID(Context context, Uri uri) {
        return DataWarehouse.getChannelID(context);
    }

    @MethodRoute(methodPath = "getChannelGroupID", methodType = MethodType.SYNCHRONIZED)
    public String getChannelGroupID(Context context, Uri uri) {
        return DataWarehouse.getChannelGroupID(context);
    }

    @MethodRoute(methodPath = "getSdkVersion", methodType = MethodType.SYNCHRONIZED)
    public String getSdkVersion(Context context, Uri uri) {
        return DataWarehouse.getSdkVersion(context);
    }

    @MethodRoute(methodPath = "getAppVersion", methodType = MethodType.SYNCHRONIZED)
    public String getAppVersion(Context context, Uri uri) {
        return DataWarehouse.getAppVersion(context);
    }

    /**
     * Unlike the string routes, this returns a primitive int from the warehouse.
     */
    @MethodRoute(methodPath = "getEnvMode", methodType = MethodType.SYNCHRONIZED)
    public int getEnvMode(Context context, Uri uri) {
        return DataWarehouse.getEnvMode(context);
    }

    @MethodRoute(methodPath = "getQQAppID", methodType = MethodType.SYNCHRONIZED)
    public String getQQAppID(Context context, Uri uri) {
        return DataWarehouse.getQQAppID(context);
    }

    @MethodRoute(methodPath = "getWxAppID", methodType = MethodType.SYNCHRONIZED)
    public String getWxAppID(Context context, Uri uri) {
        return DataWarehouse.getWxAppID(context);
    }

    @MethodRoute(methodPath = "getWxAppSecret", methodType = MethodType.SYNCHRONIZED)
    public String getWxAppSecret(Context context, Uri uri) {
        return DataWarehouse.getWxAppID(context);
    }

    @MethodRoute(methodPath = "getPublicKey", methodType = MethodType.SYNCHRONIZED)
    public String getPublicKey(Context context, Uri uri) {
        return DataWarehouse.getPublicKey(context);
    }

    @MethodRoute(methodPath = "getChannelSdkParam", methodType = MethodType.SYNCHRONIZED)
    public String getChannelSdkParam(Context context, Uri uri) {
        return DataWarehouse.getChannelSdkParam(context);
    }

    @MethodRoute(methodPath = "getChannelIdentifier", methodType = MethodType.SYNCHRONIZED)
    public String getChannelIdentifier(Context context, Uri uri) {
        return DataWarehouse.getChannelIdentifier(context);
    }

    /**
     * Only the exact, case-sensitive value type=pure selects the pure host. A missing type or any
     * other value, for example type=PURE, falls through to the regular host.
     */
    @MethodRoute(methodPath = "getMsHost", methodType = MethodType.SYNCHRONIZED)
    public String getMsHost(Context context, Uri uri) {
        String type = uri.getQueryParameter("type");
        if (null != type && type.equals("pure")) {
            return DataWarehouse.getMsHostPure(context);
        }
        return DataWarehouse.getMsHost(context);
    }

    @MethodRoute(methodPath = "getCompanyEntity", methodType = MethodType.SYNCHRONIZED)
    public String getCompanyEntity(Context context, Uri uri) {
        return DataWarehouse.getCompanyEntity(context);
    }


    /**
     * Ignores both context and uri and reads the activity currently held by _SdkCore.
     */
    @MethodRoute(methodPath = "getActivity", methodType = MethodType.SYNCHRONIZED)
    public Activity getActivity(Context context, Uri uri) {
        return _SdkCore.get().getActivity();
    }

    @MethodRoute(methodPath = "get", methodType = MethodType.SYNCHRONIZED)
    public Object get(Context context, Uri uri) {
        // getQueryParameter decodes percent-escapes, and a Uri without a key parameter passes null
        // to DataWarehouse.get.
        String key = uri.getQueryParameter("key");
        return DataWarehouse.get(context, key);
    }

    @MethodRoute(methodPath = "save", methodType = MethodType.SYNCHRONIZED)
    public Object save(Context context, Uri uri) {
        // Missing key or value parameters arrive as null and are passed to save as they are.
        String key = uri.getQueryParameter("key");
        String value = uri.getQueryParameter("value");

        DataWarehouse.save(key, value);
        // Reports true whenever save returns normally, so callers cannot tell from this value
        // whether anything was stored.
        return true;
    }

    /**
     * Nothing to set up, because every route reads its data on demand.
     */
    @Override
    public void load(Context context) {

    }

    /**
     * A new Gson is built on each call, and any exception thrown while serializing is swallowed
     * and yields null.
     */
    private String beanToString(MSLDConfig config) {
        if (null != config) {
            try {
                Gson gson = new Gson();
                String json = gson.toJson(config);
                return json;
            } catch (Exception e) {
            }
        }
        return null;
    }
}
