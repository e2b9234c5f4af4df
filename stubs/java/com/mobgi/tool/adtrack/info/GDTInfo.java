// Stand-in for the Mobgi ad-tracking SDK (com.mobgi.tool.adtrack, not served by any registry): only the members the app calls.
package com.mobgi.tool.adtrack.info;

/** Settings of the GDT (Tencent ads) user-action set tracker. */
public class GDTInfo {
    public final String userActionSetId;

    public GDTInfo(String userActionSetId, String appSecretKey) {
        this.userActionSetId = userActionSetId;
    }
}
