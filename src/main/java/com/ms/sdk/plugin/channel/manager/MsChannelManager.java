/*
 * Eagerly created singleton holding the single registered channel plugin; a later register
 * replaces the earlier one.
 */
package com.ms.sdk.plugin.channel.manager;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.channel.base.IChannel;

/**
 * Holds the channel plugin of this build (MsChannelProvider.load registers it); null when the
 * build has none (the public build).
 */
public class MsChannelManager {
    private static final String TAG = "MS-SDK:MsChannelManager";
    private static final MsChannelManager INSTANCE = new MsChannelManager();
    private IChannel iChannel;

    public static MsChannelManager get() {
        return INSTANCE;
    }

    public void register(IChannel channel) {
        // channel must be non-null; getClass on null throws before anything is stored.
        MSLog.d(TAG, "register " + channel.getClass().getName());
        iChannel = channel;
    }

    public IChannel getIChannel() {
        // Null until register has been called.
        return iChannel;
    }
}
