/*
 * Answers online-configuration queries for the SDK router by matching the route name against 28
 * fixed names with case-sensitive equals, in order. Every route but init is synchronous: it calls
 * the provider with only the context and Uri and returns its result, so callBack is ignored. init
 * is the only route that receives callBack, and it ends at the final null along with unmatched
 * names. Unmatched names are reported to DegradeService only if a callback exists.
 */
package com.ms.sdk.base.router.routes;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.ms.sdk.base.router.facade.Postcard;
import com.ms.sdk.base.router.facade.enums.MethodType;
import com.ms.sdk.base.router.facade.service.DegradeService;
import com.ms.sdk.base.router.facade.template.IMethodContact;
import com.ms.sdk.base.router.launcher.ARouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.onlineconfig.OnlineConfigProvider;

/**
 * Dispatch table for OnlineConfigProvider. init answers through callBack; every other route returns a value.
 * isShowSafeTip calls isQuickLoginShowSafeTip and isShowSetPassWord calls isShowSetPassword.
 */
public class ARouter$$Contact$$OnlineConfigProvider implements IMethodContact {

    private static final String TAG = "OnlineConfigProvider Consts";

    @Override
    public Object contact(Context context, Object provider, String methodName, Uri uriParse,SDKRouterCallBack callBack) {
        // The cast requires an OnlineConfigProvider; any other object throws ClassCastException
        // before matching starts.
        OnlineConfigProvider contactProvider = (OnlineConfigProvider) provider;

        // This name is checked first. A name at the end of the chain, such as getMoreLoginMethod,
        // is found only after 27 failed comparisons.
        if (methodName.equals("isNeedWaitingGetOnlineConfig")) {
            Log.i(TAG, "consts: isNeedWaitingGetOnlineConfig");
            return contactProvider.isNeedWaitingGetOnlineConfig(context,uriParse);
        } else if (methodName.equals("init")) {
            Log.i(TAG, "consts: init");
            contactProvider.init(context,uriParse,callBack);
        } else if (methodName.equals("isShowRealName")) {
            Log.i(TAG, "consts: isShowRealName");
            // Value routes hand back whatever the provider returns, so a primitive boolean, for
            // example, arrives boxed as Boolean and callers must cast the Object accordingly.
            return contactProvider.isShowRealName(context,uriParse);
        } else if (methodName.equals("isShowSafeTip")) {
            Log.i(TAG, "consts: isShowSafeTip");
            return contactProvider.isQuickLoginShowSafeTip(context,uriParse);
        } else if (methodName.equals("isShowPhoneBind")) {
            Log.i(TAG, "consts: isShowPhoneBind");
            return contactProvider.isShowPhoneBind(context,uriParse);
        } else if (methodName.equals("isShowSetPassWord")) {
            Log.i(TAG, "consts: isShowSetPassWord");
            return contactProvider.isShowSetPassword(context,uriParse);
        } else if (methodName.equals("isShowChangeAccount")) {
            Log.i(TAG, "consts: isShowChangeAccount");
            return contactProvider.isShowChangeAccount(context,uriParse);
        } else if (methodName.equals("isShowCreateVisitor")) {
            Log.i(TAG, "consts: isShowCreateVisitor");
            return contactProvider.isShowCreateVisitor(context,uriParse);
        } else if (methodName.equals("isUserCenterShowUploadWechatInfo")) {
            Log.i(TAG, "consts: isUserCenterShowUploadWechatInfo");
            return contactProvider.isUserCenterShowUploadWechatInfo(context,uriParse);
        } else if (methodName.equals("isOneClickLogin")) {
            Log.i(TAG, "consts: isOneClickLogin");
            return contactProvider.isOneClickLogin(context,uriParse);
        } else if (methodName.equals("isAliPayH5")) {
            Log.i(TAG, "consts: isAliPayH5");
            return contactProvider.isAliPayH5(context,uriParse);
        } else if (methodName.equals("isAliPayAPP")) {
            Log.i(TAG, "consts: isAliPayAPP");
            return contactProvider.isAliPayAPP(context,uriParse);
        } else if (methodName.equals("isWechatPayH5")) {
            Log.i(TAG, "consts: isWechatPayH5");
            return contactProvider.isWechatPayH5(context,uriParse);
        } else if (methodName.equals("isWechatPaAPP")) {
            Log.i(TAG, "consts: isWechatPaAPP");
            return contactProvider.isWechatPaAPP(context,uriParse);
        } else if (methodName.equals("isH5LiveEnable")) {
            Log.i(TAG, "consts: isH5LiveEnable");
            return contactProvider.isH5LiveEnable(context,uriParse);
        } else if (methodName.equals("isUsageStatsEnable")) {
            Log.i(TAG, "consts: isUsageStatsEnable");
            return contactProvider.isUsageStatsEnable(context,uriParse);
        } else if (methodName.equals("isQuestionnaire")) {
            Log.i(TAG, "consts: isQuestionnaire");
            return contactProvider.isQuestionnaire(context,uriParse);
        } else if (methodName.equals("getQuestionnaireUrl")) {
            Log.i(TAG, "consts: getQuestionnaireUrl");
            return contactProvider.getQuestionnaireUrl(context,uriParse);
        } else if (methodName.equals("isTrial")) {
            Log.i(TAG, "consts: isTrial");
            return contactProvider.isTrial(context,uriParse);
        } else if (methodName.equals("isRealNameEnable")) {
            Log.i(TAG, "consts: isRealNameEnable");
            return contactProvider.isRealNameEnable(context,uriParse);
        } else if (methodName.equals("isForceRealName")) {
            Log.i(TAG, "consts: isForceRealName");
            return contactProvider.isForceRealName(context,uriParse);
        } else if (methodName.equals("isMinorsLimitEnable")) {
            Log.i(TAG, "consts: isMinorsLimitEnable");
            return contactProvider.isMinorsLimitEnable(context,uriParse);
        } else if (methodName.equals("isRealNameLimitEnable")) {
            Log.i(TAG, "consts: isRealNameLimitEnable");
            return contactProvider.isRealNameLimitEnable(context,uriParse);
        } else if (methodName.equals("getCompliance")) {
            // The remaining routes are getters whose results are returned as the provider declares
            // them, with no conversion.
            Log.i(TAG, "consts: getCompliance");
            return contactProvider.getCompliance(context,uriParse);
        } else if (methodName.equals("getLoginUnderAgeConfig")) {
            Log.i(TAG, "consts: getLoginUnderAgeConfig");
            return contactProvider.getLoginUnderAgeConfig(context,uriParse);
        } else if (methodName.equals("getLoginGuestConfig")) {
            Log.i(TAG, "consts: getLoginGuestConfig");
            return contactProvider.getLoginGuestConfig(context,uriParse);
        } else if (methodName.equals("getRealNameContent")) {
            Log.i(TAG, "consts: getRealNameContent");
            return contactProvider.getRealNameContent(context,uriParse);
        } else if (methodName.equals("getMoreLoginMethod")) {
            Log.i(TAG, "consts: getMoreLoginMethod");
            return contactProvider.getMoreLoginMethod(context,uriParse);
        }else {

            // A null callBack means an unknown name is neither reported nor signalled, only
            // answered with null.
            if (null != callBack) {
                // The lost-route Postcard reuses uriParse for its Uri and path and records the
                // unmatched method name.
                ARouter.getInstance().navigation(DegradeService.class).onLost(context,
                        new Postcard(context, MethodType.ASYNCHRONOUS,uriParse,uriParse.getPath(),"",methodName,
                                callBack));
            }

        }

        // Only init and unmatched names reach this line, because every value route has already
        // returned.
        return null;

    }

}
