// Stand-in for the Pangle (穿山甲) ad SDK com.bytedance.sdk.openadsdk (not served by any registry): only the members the app calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {

    TTAdNative createAdNative(Context context);

    void requestPermissionIfNecessary(Context context);
}
