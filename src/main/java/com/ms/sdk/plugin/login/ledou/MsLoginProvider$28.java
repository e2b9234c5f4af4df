/*
 * Runs the WeChat info sync that syncWeChatInfo posts to the main thread. It holds the context,
 * request Uri and router callback captured at posting time and passes them to
 * authWithSyWeChatInfo. If that call throws synchronously, the error is logged and reported as
 * onFail with -11001, the text "未知错误" and null data.
 */
package com.ms.sdk.plugin.login.ledou;

import android.content.Context;
import android.net.Uri;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;

class MsLoginProvider$28 implements Runnable {
    final MsLoginProvider provider;
    final Context context;
    final Uri uri;
    final SDKRouterCallBack callBack;


    MsLoginProvider$28(MsLoginProvider provider, Context context, Uri uri, SDKRouterCallBack callBack) {
        this.provider = provider;
        this.context = context;
        this.uri = uri;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        try {
            MsLoginApiLogic.getInstance().authWithSyWeChatInfo(context, uri,callBack);
        } catch (Exception e) {
            MSLog.e("d5g-derectAccount-MsLoginProvider", "authWithReportResult: e:" + e.getMessage());
            callBack.onFail(-11001, "未知错误", null);
        }
    }
}
