package com.ms.sdk.plugin.payment.report.pay;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 支付上报点: eventParamValue 为空是操作起点, 否则是结果
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface PayReport {
    //事件id
    String eventId() default "";

    //事件参数
    String eventParam() default "";

    //事件参数值
    String eventParamValue() default "";

    //扩展字段1
    String extraStr() default "";
}
