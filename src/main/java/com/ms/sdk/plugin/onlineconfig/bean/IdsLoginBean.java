/*
 * Holds the login-related switches of an online configuration as a plain mutable bean. Every flag
 * is kept as a String code, mostly "0" or "1". Each setter stores its argument unchanged and each
 * getter returns it, with no parsing, range check or default. A ServiceConfigBean carries one
 * instance in its idsLogin field, and toString renders every field for logging. Callers must
 * compare codes as strings, and a field that was never set reads as null, so check for null before
 * calling equals on a getter's result.
 */
package com.ms.sdk.plugin.onlineconfig.bean;

/**
 * Has only the implicit no-argument constructor, so a new instance starts with all eighteen fields
 * null until the setters fill them.
 */
public class IdsLoginBean {
    /**
     * ConfigConstants holds the matching codes as IDSLOGIN_OPEN ("1") and IDSLOGIN_CLOSE ("0"). So
     * "1" here means enabled, even though the name reads like a close flag.
     */
    private String isClose;//1是打开；0是关闭
    private String isUserCenterShowRealName;//1显示 0不显示
    private String isQuickLoginShowSafeTip;//1 显示 0不显示
    private String isUserCenterShowPhoneBind;//1 显示 0不显示
    private String isUserCenterShowSetPassword;//1显示 0不显示
    private String isUserCenterShowChangeAccount;//1显示 0不显示
    private String isUserCenterShowUploadWechatInfo;//1显示 0不显示
    private String isQuickAccount;//1显示 0不显示
    /**
     * The polarity is reversed from the display flags above: "0" is the strict value here, so a
     * test for "1" selects the non-forced case.
     */
    private String forceTimeLimit;//0强制 1非强制
    private String realNameAuth;//0不实名认证 1实名认证
    private String usageStatsEnable;//1开启防沉迷，0关闭防沉迷
    /**
     * The same under-age field, with the same code meanings, also appears in IdsPaymentBean and
     * MsComplianceBean. The three copies are separate fields, and nothing here keeps them in step.
     */
    private String underAgeConfig;//0局部关闭 1局部开启
    private String guestConfig;//0关闭 1开启
    /**
     * The five login-method switches from here down share one scheme in which "1" means the method
     * is supported. A null or unexpected value matches neither code, so it falls through any check
     * written against "0" or "1".
     */
    private String isAccountLogin;//0不支持 1支持
    private String isDeviceLogin;//0不支持 1支持
    private String isQQLogin;//0不支持 1支持
    private String isWeChatLogin;//0不支持 1支持
    private String isOneClickLogin;//0不支持 1支持

    /**
     * Returns null when the configuration never supplied this flag. MsComplianceBean has its own
     * guestConfig field, which is a separate value.
     */
    public String getGuestConfig() {
        return guestConfig;
    }

    public void setGuestConfig(String guestConfig) {
        this.guestConfig = guestConfig;
    }

    public String getUnderAgeConfig() {
        return underAgeConfig;
    }

    public void setUnderAgeConfig(String underAgeConfig) {
        this.underAgeConfig = underAgeConfig;
    }


    public String getUsageStatsEnable() {
        return usageStatsEnable;
    }

    public void setUsageStatsEnable(String usageStatsEnable) {
        this.usageStatsEnable = usageStatsEnable;
    }

    public String getForceTimeLimit() {
        return forceTimeLimit;
    }

    public void setForceTimeLimit(String forceTimeLimit) {
        this.forceTimeLimit = forceTimeLimit;
    }

    public String getRealNameAuth() {
        return realNameAuth;
    }

    public void setRealNameAuth(String realNameAuth) {
        this.realNameAuth = realNameAuth;
    }

    public String getIsClose() {
        return isClose;
    }

    public void setIsClose(String isClose) {
        this.isClose = isClose;
    }

    public String getIsUserCenterShowRealName() {
        return isUserCenterShowRealName;
    }

    public void setIsUserCenterShowRealName(String isUserCenterShowRealName) {
        this.isUserCenterShowRealName = isUserCenterShowRealName;
    }

    public String getIsQuickLoginShowSafeTip() {
        return isQuickLoginShowSafeTip;
    }

    public void setIsQuickLoginShowSafeTip(String isQuickLoginShowSafeTip) {
        this.isQuickLoginShowSafeTip = isQuickLoginShowSafeTip;
    }

