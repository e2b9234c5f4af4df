/*
 * Keeps the device OAID for the plugin in one static field. onOaidInit prepares the identifier
 * library, callOaid starts a lookup through MiitHelper whose callback stores the value, and
 * getOaid reads whatever has been stored so far. Both setup calls catch exceptions and only log
 * them, so a failed setup leaves the stored value unchanged.
 */
package com.ms.sdk.plugin.oaid;

import android.app.Application;
import android.support.annotation.NonNull;

import com.bun.miitmdid.core.JLibrary;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.oaid.helper.MiitHelper;

public class OaidManager {

    private static final String TAG = "OaidManager";

    /**
     * Starts as an empty string and is replaced only by the lookup callback, so getOaid returns ""
     * until that callback runs; when both library lookups fail, the callback also delivers "".
     */
    private static String mOaid = "";

    /**
     * 获取 oaid 前，初始化
     * @param application
     */
    public static void onOaidInit(Application application) {
        MSLog.d(TAG, "onOaidInit");
        try {
            JLibrary.InitEntry(application);
            MSLog.d(TAG, "InitEntry");
        } catch (Exception e) {
            e.printStackTrace();
            MSLog.d(TAG, "oaid init fail : " + e.toString());
        }
    }

    /**
     * 调用 获取 oaid 接口，
     * @param application
     */
    public static void callOaid(Application application) {
        try {
            new MiitHelper(new MiitHelper.AppIdsUpdater() {
                @Override
                public void OnIdsAvalid(@NonNull String oaid) {
                    if (oaid != null) {
                        if (oaid instanceof String) {
                            mOaid = oaid;
                           MSLog.i(TAG,"OnIdsAvalid mOaid " + mOaid);
                        } else {
                        MSLog.i(TAG, "OnIdsAvalid not instanceof String");
                    }
              } else {
                MSLog.i(TAG, "OnIdsAvalid mOaid is null");
            }
           }
          }).getDeviceIds(application);
        } catch (Exception e) {
            e.printStackTrace();
            MSLog.i(TAG, "callOaid error : " + e.toString());
        }
    }


    /**
     * 获取 oaid
     * @return oaid
     */
    public static String getOaid() {
        MSLog.i(TAG, "getOaid : " + mOaid);
        return mOaid;
    }
}
