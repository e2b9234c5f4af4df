package com.ms.sdk.plugin.payment.ledou.custom.report.pay;

/**
 * 收银台操作类型 (JHPayReportAspectJ 的记录键)
 */
public enum JHPayLogTypeEnum {
}
