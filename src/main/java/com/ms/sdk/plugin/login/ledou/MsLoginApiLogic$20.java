/*
 * Handles the reply to a request made from MsLoginApiLogic. On success it first records a
 * user-centre WeChat event, then checks which profile fields are missing from the locally stored
 * login data and asks RefreshUserInfo to refresh them, passing the result to MsLoginApiLogic$20$1.
 * On failure it passes the message to the router callback. The static block builds the join-point
 * description once, so that onSuccess can wrap its arguments in a JoinPoint for the report step to
 * read.
 */
package com.ms.sdk.plugin.login.ledou;

import android.text.TextUtils;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.login.report.DlogReport;
import com.ms.sdk.plugin.login.ledou.custom.report.wechat.WeChatAuthReport;
import com.ms.sdk.plugin.login.ledou.custom.report.wechat.WeChatAuthReportAspectJ;
import com.ms.sdk.plugin.login.ledou.data.ILocalData;
import com.ms.sdk.plugin.login.ledou.data.local.LocalDataImpl;
import com.ms.sdk.plugin.login.ledou.fuction.RefreshUserInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class MsLoginApiLogic$20 extends MsRequestCallback {
    /**
     * Set once by initJoinPoints in the static block, and makeJP in onSuccess needs it to be set
     * before the first call.
     */
    private static JoinPoint.StaticPart onSuccessJoinPoint;
    final MsLoginApiLogic this$0;
    final SDKRouterCallBack val$callBack;

    static {
        initJoinPoints();
    }

    // Static join point describing onSuccess, used by the WeChat auth report advice
    private static void initJoinPoints() {
        Factory factory = new Factory("MsLoginApiLogic.java", MsLoginApiLogic$20.class);
        onSuccessJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onSuccess", "com.ms.sdk.plugin.login.ledou.MsLoginApiLogic$20",
                "int:java.lang.String:java.lang.Object", "i:s:o", "", "void"), 1181);
    }

    MsLoginApiLogic$20(MsLoginApiLogic this$0, SDKRouterCallBack callBack) {
        this.this$0 = this$0;
        this.val$callBack = callBack;
    }

    @Override
    @WeChatAuthReport(eventId = "mssdk_userCentre", eventParam = "userCentre_WeChatnickname_success")
    public void onSuccess(int code, String msg, Object object) {
        // The join point carries the method signature, which onSuccessWithReport reads by
        // reflection to get the @WeChatAuthReport values. The int code is boxed because join-point
        // arguments are Objects.
        JoinPoint joinPoint = Factory.makeJP(onSuccessJoinPoint, this, this,
                new Object[]{Conversions.intObject(code), msg, object});
        onSuccessWithReport(this, code, msg, object, joinPoint, WeChatAuthReportAspectJ.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    // Reports the WeChat auth event from the method annotation, then runs the original body
    private static Object onSuccessWithReport(MsLoginApiLogic$20 callback, int code, String msg, Object object,
            JoinPoint joinPoint, WeChatAuthReportAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
        MSLog.i("d5g-WeChatAuthReportAspectJ", "reportLoginRequest: ");
        // getMethod() resolves to onSuccess itself, so the values read here are the ones declared
        // on onSuccess above.
        WeChatAuthReport annotation = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod()
                .getAnnotation(WeChatAuthReport.class);
        if (annotation == null) {
            MSLog.w("d5g-WeChatAuthReportAspectJ", "WeChatAuthReport: m\u4e3a\u7a7a???");
            onSuccessBody(callback, code, msg, object, proceedingJoinPoint);
            return null;
        }
        String eventId = annotation.eventId();
        // Only the "mssdk_userCentre" event id is reported, and any other id only logs a warning.
        // The body runs afterwards in every case, so reporting never stops the callback.
        if ("mssdk_userCentre".equals(eventId)) {
            DlogReport.report(eventId, annotation.eventParam(), annotation.eventParamValue(), annotation.extraStr());
        } else {
            MSLog.w("d5g-WeChatAuthReportAspectJ", " you make wrong way ");
        }
        onSuccessBody(callback, code, msg, object, proceedingJoinPoint);
        return null;
    }

    private static void onSuccessBody(MsLoginApiLogic$20 callback, int code, String msg, Object object,
            JoinPoint joinPoint) {
        MSLog.i("login-ledou-MsLoginApiLogic", "onSuccess: " + code + " s:" + msg);
        ILocalData localData = new LocalDataImpl();
        // A new LocalDataImpl is read each time, and getMsLoginResultBean() and getPlayer() are
        // dereferenced without checks, so stored login data must already exist when this runs.
        String userNickName = localData.getMsLoginResultBean().getNickName();
        String userIcon = localData.getMsLoginResultBean().getPlayer().getImage();
        // type is a bit mask: 2 when the nickname is empty, with 4 added when the icon is empty.
        // For example, both empty gives 2|4 = 6, only the icon empty gives 4, and both present
        // gives 0.
        int type = TextUtils.isEmpty(userNickName) ? 2 : 0;
        if (TextUtils.isEmpty(userIcon)) {
            type |= 4;
        }
        // The inner callback gets this instance, which holds val$callBack, together with the msg
        // and object from this reply.
        RefreshUserInfo.refreshUserInfo(6, type, new MsLoginApiLogic$20$1(callback, msg, object));
    }

    @Override
    public void onFailure(int code, String msg, Object object) {
        MSLog.i("login-ledou-MsLoginApiLogic", "onFailure: " + code + " s:" + msg);
        // A failed request always reaches the router caller as code -11001, and the server's own
        // code is only logged.
        this.val$callBack.onFail(-11001, msg, object);
    }
}
