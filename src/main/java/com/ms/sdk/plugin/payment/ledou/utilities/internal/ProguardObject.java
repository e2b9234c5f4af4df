package com.ms.sdk.plugin.payment.ledou.utilities.internal;

/**
 * 混淆时保留字段名的 bean 的基类
 */
public class ProguardObject {
}
