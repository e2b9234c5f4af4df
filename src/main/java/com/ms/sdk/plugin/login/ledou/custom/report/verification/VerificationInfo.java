/*
 * Plain data holder for one verification-code request, with public fields and no checks.
 */
package com.ms.sdk.plugin.login.ledou.custom.report.verification;

/**
 * 一次验证码请求: 请求时间 (ms) 和用途 (0 登录, 1 忘记密码, 2 绑定手机, 3 换绑/检验).
 */
public class VerificationInfo {
    public long requestTime;
    public String verificationType = "";
}
