/*
 * Runtime method annotation so the aspect can read it by reflection; all three values default to
 * the empty string, so an unset one reads as empty.
 */
package com.ms.sdk.plugin.login.ledou.custom.report.login;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 登录上报, 由 LoginReportAspectJ 读取: eventParam 为 login_request / login_success / login_failed.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface LoginReport {
    String eventId() default "";

    String eventParam() default "";

    String eventParamValue() default "";
}
