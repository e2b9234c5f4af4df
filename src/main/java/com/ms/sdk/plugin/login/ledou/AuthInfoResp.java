/*
 * Parses one JSON reply and keeps only its user name.
 */
package com.ms.sdk.plugin.login.ledou;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * jiguangLogin/checkAuthEnable 的结果: 可一键登录的帐号名 (JSON {"userName":…}).
 */
class AuthInfoResp {

    private String userName;

    void parse(String json) {
        try {
            // A missing key or bad JSON leaves userName null, replacing any earlier value.
            userName = new JSONObject(json).optString("userName", null);
        } catch (JSONException e) {
            userName = null;
        }
    }

    String getUserName() {
        return userName;
    }
}
