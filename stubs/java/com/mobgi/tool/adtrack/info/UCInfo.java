// Stand-in for the Mobgi ad-tracking SDK (com.mobgi.tool.adtrack, not served by any registry): only the members the app calls.
package com.mobgi.tool.adtrack.info;

/** Settings of the UC conversion tracker. */
public class UCInfo {
    public final String appId;
    public final String appName;
    public final String channel;

    public UCInfo(String appId, String appName, String channel) {
        this.appId = appId;
        this.appName = appName;
        this.channel = channel;
    }
}
