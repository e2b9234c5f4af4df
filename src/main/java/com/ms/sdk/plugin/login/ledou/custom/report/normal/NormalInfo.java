/*
 * Public, writable report values given together through the constructor; when passed as a method's
 * first argument they take the place of the annotation's fixed values.
 */
package com.ms.sdk.plugin.login.ledou.custom.report.normal;

/**
 * 运行时决定的上报内容.
 */
public class NormalInfo {
    public String eventId;
    public String eventParam;
    public String eventParamValue;
    public String eventExtValue;

    public NormalInfo(String eventId, String eventParam, String eventParamValue, String eventExtValue) {
        this.eventId = eventId;
        this.eventParam = eventParam;
        this.eventParamValue = eventParamValue;
        this.eventExtValue = eventExtValue;
    }
}
