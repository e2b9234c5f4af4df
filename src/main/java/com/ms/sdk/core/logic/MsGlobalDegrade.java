/*
 * Handles router lookups that match no route: it logs the unmatched path and reports failure code
 * -11008 through the postcard's callback, while its load hook does nothing.
 */
package com.ms.sdk.core.logic;

import android.content.Context;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.facade.Postcard;
import com.ms.sdk.base.router.facade.annotation.Route;
import com.ms.sdk.base.router.facade.service.DegradeService;

/**
 * 全局降级器,没有找到对应路由时统一处理
 */
@Route(path = "/core/globaldegrade")
public class MsGlobalDegrade implements DegradeService {
    private static final String TAG = "MsGlobalDegrade";

    @Override
    public void onLost(Context context, final Postcard postcard) {
        MSLog.e(TAG, "no route matched=" + postcard.getPath());
        // The callback is used without a null check, so a postcard with no callback makes this
        // throw.
        postcard.getSdkRouterCallBack().onFail(-11008, "no route matched", null);
    }

    @Override
    public void load(Context context) {
    }

}
