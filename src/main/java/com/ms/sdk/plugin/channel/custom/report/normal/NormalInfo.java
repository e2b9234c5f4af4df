/*
 * Mutable holder whose fields the reporting code reads in place of the annotation's fixed values.
 */
package com.ms.sdk.plugin.channel.custom.report.normal;

/**
 * Values of a report given at run time (first argument of a NormalReport method).
 */
public class NormalInfo {
    public String eventId;
    public String eventParam;
    public String eventParamValue;
    public String eventExtValue;
}
