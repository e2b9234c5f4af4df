package com.ms.sdk.plugin.payment.ledou.custom.report.pay;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 收银台上报点
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface JHPayReport {
    //事件id
    String eventId() default "";

    //事件参数
    String eventParam() default "";

    //事件参数值
    String eventParamValue() default "";

    //扩展字段1
    String extraStr() default "";
}
