/*
 * Plain holder of the tokens returned by channel login.
 */
package com.ms.sdk.plugin.channel.bean;

/**
 * Reply of the channel login: the player's token.
 */
public class ChanneloginResult {
    public String accessToken;
    public String refreshToken;
    public String tokenType;
}
