/*
 * A running polling task registers this callback so that other code can switch its strategy or
 * stop it for an order.
 */
package com.ms.sdk.plugin.payment.logic.polling.notify;

/**
 * 轮询任务监听: orderId 为空表示全部
 */
public interface IPollingNotify {

    boolean changeStrategy(String orderId, int strategy);

    void stop(String orderId);
}
