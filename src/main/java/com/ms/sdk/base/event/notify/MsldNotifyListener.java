/*
 * A process-wide list of IMsldNotify observers, kept by the MsldObservable base, with one inner
 * notifier that hands a message to each observer. The instance is created lazily by a holder
 * class, and posting goes through that notifier.
 */
package com.ms.sdk.base.event.notify;

import com.ms.sdk.base.event.MsldObservable;

/**
 *      < MSLD 通知监听容器 >
 */
public class MsldNotifyListener extends MsldObservable<IMsldNotify> {

    /**
     * Created once and reachable only through the protected getNotify, so posting is limited to
     * this package (MsldNotifyUpdata).
     */
    private MsldNotifyImpl notify;

    private MsldNotifyListener() {
        notify = new MsldNotifyImpl();
    }

    protected MsldNotifyImpl getNotify() {
        return notify;
    }

    /**
     * Holds the list's lock while notifying listeners in registration order, like
     * MsldLifecycleListener.MsldLifecyclesImpl.
     */
    protected class MsldNotifyImpl implements IMsldNotify {

        @Override
        public void notify(MsldMessage message) {
            // Java locks are reentrant, so an observer that posts again from inside notify runs
            // this loop again on the same thread and does not deadlock.
            synchronized (getObservers()) {
                for (IMsldNotify curNotify : getObservers()) {
                    curNotify.notify(message);
                }
            }
        }
    }

    /**
     * Holder idiom: the JVM creates the single instance on the first get, and class initialization
     * makes this thread-safe with no explicit lock.
     */
    public static MsldNotifyListener get() {
        return SingleTonFifthInner.SINGLETON;
    }

    private static class SingleTonFifthInner {
        private static final MsldNotifyListener SINGLETON = new MsldNotifyListener();
    }
}
