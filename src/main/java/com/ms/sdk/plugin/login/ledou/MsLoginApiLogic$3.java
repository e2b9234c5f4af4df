/*
 * Wraps a caller's MsAccountCallback for the guest login step run by MsLoginApiLogic. On success
 * it does not call the wrapped callback. Instead it passes control to iDataLogic.verifyCredentials
 * with a MsLoginApiLogic$3$1 built from this object. On failure, onFailure builds an AspectJ join
 * point and sends it through a static advice method. The advice reports the failure and its
 * elapsed time to DlogReport, using the LoginInfo stack held by the LoginReportAspectJ instance.
 * It then runs the body, which forwards the failure to val$callback and, when
 * val$needGlobalCallback is set, to CallBackUtil.onGlobalLoginFail.
 */
package com.ms.sdk.plugin.login.ledou;

import android.text.TextUtils;

import com.ms.sdk.base.gson.JsonObject;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.report.DlogReport;
import com.ms.sdk.plugin.login.ledou.custom.report.login.LoginInfo;
import com.ms.sdk.plugin.login.ledou.custom.report.login.LoginReport;
import com.ms.sdk.plugin.login.ledou.custom.report.login.LoginReportAspectJ;
import com.ms.sdk.plugin.login.ledou.util.CallBackUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class MsLoginApiLogic$3 extends MsAccountCallback {
    /**
     * Static part of the join point for onFailure's execution, filled once by ajc$preClinit, so
     * each onFailure call only adds the receiver and the arguments through Factory.makeJP.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    /**
     * Enclosing MsLoginApiLogic; onSuccess reaches its iDataLogic field through it.
     */
    final MsLoginApiLogic this$0;
    /**
     * Caller's callback; the failure body forwards every failure to it, whether or not a report
     * was sent.
     */
    final MsAccountCallback val$callback;
    /**
     * When true, failures also go to CallBackUtil.onGlobalLoginFail, after val$callback.
     */
    final boolean val$needGlobalCallback;

    static {
        // Runs while the class initializes, so ajc$tjp_0 is set before any instance can call
        // onFailure and pass it to makeJP.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("MsLoginApiLogic.java", MsLoginApiLogic$3.class);
        // The signature gives the public modifier as "1", then the declaring type, the
        // colon-separated parameter types and names, and the void return. The advice resolves the
        // executed method from this signature to read its LoginReport annotation, so these must
        // match onFailure exactly.
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onFailure", "com.ms.sdk.plugin.login.ledou.MsLoginApiLogic$3",
                "int:java.lang.String:java.lang.Object", "code:msg:object", "", "void"), 244);
    }

    MsLoginApiLogic$3(MsLoginApiLogic this$0, MsAccountCallback msAccountCallback, boolean needGlobalCallback) {
        this.this$0 = this$0;
        this.val$callback = msAccountCallback;
        this.val$needGlobalCallback = needGlobalCallback;
    }

    @Override
    public void onSuccess(int code, String msg, Object object) {
        // Success is not reported or forwarded here; the result path continues in the credential
        // check, which is handed this object.
        this$0.iDataLogic.verifyCredentials(new MsLoginApiLogic$3$1(this));
    }

    @Override
    @LoginReport(eventId = "mssdk_login", eventParam = "login_failed", eventParamValue = "guest")
    public void onFailure(int code, String msg, Object object) {
        // Conversions.intObject boxes code, so the join point's args array is [code, msg, object];
        // the advice reads index 1 as the error message.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this,
                new Object[]{Conversions.intObject(code), msg, object});
        // The same join point goes in both as the plain and as the proceeding join point; the
        // advice uses the proceeding one for the signature, the arguments and the body call.
        onFailure_aroundBody1$advice(this, code, msg, object, joinPoint, LoginReportAspectJ.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    // Login report advice: records the login result against the pending login request, then runs the body.
    private static final Object onFailure_aroundBody1$advice(MsLoginApiLogic$3 self, int code, String msg,
            Object object, JoinPoint joinPoint, LoginReportAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
        MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest()");
        // For onFailure the annotation is login_failed with value guest, so of the branches below
        // only the login_failed one can run for this method.
        LoginReport annotation = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod()
                .getAnnotation(LoginReport.class);
        if (annotation == null) {
            MSLog.w("d5g-LoginReportAspectJ", "reportLoginRequest: loginReport\u4e3a\u7a7a???");
        } else if ("login_request".equals(annotation.eventParam())) {
            LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect)
                    .push(new LoginInfo(annotation.eventParamValue(), System.currentTimeMillis()));
            DlogReport.report(annotation.eventId(), annotation.eventParam(), annotation.eventParamValue(), "");
            MSLog.i("d5g-LoginReportAspectJ",
                    "reportLoginRequest: eventId = mssdk_login; eventParam = login_request; eventParamValue = "
                    + annotation.eventParamValue());
            MSLog.i("d5g-LoginReportAspectJ", "reportLoginRequest: \u8bf7\u6c42\u767b\u5f55\u6570\u636e\u4e0a\u62a5");
        } else if (!TextUtils.isEmpty(annotation.eventParam())) {
            Object[] args = proceedingJoinPoint.getArgs();
            // With no pending request there is no start time, so nothing is reported, but the body
            // still runs before the early return, so the callback is never skipped.
            if (LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect)
                    .empty()) {
                MSLog.e("d5g-LoginReportAspectJ",
                        "\u767b\u5f55\u6570\u636e\u57cb\u70b9,\u627e\u4e0d\u5230\u767b\u5f55\u8bf7\u6c42\u4fe1\u606f??");
                onFailure_aroundBody0(self, code, msg, object, proceedingJoinPoint);
                return null;
            }
            if ("login_success".equals(annotation.eventParam())) {
                LoginInfo info = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect)
                        .pop();
                JsonObject extra = new JsonObject();
                extra.addProperty("elapsedTime", String.valueOf(System.currentTimeMillis() - info.loginTime));
                DlogReport.report("mssdk_login", "login_success", annotation.eventParamValue(), extra.toString());
                MSLog.i("d5g-LoginReportAspectJ",
                        "reportLoginRequest: eventId = mssdk_login; eventParam = login_success; eventParamValue = "
                        + annotation.eventParamValue() + "; extra = " + extra.toString());
                MSLog.i("d5g-LoginReportAspectJ",
                        "reportLoginRequest: \u767b\u5f55\u6210\u529f\u6570\u636e\u4e0a\u62a5");
            } else if ("login_failed".equals(annotation.eventParam())) {
                String errorMsg = "";
                // errorMsg is taken from args[1], which is msg; a null msg fails instanceof and
                // leaves errorMsg empty.
                if (args.length > 1) {
                    Object arg = args[1];
                    if (arg instanceof String) {
                        errorMsg = (String) arg;
                    }
                }
                // Pops the most recent request, so overlapping requests are paired with results
                // last-in, first-out.
                LoginInfo info = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect)
                        .pop();
                JsonObject extra = new JsonObject();
                extra.addProperty("errorMsg", errorMsg);
                // Elapsed time is the current time minus the popped loginTime, in milliseconds,
                // written as a string. For example, a request at 1000 and a failure at 3500 give
                // "2500".
                extra.addProperty("elapsedTime", String.valueOf(System.currentTimeMillis() - info.loginTime));
                DlogReport.report("mssdk_login", "login_failed", annotation.eventParamValue(), extra.toString());
                MSLog.i("d5g-LoginReportAspectJ",
                        "reportLoginRequest: eventId = mssdk_login; eventParam = login_failed; eventParamValue = "
                        + annotation.eventParamValue() + "; extra = " + extra.toString());
                MSLog.i("d5g-LoginReportAspectJ",
                        "reportLoginRequest: \u767b\u5f55\u5931\u8d25\u6570\u636e\u4e0a\u62a5");
            }
        }
        // Every path that reaches here runs the body after any reporting; null is returned because
        // onFailure is void.
        onFailure_aroundBody0(self, code, msg, object, proceedingJoinPoint);
        return null;
    }

    private static final void onFailure_aroundBody0(MsLoginApiLogic$3 self, int code, String msg, Object object,
            JoinPoint joinPoint) {
        self.val$callback.onFailure(code, msg, object);
        // The global failure hook runs only after the caller's callback, and only when the flag
        // captured at construction is true.
        if (self.val$needGlobalCallback) {
            CallBackUtil.onGlobalLoginFail(code, msg);
        }
    }
}
