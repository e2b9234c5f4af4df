/*
 * Builds the channel login URLs by prefixing fixed paths with a host looked up through the SDK
 * router.
 */
package com.ms.sdk.plugin.channel.data;

import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.ApplicationCache;

/**
 * 渠道登录 api (host read once, when the class is first used)
 */
public class UrlConsts {
    /**
     * Runs once during static initialization, so the URLs below are fixed from then on and a host
     * that changes later doesn't reach them.
     */
    private static String HOST = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "coreData/getMsHost", null);
    //渠道登录
    public static final String URL_THIRD_CHANNEL_LOGIN = HOST + "/ms-player/sdk_/player/pre/thirdChannelLogin";
    //游戏销售渠道登录
    public static final String URL_THIRD_CHANNEL_LOGIN_GS = HOST + "/ms-player/sdk_/player/pre/thirdChannelLoginGS";
    //获取账号与会话信息
    public static final String URL_GET_USER_SESSION_INFO = HOST + "/ms-player/sdk_/player/post/getAccountDetailAndSessionInfo";
}
