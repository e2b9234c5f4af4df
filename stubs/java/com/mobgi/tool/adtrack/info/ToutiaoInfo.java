// Stand-in for the Mobgi ad-tracking SDK (com.mobgi.tool.adtrack, not served by any registry): only the members the app calls.
package com.mobgi.tool.adtrack.info;

/** Settings of the Toutiao (ByteDance) conversion tracker. */
public class ToutiaoInfo {
    public final String appId;
    public final String channel;

    public ToutiaoInfo(String appId, String channel, boolean enableLog) {
        this.appId = appId;
        this.channel = channel;
    }
}
