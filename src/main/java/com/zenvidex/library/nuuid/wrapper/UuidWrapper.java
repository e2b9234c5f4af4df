/*
 * Stores a device uuid under one key in the library's preferences, creating a random one on the
 * first read.
 */
package com.zenvidex.library.nuuid.wrapper;

import android.content.Context;
import android.text.TextUtils;

import com.zenvidex.library.nuuid.helper.ULog;
import com.zenvidex.library.nuuid.helper.UuidPreferencesUtil;

import java.util.UUID;

/**
 * 设备uuid的读写：首次生成后保存，之后一直返回同一个值，服务端下发的uuid可覆盖它。
 */
public class UuidWrapper {

    private static final String TAG = "UuidWrapper";
    private static final String KEY_UUID = "device_uuid";

    /**
     * Synchronized on the class, so two first-time callers cannot each generate and store a
     * different uuid.
     */
    public static synchronized String getUuid(Context context) {
        // Missing and empty values are treated alike. After updateUuid with an empty string, the
        // next call generates a new uuid.
        String uuid = UuidPreferencesUtil.getString(context, KEY_UUID, "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            UuidPreferencesUtil.putString(context, KEY_UUID, uuid);
            ULog.i(TAG, "generate uuid: " + uuid);
        }
        return uuid;
    }

    public static synchronized void updateUuid(Context context, String uuid) {
        ULog.i(TAG, "updateUuid: " + uuid);
        UuidPreferencesUtil.putString(context, KEY_UUID, uuid);
    }
}
