/*
 * Runtime-retained method annotation carrying four optional strings that describe the event to
 * record when the marked method runs; it holds no logic itself.
 */
package com.ms.sdk.plugin.login.ledou.custom.report.wechat;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 微信授权上报, 由 WeChatAuthReportAspectJ 读取.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface WeChatAuthReport {
    String eventId() default "";

    String eventParam() default "";

    String eventParamValue() default "";

    String extraStr() default "";
}
