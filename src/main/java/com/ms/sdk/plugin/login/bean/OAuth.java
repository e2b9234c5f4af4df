package com.ms.sdk.plugin.login.bean;

/**
 * The token part of the login result handed to the game.
 */
public class OAuth {
    public String openId;
    public String accessToken;

    public OAuth(String openId, String accessToken) {
        this.openId = openId;
        this.accessToken = accessToken;
    }
}
