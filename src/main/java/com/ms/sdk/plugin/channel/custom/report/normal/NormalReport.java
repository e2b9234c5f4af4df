/*
 * Runtime method annotation carrying fixed report values; only eventId is required.
 */
package com.ms.sdk.plugin.channel.custom.report.normal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method reported by NormalReportAspectJ with these values.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface NormalReport {
    String eventId();

    /**
     * The empty string is the default for each optional value, so an unset one reads as empty, not
     * null.
     */
    String eventParam() default "";

    String eventParamValue() default "";

    String extraStr() default "";
}
