/*
 * Runs one-time SDK parameter setup: parses the three config files in order, then writes the host
 * entries and the app version name into ParamsWrapper.
 */
package com.ms.sdk.core.data;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.ms.sdk.base.utils.ApplicationCache;

/**
 * <p>参数工具</p>
 */
public class MsParams {

    public static boolean initSuccess = false;

    /**
     * Synchronized so that concurrent callers don't parse twice. Only a successful result is
     * cached, so a failed init still sets host and version and is retried on the next call.
     */
    public synchronized static boolean init(Context context) {
        if (initSuccess) {
            return initSuccess;
        }
        initSuccess = parseConfig(context);
        //初始化host
        MsHost.initHost();
        //版本号
        parseAppVersion();
        return initSuccess;
    }

    /**
     * Stops at the first file that fails, which leaves the later files unloaded; returns true only
     * when all three succeed.
     */
    private static boolean parseConfig(Context context) {
        boolean result = false;
        boolean msConfigParsed = MsConfig.parseMsConfigs(context);
        if (!msConfigParsed) {
            return result;
        }
        boolean msSdkConfigParsed = MsConfig.parseMsSdkConfigs(context);
        if (!msSdkConfigParsed) {
            return result;
        }
        boolean msCompanyConfigParsed = MsConfig.parseMsCompanyConfigs(context);
        if (!msCompanyConfigParsed) {
            return result;
        }
        result = true;
        return result;
    }

    private static void parseAppVersion() {
        String appVersionName = "";
        try {
            PackageInfo pi;
            pi = ApplicationCache.get().getPackageManager().getPackageInfo(ApplicationCache.get().getPackageName(), 0);
            appVersionName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the lookup fails, an empty string is stored; a null versionName is rejected by put
        // and leaves the key unset.
        ParamsWrapper.get().put("ms_app_version", appVersionName);
    }
}
