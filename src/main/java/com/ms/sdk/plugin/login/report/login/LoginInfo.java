package com.ms.sdk.plugin.login.report.login;

/**
 * 描述： 登录需要上报的内容：
 * 1.登录类型；
 * 2.耗时；
 * 3.是否成功；
 * 4.错误原因；
 */
public class LoginInfo {
    /**
     * 登录类型
     */
    public String loginType;

    /**
     * 登录请求时间
     */
    public long loginTime;

    /**
     * loginTime is a System.currentTimeMillis() value that elapsed time is measured against.
     * loginType may be null.
     */
    public LoginInfo(String loginType, long loginTime) {
        this.loginType = loginType;
        this.loginTime = loginTime;
    }
}
