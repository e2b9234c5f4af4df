/*
 * Fetches the update record for the running package from the SDK host. It hands the parsed
 * DownloadUrl and message, or the failure type, message and extra object, straight through to the
 * caller's MsCallBack.
 */
package com.ms.sdk.plugin.update.logic;

import com.ms.sdk.base.callback.MsCallBack;
import com.ms.sdk.base.net.ms.MsRequest;
import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.plugin.update.bean.DownloadUrl;

import java.util.HashMap;
import java.util.Map;

public class RequestHelper {

    /**
     * Resolved once through the core-data router when the class is loaded, so the URL below stays
     * fixed for the rest of the process.
     */
    private static String HOST = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "coreData/getMsHost", null);

    public static final String URL_GET_DOWNLOAD_URL = HOST + "/ms-pcsys/sdk_/hotUpdate/getDownloadUrl";


    public static void getDownloadUrl(final MsCallBack callBack) {
        Map<String, String> map = new HashMap<>();
        map.put("packageName", ApplicationCache.get().getPackageName());
        MsRequest.get(ApplicationCache.get(), URL_GET_DOWNLOAD_URL, map, new MsRequestCallback<DownloadUrl>() {
            @Override
            public void onSuccess(int code, String msg, DownloadUrl data) {
                callBack.onSuccess(msg, data);
            }

            @Override
            public void onFailure(int type, String message, Object another) {
                callBack.onFail(type, message, another);
            }
        });

    }
}
