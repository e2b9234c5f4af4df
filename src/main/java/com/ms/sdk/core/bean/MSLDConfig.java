/*
 * Plain holder of the app and channel ids and the public key.
 */
package com.ms.sdk.core.bean;

/**
 * SDK 配置 (route coreData/getConfig).
 */
public class MSLDConfig {

    public String appId;
    public String appKey;
    public String publicKey;
    public String channelId;
    public String channelGroupId;
}
