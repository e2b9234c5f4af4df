package com.ms.sdk.plugin.payment.ledou.custom.report.pay;

/**
 * 收银台操作记录 (JHPayReportAspectJ 的记录值)
 */
public class JHPayAction {
}
