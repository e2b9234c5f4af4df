/*
 * Runtime method annotation whose values all default to the empty string, so even eventId may be
 * left out; an unset value reads as empty, not null.
 */
package com.ms.sdk.plugin.login.ledou.custom.report.normal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 通用上报, 由 NormalReportAspectJ 读取 (第一个参数是 NormalInfo 时以它为准).
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface NormalReport {
    String eventId() default "";

    String eventParam() default "";

    String eventParamValue() default "";

    String extraStr() default "";
}
