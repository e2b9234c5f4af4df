/*
 * Fetches the OAID from the identifier SDK by reflection and reports it through an AppIdsUpdater,
 * trying the newer listener interface first and the older one second. The callback given to the
 * constructor is kept in a static field that both listener classes read. As a result, the most
 * recently constructed helper's callback receives every result, including the empty string sent
 * when neither interface is found.
 */
package com.ms.sdk.plugin.oaid.helper;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.supplier.IdSupplier;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.utils.ReflectUtils;

/**
 * 方法说明：对外公开的类和接口
 */
public class MiitHelper {

    public static final String TAG = "MiitHelper";

    /**
     * Shared by all instances; each constructor call overwrites it, and the static listener
     * classes read it when results arrive.
     */
    private static AppIdsUpdater _listener;


    public MiitHelper(AppIdsUpdater callback) {

        _listener = callback;
    }

    /**
     * 兼容13/10 版本，自动查找版本
     */
    public void getDeviceIds(Context cxt) {
        Log.d(getClass().getSimpleName(), "getDeviceIds");
        // 获取当前时间
        long timeStart = System.currentTimeMillis();
        // The OAID itself arrives through the listener, not through this returned code, which is
        // only logged.
        int errCode = CallFromReflect(cxt);
        // 获取耗时
        long elapsedTime = System.currentTimeMillis() - timeStart;
        Log.d(getClass().getSimpleName(), "return value: " + String.valueOf(errCode));
    }


    /**
     * 分 13 / 10 两个版本，依次查找
     */
    private int CallFromReflect(Context cxt) {
        try {
            MSLog.i(TAG, " 13 版本开始查找 ");
            // 检查是否存在 13 版本的接口
            Class.forName("com.bun.supplier.IIdentifierListener", false, getClass().getClassLoader());
            // Reached only when the class probe above did not throw; an exception from the probe
            // or from the reflective InitSdk call falls to the catch, which retries with the older
            // interface.
            return (Integer) ReflectUtils.reflect("com.bun.miitmdid.core.MdidSdkHelper")
                    .method("InitSdk", cxt, true, new V13IIdentifierListener())
                    .get();
        } catch (Exception e) {
            MSLog.i(TAG, " 13 版本查找失败 "+ e.getMessage());
            try {
                MSLog.i(TAG, " 10 版本开始查找 ");
                Class.forName("com.bun.miitmdid.core.IIdentifierListener", false, getClass().getClassLoader());
                return (Integer) ReflectUtils.reflect("com.bun.miitmdid.core.MdidSdkHelper")
                        .method("InitSdk", cxt, true, new V10IIdentifierListener())
                        .get();
            } catch (Exception e1) {
                MSLog.i(TAG, " 10 版本查找失败 " + e1.getMessage());
                // Both lookups failed, so the callback still gets "" to tell the caller there is
                // no OAID, and -10086 is returned to getDeviceIds.
                if (_listener != null) {
                    _listener.OnIdsAvalid("");
                }
                return -10086;
            }
        }

    }

    private int DirectCall(Context cxt) {
        return 0;
    }

    /**
     * 用于 Oaid 更新的通知
     */
    public interface AppIdsUpdater {
        void OnIdsAvalid(@NonNull String oaid);
    }

    /**
     * 分层 Listener, 兼容 10 版本
     */
    private static class V10IIdentifierListener implements IIdentifierListener {

        @Override
        public void OnSupport(boolean isSupport, IdSupplier _supplier) {
            // A null supplier returns without calling the updater at all, so whatever OAID the
            // updater stored earlier stays as it was.
            if (_supplier == null) {
                return;
            }

            String oaid = _supplier.getOAID();
            Log.d(TAG, "isSupport : " + isSupport + " " + oaid);

            if (_listener != null) {
                _listener.OnIdsAvalid(oaid);
            }
        }
    }


    private static class V13IIdentifierListener implements com.bun.supplier.IIdentifierListener {
        @Override
        public void OnSupport(boolean isSupport, com.bun.supplier.IdSupplier _supplier) {
            if (_supplier == null) {
                return;
            }

            String oaid = _supplier.getOAID();
            Log.d(TAG, "isSupport : " + isSupport + " " + oaid);

            if (_listener != null) {
                _listener.OnIdsAvalid(oaid);
            }
        }
    }
}
