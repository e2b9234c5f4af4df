/*
 * Process-wide holder of one lazily created Tencent instance. The holder class yields a single
 * manager, created on the first call to get().
 */
package com.ms.sdk.plugin.qq;

import android.content.Context;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.compiler.utils.TextUtils;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.tencent.tauth.Tencent;

public class QQPluginManager {
    public static final String TAG = "QQ-QQPluginManager";

    public static QQPluginManager get() {
        return QQPluginManager.SingleTonFifthInner.SINGLETON;
    }

    //【内部类单例】
    private static class SingleTonFifthInner {
        private static final QQPluginManager SINGLETON = new QQPluginManager();
    }

    private Tencent mTencent;

    public Tencent getTencent(Context context) {
        try {
            // The app ID is fetched through the router only while no instance exists. An empty ID
            // or any exception returns null without caching anything, so the next call tries
            // again.
            if (mTencent == null) {
                String QQAppID = (String) SDKRouter.getInstance().syncAction(context, "coreData/getQQAppID", null);
                if (TextUtils.isEmpty(QQAppID)) {
                    MSLog.i(TAG, "Tencent createInstance fail,appid == null");
                    return null;
                }
                mTencent = Tencent.createInstance((String)QQAppID, context);
            }
            return mTencent;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