    public String getIsUserCenterShowPhoneBind() {
        return isUserCenterShowPhoneBind;
    }

    public void setIsUserCenterShowPhoneBind(String isUserCenterShowPhoneBind) {
        this.isUserCenterShowPhoneBind = isUserCenterShowPhoneBind;
    }

    public String getIsUserCenterShowSetPassword() {
        return isUserCenterShowSetPassword;
    }

    public void setIsUserCenterShowSetPassword(String isUserCenterShowSetPassword) {
        this.isUserCenterShowSetPassword = isUserCenterShowSetPassword;
    }

    public String getIsUserCenterShowChangeAccount() {
        return isUserCenterShowChangeAccount;
    }

    public void setIsUserCenterShowChangeAccount(String isUserCenterShowChangeAccount) {
        this.isUserCenterShowChangeAccount = isUserCenterShowChangeAccount;
    }

    /**
     * ConfigConstants lists IS_ONE_CLICK_LOGIN as code "7", in the same numbering as the
     * user-center display codes "1" to "8".
     */
    public String getIsOneClickLogin() {
        return isOneClickLogin;
    }

    public void setIsOneClickLogin(String isOneClickLogin) {
        this.isOneClickLogin = isOneClickLogin;
    }

    public String getIsQuickAccount() {
        return isQuickAccount;
    }

    public void setIsQuickAccount(String isQuickAccount) {
        this.isQuickAccount = isQuickAccount;
    }

    public String getIsUserCenterShowUploadWechatInfo() {
        return isUserCenterShowUploadWechatInfo;
    }

    public void setIsUserCenterShowUploadWechatInfo(String isUserCenterShowUploadWechatInfo) {
        this.isUserCenterShowUploadWechatInfo = isUserCenterShowUploadWechatInfo;
    }

    public String getIsAccountLogin() {
        return isAccountLogin;
    }

    public void setIsAccountLogin(String isAccountLogin) {
        this.isAccountLogin = isAccountLogin;
    }

    public String getIsDeviceLogin() {
        return isDeviceLogin;
    }

    public void setIsDeviceLogin(String isDeviceLogin) {
        this.isDeviceLogin = isDeviceLogin;
    }

    public String getIsQQLogin() {
        return isQQLogin;
    }

    public void setIsQQLogin(String isQQLogin) {
        this.isQQLogin = isQQLogin;
    }

    public String getIsWeChatLogin() {
        return isWeChatLogin;
    }

    public void setIsWeChatLogin(String isWeChatLogin) {
        this.isWeChatLogin = isWeChatLogin;
    }

    @Override
    public String toString() {
        // Concatenates every field in declaration order and prints unset ones as the text null.
        // For example, a bean with only isClose set to "1" begins IdsLoginBean{isClose='1',
        // isUserCenterShowRealName='null', and continues the same way.
        return "IdsLoginBean{" +
                "isClose='" + isClose + '\'' +
                ", isUserCenterShowRealName='" + isUserCenterShowRealName + '\'' +
                ", isQuickLoginShowSafeTip='" + isQuickLoginShowSafeTip + '\'' +
                ", isUserCenterShowPhoneBind='" + isUserCenterShowPhoneBind + '\'' +
                ", isUserCenterShowSetPassword='" + isUserCenterShowSetPassword + '\'' +
                ", isUserCenterShowChangeAccount='" + isUserCenterShowChangeAccount + '\'' +
                ", isUserCenterShowUploadWechatInfo='" + isUserCenterShowUploadWechatInfo + '\'' +
                ", isQuickAccount='" + isQuickAccount + '\'' +
                ", forceTimeLimit='" + forceTimeLimit + '\'' +
                ", realNameAuth='" + realNameAuth + '\'' +
                ", usageStatsEnable='" + usageStatsEnable + '\'' +
                ", underAgeConfig='" + underAgeConfig + '\'' +
                ", guestConfig='" + guestConfig + '\'' +
                ", isAccountLogin='" + isAccountLogin + '\'' +
                ", isDeviceLogin='" + isDeviceLogin + '\'' +
                ", isQQLogin='" + isQQLogin + '\'' +
                ", isWeChatLogin='" + isWeChatLogin + '\'' +
                ", isOneClickLogin='" + isOneClickLogin + '\'' +
                '}';
    }
}
