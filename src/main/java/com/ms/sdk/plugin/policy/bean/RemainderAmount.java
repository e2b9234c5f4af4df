/*
 * Read-only holder for the remaining-recharge policy. There are no setters, so the fields stay 0,
 * null and 0.0 unless they are filled from outside this class.
 */
package com.ms.sdk.plugin.policy.bean;

/**
 * 剩余充值额度: enabled 1 为白名单 (不限制), hours 是两次提示的最小间隔
 */
public class RemainderAmount {
    private int enabled;
    private String paymentLimit;
    private float hours;

    public int getEnabled() {
        return enabled;
    }

    public String getPaymentLimit() {
        return paymentLimit;
    }

    public float getHours() {
        return hours;
    }
}
