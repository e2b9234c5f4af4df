package com.ms.sdk.plugin.wechat.wxapi;

import com.ms.sdk.plugin.wechat.WeixinShareAbstract;

/**
 * 宿主 WXEntryActivity 反射创建的入口, 把微信的回调交给 WeixinShareAbstract.
 */
public class ShareWXEntryActivity extends WeixinShareAbstract {
}
