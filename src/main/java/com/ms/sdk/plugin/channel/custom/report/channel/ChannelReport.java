/*
 * Method annotation kept at run time so the reporting aspect can read its event id by reflection
 * when the method runs.
 */
package com.ms.sdk.plugin.channel.custom.report.channel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a channel call reported by ChannelReportAspectJ ("logout", "switchAccount").
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ChannelReport {
    String eventId();
}
