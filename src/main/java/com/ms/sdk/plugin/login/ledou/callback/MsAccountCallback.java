/*
 * Makes account requests react to an expired access token: after the normal failure handling, a
 * failure carrying the expiry code triggers a logout, but only when a login result is stored
 * locally.
 */
package com.ms.sdk.plugin.login.ledou.callback;

import android.util.Log;

import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.data.local.LocalDataImpl;

public abstract class MsAccountCallback<T> extends MsRequestCallback<T> {

    /**
     * accessToken过期
     */
    private static final int TOKEN_EXPIRED_CODE = 10130000;

    @Override
    public void failureBuffer(int failureCode, String msg, Object data) {
        // The parent handling runs first, so subclasses still see the failure before any logout
        // starts.
        super.failureBuffer(failureCode, msg, data);
        if (failureCode == TOKEN_EXPIRED_CODE) {
            onTokenExpired(msg);
        }
    }

    /**
     * accessToken过期回调
     */
    public void onTokenExpired(String msg) {
        Log.i(TAG, "onTokenExpired: ");
        LocalDataImpl localData = new LocalDataImpl();
        // Reads the stored login result through a new LocalDataImpl on each call; with no stored
        // session, nothing is logged out.
        if (localData.getMsLoginResultBean() != null) {
            MsLoginApiLogic.getInstance().logout();
        }
    }
}
