/*
 * Plain holder for one polled order: its id, current strategy, a query counter, and creation and
 * last-query times.
 */
package com.ms.sdk.plugin.payment.model;

/**
 * 订单轮询表 orderQuery 的一行
 */
public class QueryOrder {
    public String orderId;
    public int currentStrategy;
    public int strategy4QueryCount;
    public long creatTime;
    public long lastQueryTime;
}
