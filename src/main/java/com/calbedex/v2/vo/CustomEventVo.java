/*
 * Carries one custom event's id, parameter name and value, and an extra string, each set through a
 * setter with no getter; isSDK is a public field set directly.
 */
package com.calbedex.v2.vo;

/**
 * A custom event of the game or of the SDK.
 * Uri2BeanObject sets the fields by name, AssembleHandler reads them by name.
 */
public class CustomEventVo {
    private String EventId;
    private String EventParam;
    private String EventParamValue;
    private String extStr1;
    /** true for the SDK's own events (dlog/sdkCustomEventFlow) */
    public boolean isSDK;

    public void setEventId(String EventId) {
        this.EventId = EventId;
    }

    public void setEventParam(String EventParam) {
        this.EventParam = EventParam;
    }

    public void setEventParamValue(String EventParamValue) {
        this.EventParamValue = EventParamValue;
    }

    public void setExtStr1(String extStr1) {
        this.extStr1 = extStr1;
    }
}
