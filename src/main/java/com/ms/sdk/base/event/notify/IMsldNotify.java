/*
 * Implemented by the listeners that MsldNotifyListener keeps and calls in turn.
 */
package com.ms.sdk.base.event.notify;

/**
 *      < 通知接口 >
 */
public interface IMsldNotify {

    void notify(MsldMessage message);
}
