/*
 * Carries the login type and request time of one login attempt, set in the constructor but public
 * and writable.
 */
package com.ms.sdk.plugin.login.ledou.custom.report.login;

/**
 * 一次登录请求: 登录类型和请求时间 (ms).
 */
public class LoginInfo {
    public String loginType;
    public long loginTime;

    public LoginInfo(String loginType, long loginTime) {
        this.loginType = loginType;
        this.loginTime = loginTime;
    }
}
