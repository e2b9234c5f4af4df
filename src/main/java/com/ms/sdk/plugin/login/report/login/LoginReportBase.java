/*
 * Marks a method for LoginReportAspectJBase. Its eventId selects the request, success or failure
 * branch, and a non-empty eventParam turns reporting off. The annotation is kept at runtime so the
 * aspect can read it by reflection.
 */
package com.ms.sdk.plugin.login.report.login;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface LoginReportBase {
    //事件id
    String eventId() default "";

    //事件参数
    String eventParam() default "";

    //事件参数值
    String eventParamValue() default "";

    //扩展字段1
    String extraStr() default "";
}
