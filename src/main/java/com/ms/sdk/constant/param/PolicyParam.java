/*
 * Holds keys for minors' play-limit data and the int result codes for that limit.
 */
package com.ms.sdk.constant.param;

public class PolicyParam {

    /**
     * 参数key相关
     */

    //未成年体验相关
    public static final String KEY_LIMIT_STATUS = "limitStatus";
    public static final String KEY_LIMIT_DESCRIBE = "describe";
    public static final String KEY_REMAIN_TIME = "remainderPlayTime";

    //未成年限制游戏时长结果码
    public static final int KEY_NO_LIMIT = 2;
    public static final int KEY_FORCE_LIMIT = 0;
    public static final int KEY_WEAK_LIMIT = 1;
}
