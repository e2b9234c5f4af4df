/*
 * Holds compliance settings from the online configuration: limits for users without real-name
 * verification and for under-age play and payment, the guest and under-age switches, a notice
 * switch and a free-text prompt. All values are Strings that are set and read verbatim, with null
 * for anything not supplied, and toString prints them all. ServiceConfigBean carries one instance
 * in its idsCompliance field.
 */
package com.ms.sdk.plugin.onlineconfig.bean;

public class MsComplianceBean {
    private String notRealNameLimit;//0;不限制 1：限制
    private String underAgePayConfig;//0：不限制 1：限制
    /**
     * Unlike the two-valued limits around it, this field takes four codes, "0" to "3". A simple
     * test for "1" therefore does not cover every limiting case.
     */
    private String underAgeLimit;//0:不限制 1：限制游戏 2：限制试玩游戏3:限制
    /**
     * Marked as a global switch. IdsLoginBean has a field with the same name, but it is a separate
     * value.
     */
    private String guestConfig;//0全局关闭 1全局开启
    private String underAgeConfig;//0局部关闭 1局部开启
    private String noticeRateConfig;//0不开启 1开启
    /**
     * Holds display text rather than a code, so it may be any string, including an empty one.
     */
    private String realNameContentConfiguration;//实名认证提示

    public String getNotRealNameLimit() {
        return notRealNameLimit;
    }

    public void setNotRealNameLimit(String notRealNameLimit) {
        this.notRealNameLimit = notRealNameLimit;
    }

    public String getUnderAgePayConfig() {
        return underAgePayConfig;
    }

    public void setUnderAgePayConfig(String underAgePayConfig) {
        this.underAgePayConfig = underAgePayConfig;
    }

    public String getUnderAgeLimit() {
        return underAgeLimit;
    }

    public void setUnderAgeLimit(String underAgeLimit) {
        this.underAgeLimit = underAgeLimit;
    }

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

    public String getNoticeRateConfig() {
        return noticeRateConfig;
    }

    public void setNoticeRateConfig(String noticeRateConfig) {
        this.noticeRateConfig = noticeRateConfig;
    }

    public String getRealNameContentConfiguration() {
        return realNameContentConfiguration;
    }

    public void setRealNameContentConfiguration(String realNameContentConfiguration) {
        this.realNameContentConfiguration = realNameContentConfiguration;
    }

    @Override
    public String toString() {
        return "MsComplianceBean{" +
                "notRealNameLimit='" + notRealNameLimit + '\'' +
                ", underAgePayConfig='" + underAgePayConfig + '\'' +
                ", underAgeLimit='" + underAgeLimit + '\'' +
                ", guestConfig='" + guestConfig + '\'' +
                ", underAgeConfig='" + underAgeConfig + '\'' +
                ", noticeRateConfig='" + noticeRateConfig + '\'' +
                ", realNameContentConfiguration='" + realNameContentConfiguration + '\'' +
                '}';
    }
}
