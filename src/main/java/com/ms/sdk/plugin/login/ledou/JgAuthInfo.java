/*
 * User name fixed at creation; the token can be filled in later.
 */
package com.ms.sdk.plugin.login.ledou;

/**
 * 一键登录的帐号名和授权得到的令牌.
 */
class JgAuthInfo {

    final String userName;
    String token;

    JgAuthInfo(String userName, String token) {
        this.userName = userName;
        this.token = token;
    }
}
