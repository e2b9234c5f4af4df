/*
 * Read-only binding reply with private fields and getters only.
 */
package com.ms.sdk.plugin.login.ledou.bean;

/**
 * 手机号绑定的帐号 (queryPhoneBindingAccount 的 data): playerId 为 0 表示未绑定, lastLoginTime 单位秒.
 */
public class QueryIsBoundBean {

    private long playerId;
    private long lastLoginTime;

    public long getPlayerId() {
        return playerId;
    }

    public long getLastLoginTime() {
        // Seconds, so multiply by 1000 before passing it to DateUtils.getDateAsStr, which takes
        // milliseconds.
        return lastLoginTime;
    }
}
