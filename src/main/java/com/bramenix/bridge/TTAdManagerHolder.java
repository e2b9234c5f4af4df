/*
 * Starts the Pangle ad SDK at most once per process and then hands out the SDK's ad manager. The
 * app name it passes is the app's label, looked up through the package manager. init must run
 * before get, because get throws a RuntimeException while the flag is still false.
 */
package com.bramenix.bridge;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Initialises the Pangle (穿山甲) ad SDK once and hands out its TTAdManager.
 */
public class TTAdManagerHolder {

    //穿山甲应用id，上线前替换为后台申请的值
    private static final String APP_ID = "YOUR_APP_ID";
    /**
     * Set only after TTAdSdk.init returns, so an init that throws leaves it false and the next
     * call to init tries again.
     */
    private static boolean sInit;

    public static void init(Context context) {
        if (!sInit) {
            TTAdSdk.init(context, new TTAdConfig.Builder()
                    .appId(APP_ID)
                    .appName(context.getApplicationInfo().loadLabel(context.getPackageManager()).toString())
                    .build());
            sInit = true;
        }
    }

    public static TTAdManager get() {
        if (!sInit) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }
}
