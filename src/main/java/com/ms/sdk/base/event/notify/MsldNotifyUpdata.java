/*
 * Singleton sender that takes the listener's notifier once, when the sender is first created, and
 * hands each posted message to it.
 */
package com.ms.sdk.base.event.notify;

/**
 *      < MSLD 通知发送器 >
 */
public class MsldNotifyUpdata {

    private MsldNotifyListener.MsldNotifyImpl msldNotifyImpl;

    private MsldNotifyUpdata() {
        // getNotify is protected, so this call compiles only because both classes share a package.
        msldNotifyImpl = MsldNotifyListener.get().getNotify();
    }

    public static MsldNotifyUpdata get() {
        return SingleTonFifthInner.SINGLETON;
    }

    /**
     * Sends the message to every registered IMsldNotify on the calling thread.
     */
    public void post(MsldMessage message) {
        msldNotifyImpl.notify(message);
    }

    private static class SingleTonFifthInner {
        private static final MsldNotifyUpdata SINGLETON = new MsldNotifyUpdata();
    }
}
