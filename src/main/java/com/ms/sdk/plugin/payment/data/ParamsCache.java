/*
 * Fetches the player and channel ids through SDKRouter sync actions on every call, with nothing
 * kept here; a null router answer comes back as null.
 */
package com.ms.sdk.plugin.payment.data;

import android.content.Context;

import com.ms.sdk.base.router.sdk.SDKRouter;

/**
 * 下单时需要的玩家与渠道参数
 */
public class ParamsCache {

    public static String getPlayerId(Context context) {
        return (String) SDKRouter.getInstance().syncAction(context, "login/getPlayerId", null);
    }

    public static String getChannelId(Context context) {
        return (String) SDKRouter.getInstance().syncAction(context, "coreData/getChannelID", null);
    }
}
