/*
 * Public fields for the new visitor's id, login type, name and password.
 */
package com.ms.sdk.plugin.login.ledou.bean;

/**
 * 创建游客帐号接口的返回.
 */
public class CreateVisitor {
    public String playerId;
    public String loginType;
    public String visitorName;
    public String password;
}
