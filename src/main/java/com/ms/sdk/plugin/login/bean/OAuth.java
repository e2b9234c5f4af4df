/*
 * Pairs a token type with an access token; both fields are public and mutable.
 */
package com.ms.sdk.plugin.login.bean;

/**
 * 登录令牌: 请求头 Authorization 为 "tokenType accessToken".
 */
public class OAuth {

    public String tokenType;
    public String accessToken;

    public OAuth(String tokenType, String accessToken) {
        this.tokenType = tokenType;
        this.accessToken = accessToken;
    }
}
