/*
 * Records when an operation's start report was created, together with its eventParamValue, which
 * the setter may later replace.
 */
package com.ms.sdk.plugin.payment.report.pay;

/**
 * 操作起点: 开始时间和上报值
 */
public class PayReportBean {
    private final long startTime;
    private String eventParamValue;

    public PayReportBean(PayReport payReport) {
        // Wall-clock milliseconds. The elapsed time is this value subtracted from a later
        // currentTimeMillis reading.
        startTime = System.currentTimeMillis();
        eventParamValue = payReport.eventParamValue();
    }

    public long getStartTime() {
        return startTime;
    }

    public String getEventParamValue() {
        return eventParamValue;
    }

    public void setEventParamValue(String eventParamValue) {
        this.eventParamValue = eventParamValue;
    }
}
