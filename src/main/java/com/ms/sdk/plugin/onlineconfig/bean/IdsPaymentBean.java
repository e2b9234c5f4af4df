/*
 * Holds the payment switches of an online configuration as String codes: four on/off flags for the
 * app and H5 variants of two payment channels, a three-level payment limit and an under-age
 * switch. Setters store values unchanged and getters return them, so unset fields read as null and
 * every comparison must be made on strings.
 */
package com.ms.sdk.plugin.onlineconfig.bean;

public class IdsPaymentBean {
    private String isAliPayH;//支付宝h5,0关,1开
    private String isAliPayAPP;//支付宝app,0关,1开
    private String isWechatPayH;//微信h5,0关,1开
    private String isWechatPayAPP;//微信app,0关,1开
    /**
     * This field has three levels, so a check for "1" alone misses the stricter "2". Code "2" is
     * the level that blocks payment, rather than only gating the entry point.
     */
    private String paymentLimit;//0不限制 1非强制限制(控制入口) 2强制限制(阻止支付)
    private String underAgeConfig;//0局部关闭 1局部开启

    public String getUnderAgeConfig() {
        return underAgeConfig;
    }

    public void setUnderAgeConfig(String underAgeConfig) {
        this.underAgeConfig = underAgeConfig;
    }

    public String getPaymentLimit() {
        return paymentLimit;
    }

    public void setPaymentLimit(String paymentLimit) {
        this.paymentLimit = paymentLimit;
    }

    public String getIsAliPayH() {
        return isAliPayH;
    }

    public void setIsAliPayH(String isAliPayH) {
        this.isAliPayH = isAliPayH;
    }

    public String getIsAliPayAPP() {
        return isAliPayAPP;
    }

    public void setIsAliPayAPP(String isAliPayAPP) {
        this.isAliPayAPP = isAliPayAPP;
    }

    public String getIsWechatPayH() {
        return isWechatPayH;
    }

    public void setIsWechatPayH(String isWechatPayH) {
        this.isWechatPayH = isWechatPayH;
    }

    public String getIsWechatPayAPP() {
        return isWechatPayAPP;
    }

    public void setIsWechatPayAPP(String isWechatPayAPP) {
        this.isWechatPayAPP = isWechatPayAPP;
    }

    @Override
    public String toString() {
        return "IdsPaymentBean{" +
                "isAliPayH='" + isAliPayH + '\'' +
                ", isAliPayAPP='" + isAliPayAPP + '\'' +
                ", isWechatPayH='" + isWechatPayH + '\'' +
                ", isWechatPayAPP='" + isWechatPayAPP + '\'' +
                ", paymentLimit='" + paymentLimit + '\'' +
                '}';
    }
}
