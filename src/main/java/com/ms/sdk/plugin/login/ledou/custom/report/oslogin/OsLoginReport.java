/*
 * Runtime method annotation with the same four string values as NormalReport, each defaulting to
 * the empty string.
 */
package com.ms.sdk.plugin.login.ledou.custom.report.oslogin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 海外登录上报, 由 OsLoginReportAspectJ 读取.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OsLoginReport {
    String eventId() default "";

    String eventParam() default "";

    String eventParamValue() default "";

    String extraStr() default "";
}
