/*
 * Read-only holder of the access token, its type and the refresh token, with getters only.
 */
package com.ms.sdk.plugin.login.ledou.bean;

/**
 * 登录接口返回的令牌.
 */
public class RefreshTokenBean {

    private String accessToken;
    private String tokenType;
    private String refreshToken;

    public String getAccessToken() {
        return accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
