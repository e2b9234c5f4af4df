/*
 * Update record returned by the download-url request; UpdateHelper treats an empty url as no
 * update, and isForce (forceUpdate 1) removes the cancel options.
 */
package com.ms.sdk.plugin.update.bean;

public class DownloadUrl {

    public String[] needUpdateList;
    public String updateVersion;
    public String packageName;
    public String channelId;
    /**
     * Apk包下载路径
     */
    public String url = "";
    /**
     * 是否强制更新0,否,1,是;
     */
    public int forceUpdate = 0;
    /**
     * 更新内容 tips 显示用
     */
    public String updateTips = "";
    /**
     * 流量提醒,默认1,显示;
     */
    public int trafficTips = 1;

    public boolean isForce() {
        return forceUpdate == 1;
    }
}
