/*
 * Looks up the method's array under "must" in the settings and reports whether the parameter is
 * listed. A missing "must" object or a missing entry for the method means the parameter is not
 * required. Matching is exact and case-sensitive.
 */
package com.calbedex.v2;

import android.content.Context;

import com.calbedex.v2.config.SDKConfig;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Which query parameters a dlog method can't do without: the "must" lists of the SDK's settings.
 */
public class ParamCheck {

    public static boolean checkIsMust(Context context, String methodName, String paramName) {
        JSONObject must = SDKConfig.getConfig(context).optJSONObject("must");
        JSONArray names = must == null ? null : must.optJSONArray(methodName);
        for (int i = 0; names != null && i < names.length(); i++) {
            if (names.optString(i).equals(paramName)) {
                return true;
            }
        }
        return false;
    }
}
