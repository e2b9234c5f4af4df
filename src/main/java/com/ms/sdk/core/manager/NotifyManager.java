/*
 * Bridges the SDK's internal notification bus to the game's listener: register stores the listener
 * and subscribes this singleton to MsldNotifyListener, and each incoming message is filtered by
 * code before being passed on.
 */
package com.ms.sdk.core.manager;

import com.ms.sdk.base.event.notify.IMsldNotify;
import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyListener;
import com.ms.sdk.core.callback.MSLDNotifyListener;

/**
 * Passes the game-facing notifications (codes below 4096) to the listener set through
 * MSLDSDK.setListener. Codes from 4096 up are internal to the SDK.
 */
public class NotifyManager implements IMsldNotify {

    private static final int INTERNAL_CODE_START = 4096;
    private MSLDNotifyListener mListener;

    private NotifyManager() {
    }

    public static NotifyManager get() {
        return SingleTonFifthInner.SINGLETON;
    }

    public void register(MSLDNotifyListener listener) {
        mListener = listener;
        MsldNotifyListener.get().register(this);
    }

    public void unregister() {
        MsldNotifyListener.get().unregister(this);
        mListener = null;
    }

    @Override
    public void notify(MsldMessage message) {
        // Read once into a local so an unregister on another thread between the check and the call
        // can't turn it into a call on null.
        MSLDNotifyListener listener = mListener;
        // For example code 8 is passed to the game, while code 4096 or 4100 is dropped.
        if (listener != null && message.code < INTERNAL_CODE_START) {
            listener.onNotify(message.code, message.msg, message.data);
        }
    }

    private static class SingleTonFifthInner {
        private static final NotifyManager SINGLETON = new NotifyManager();
    }
}
