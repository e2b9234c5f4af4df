/*
 * Holds string keys for account data: real-name results, passwords, real name and ID number, phone
 * numbers, the login logo, the user name, SMS codes and the agreement checkbox. Each is a public
 * static final String set from a literal, so Java copies its text into any class that uses it, and
 * a changed value reaches that class only after it is recompiled.
 */
package com.ms.sdk.constant.param;

public class AccountParam {

    /**
     * 真实姓名信息相关
     */
    public static final String KEY_REALNAME_AGE = "age";//年龄
    public static final String KEY_REALNAME_STATUS = "realNameStatus";//实名认证结果
    public static final String KEY_REALNAME_STATUS_MSG = "msg";//实名认证结果消息

    public static final String KEY_NEW_PASSWORD = "newPassWord";//新密码
    public static final String KEY_OLD_PASSWORD = "oldPassWord";//旧密码

    public static final String KEY_REAL_NAME = "realName";//真实姓名
    public static final String KEY_CARD_ID = "identificationNumber";//身份证号

    public static final String KEY_PHONE_NEW = "phoneNew";//新手机号
    public static final String KEY_PHONE_OLD = "phoneOld";//旧手机号
    public static final String KEY_PHONE_NUMBER = "phoneNumber";//手机号

    public static final String KEY_JIGUANG_LOGIN_LOGO = "jiguang_logo";//极光logo

    public static final String KEY_PASSWORD = "passWord";//密码

    public static final String KEY_USER_NAME = "userName";//用户名

    /**
     * The three SMS code keys differ only by suffix: verficationCode, verficationCodeOld and
     * verficationCodeNew.
     */
    public static final String KEY_SMS_VERIFICATION_CODE = "verficationCode";//验证码

    public static final String KEY_SMS_VERIFICATION_CODE_OLD = "verficationCodeOld";//验证码 （老）

    public static final String KEY_SMS_VERIFICATION_CODE_NEW = "verficationCodeNew";//验证码 （新）

    public static final String KEY_AGREEMENT_CHECKED = "agreement_checked";//隐私协议是否选中
}
