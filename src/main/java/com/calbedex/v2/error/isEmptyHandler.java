/*
 * Each public check names the id columns its record type needs and delegates to filled. filled
 * returns the same map when all of them are present, or null otherwise.
 */
package com.calbedex.v2.error;

import android.text.TextUtils;
import android.util.Log;

import java.util.LinkedHashMap;

/**
 * Checks the records that can't be used without their ids: each check gives the record back when the ids are
 * there, null when one is empty.
 */
public class isEmptyHandler {

    public static LinkedHashMap<String, Object> DeviceStartIsEmpty(LinkedHashMap<String, Object> map) {
        return filled(map, "vGameAppid", "vChannel", "vDeviceId");
    }

    public static LinkedHashMap<String, Object> PlayerLoginIsEmpty(LinkedHashMap<String, Object> map) {
        return filled(map, "vGameAppid", "vDeviceId", "vUsersid");
    }

    public static LinkedHashMap<String, Object> PlayerLogoutIsEmpty(LinkedHashMap<String, Object> map) {
        return filled(map, "vGameAppid", "vDeviceId", "vUsersid");
    }

    private static LinkedHashMap<String, Object> filled(LinkedHashMap<String, Object> map, String... keys) {
        for (String key : keys) {
            // A value counts as empty when it is absent, null, or prints as an empty string. For
            // example, vChannel = "" drops a DeviceStart record, while a numeric 0 passes because
            // it prints as "0".
            if (map == null || map.get(key) == null || TextUtils.isEmpty(map.get(key).toString())) {
                Log.d("Dsv2Trackstat", key + " is empty, record dropped");
                return null;
            }
        }
        return map;
    }
}
