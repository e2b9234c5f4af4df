// Stand-in for the Pangle (穿山甲) ad SDK com.bytedance.sdk.openadsdk (not served by any registry): only the members the app calls.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int VERTICAL = 1;
}
