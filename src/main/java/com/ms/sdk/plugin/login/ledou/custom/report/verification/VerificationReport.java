/*
 * Method annotation kept at runtime so it can be read reflectively when the marked method runs;
 * both attributes are optional.
 */
package com.ms.sdk.plugin.login.ledou.custom.report.verification;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 短信验证码上报, 由 verificationReportAspectJ 读取.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface VerificationReport {
    String eventId() default "";

    String eventParam() default "";
}
