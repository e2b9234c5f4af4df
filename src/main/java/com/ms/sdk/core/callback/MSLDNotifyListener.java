/*
 * Single callback through which the game receives every SDK notification by code.
 */
package com.ms.sdk.core.callback;

/**
 * The game's listener for SDK notifications: 1 switch account, 2 logout, 4-7 and 11 play/pay
 * limits, 8 login state, ...
 */
public interface MSLDNotifyListener {

    void onNotify(int code, String msg, Object data);
}
