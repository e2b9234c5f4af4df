// Stand-in for ByteDance AppLog com.bytedance.applog (not served by any registry): only the members the app calls; reports nothing.
package com.bytedance.applog;

public class InitConfig {

    public InitConfig(String appId, String channel) {
    }

    public void setUriConfig(int uriConfig) {
    }

    public void setEnablePlay(boolean enablePlay) {
    }
}
